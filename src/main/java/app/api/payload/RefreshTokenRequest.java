/*
 * Sends a refresh token with the grant type set by the constructor to the constant
 * "refresh_token", so callers supply only the token.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for refreshing token request
 */
public class RefreshTokenRequest {
    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("grant_type")
    private String grantType;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
        this.grantType = "refresh_token";
    }
}
