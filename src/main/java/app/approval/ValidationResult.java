package app.approval;

import c.d.c.b0.b_2;

/**
 * The public field and the accessors reach the same value, null when unset.
 */
public class ValidationResult
{
    // Validation messages returned by the server.
    @b_2("ValidationErrors")
    public String ValidationErrors;

    public String getValidationErrors()
    {
        return ValidationErrors;
    }

    public void setValidationErrors( String validationErrors )
    {
        ValidationErrors = validationErrors;
    }
}
