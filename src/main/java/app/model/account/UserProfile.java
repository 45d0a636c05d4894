/*
 * Carries a user's profile as read from JSON: company, edition and version strings, a token pair,
 * access-block flags and avatar URLs. Gson writes every field by reflection after using the
 * no-argument constructor. Only the access token, company id, user name and save-password flag are
 * exposed, and that flag is the only field code can change.
 */
package app.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Pojo for general user profile.
 */
public class UserProfile {

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("company_id")
	private String companyId;

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	@SerializedName("dravolin_edition")
	private String dravolinEdition;

	@SerializedName("subscription_edition")
	private String subscriptionEdition;

	@SerializedName("com_toolkit_version")
	private String comToolkitVersion;

	@SerializedName("dravolin_version")
	private String dravolinVersion;

	/**
	 * The expiry and days-until-password ints, and the booleans below, are primitives, so absent
	 * keys read as 0 or false.
	 */
	@SerializedName("access_token_expiry")
	private int accessTokenExpiry;

	@SerializedName("days_until_password_expires")
	private int daysUntilPasswordExpires;

	@SerializedName("refresh_token_expiry")
	private int refreshTokenExpiry;

	@SerializedName("site_name")
	private String siteName;

	@SerializedName("esn")
	private String esn;

	@SerializedName("block_access")
	private boolean blockAccess;

	@SerializedName("block_access_message")
	private String blockAccessMessage;

	@SerializedName("allow_save_password")
	private boolean allowSavePassword;

	// Avatars
	@SerializedName("avatar_master_url")
	private String avatarMasterUrl;

	@SerializedName("avatar_thumbnail_url")
	private String avatarThumbnailUrl;

	@SerializedName("avatar_small_url")
	private String avatarSmallUrl;

	/**
	 * If true the user has delegations.
	 */
	@SerializedName("has_delegations")
	private boolean hasDelegations;

	public UserProfile() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isAllowSavePassword() {
		return allowSavePassword;
	}

	/**
	 * Lets callers override the parsed allow_save_password value after deserialisation.
	 */
	public void setAllowSavePassword(boolean allowSavePassword) {
		this.allowSavePassword = allowSavePassword;
	}
}
