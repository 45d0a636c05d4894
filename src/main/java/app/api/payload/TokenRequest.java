/*
 * Credentials for requesting a token (email, password and demo flag) plus a grant type chosen by
 * the caller, unlike LoginRequest and RefreshTokenRequest, which set it themselves.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    /**
     * The email is sent under the "username" key.
     */
    @SerializedName("username")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("demo_mode")
    private boolean demoMode;
    @SerializedName("grant_type")
    private String grantType;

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
