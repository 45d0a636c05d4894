package app.api.payload;

import c.d.c.b0.b_2;

public class LoginRequest {
    /**
     * Annotated as "username" though the field holds the email; TokenRequest uses the same
     * pairing.
     */
    @b_2("username")
    private String email;
    @b_2("password")
    private String password;
    @b_2("company_id")
    private String companyId;
    @b_2("demo_mode")
    private boolean demoMode;
    @b_2("grant_type")
    private String grantType;
    @b_2("device_id")
    private String deviceId;

    public LoginRequest(String email, String password, String companyId, boolean demoMode, String deviceId) {
        this.email = email;
        this.password = password;
        this.companyId = companyId;
        this.demoMode = demoMode;
        // The grant type is fixed here rather than passed in, unlike in TokenRequest.
        this.grantType = "authenticate_user";
        this.deviceId = deviceId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public boolean isDemoMode() {
        return demoMode;
    }
}
