package app.api.payload;

import c.d.c.b0.b_2;

public class EmailAddressRequest {
    @b_2("email_address")
    private String emailAddress;

    /**
     * Wraps a single address, stored without any check.
     */
    public EmailAddressRequest(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
