package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Data class for refreshing token request
 */
public class RefreshTokenRequest {
    @b_2("refresh_token")
    private String refreshToken;

    @b_2("grant_type")
    private String grantType;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
        // The grant type is fixed; only the refresh token comes from the caller.
        this.grantType = "refresh_token";
    }
}
