package app.api.payload;

import c.d.c.b0.b_2;

public class TokenRequest {
    @b_2("username")
    private String email;
    @b_2("password")
    private String password;
    @b_2("demo_mode")
    private boolean demoMode;
    @b_2("grant_type")
    private String grantType;

    /**
     * Unlike LoginRequest, the caller supplies the grant type, and there is no company or device
     * id.
     */
    public TokenRequest(String email, String password, boolean demoMode, String grantType) {
        this.email = email;
        this.password = password;
        this.demoMode = demoMode;
        this.grantType = grantType;
    }

    public String getEmail() {
        return email;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getPassword() {
        return password;
    }

    public boolean isDemoMode() {
        return demoMode;
    }
}
