/*
 * Carries server validation messages as a single string read from the "ValidationErrors" key; null
 * when the key is absent.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class ValidationResult
{
    // Validation messages returned by the server.
    @SerializedName("ValidationErrors")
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
