package app.api.error;

import com.google.gson.annotations.SerializedName;

/**
 * <h2>{@code ErrorResponse}</h2>
 * <p>
 * <p>Descriptor class for describing an error, arising from an endpoint call to the service.
 * <p>
 * <p>Expected JSON format:
 * <pre>
 *      {
 *          "error_title":"Log in error",
 *          "error_message":"You have entered an invalid e-mail or password."
 *      }
 * </pre>
 */
public class ErrorResponse {

    /**
     * Nothing in this class assigns either field, so each stays null unless filled from its JSON
     * key.
     */
    @SerializedName( "error_title")
    private String errorTitle;

    @SerializedName( "error_message")
    private String errorMessage;


    /**
     * @return the error message
     */
    public String getErrorMessage() {
        // May be null when the body lacked "error_message".
        return errorMessage;
    }

    /**
     * @return the error title.
     */
    public String getErrorTitle() {
        return errorTitle;
    }
}
