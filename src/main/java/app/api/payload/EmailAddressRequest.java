/*
 * Wraps a single email address, sent under the "email_address" JSON key.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class EmailAddressRequest {
    @SerializedName("email_address")
    private String emailAddress;

    public EmailAddressRequest(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
