/*
 * Login payload sent to the server: credentials, company, demo flag and device id, with the grant
 * type set to a constant so the caller never supplies it.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    /**
     * The email is sent under the "username" key, so the server receives it as the user name.
     */
    @SerializedName("username")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("demo_mode")
    private boolean demoMode;
    @SerializedName("grant_type")
    private String grantType;
    @SerializedName("device_id")
    private String deviceId;

    public LoginRequest(String email, String password, String companyId, boolean demoMode, String deviceId) {
        this.email = email;
        this.password = password;
        this.companyId = companyId;
        this.demoMode = demoMode;
        // Always "authenticate_user", set here and nowhere else; RefreshTokenRequest uses
        // "refresh_token" in the same way.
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
