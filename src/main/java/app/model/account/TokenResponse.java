/*
 * Receives a token reply from JSON; only the access token is exposed, while Gson still sets the
 * refresh token and both expiry ints, which have no getter.
 */
package app.model.account;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	@SerializedName("access_token_expiry")
	private int accessTokenExpiry;

	@SerializedName("refresh_token_expiry")
	private int refreshTokenExpiry;

	public TokenResponse() {
	}

	public String getAccessToken() {
		return accessToken;
	}
}
