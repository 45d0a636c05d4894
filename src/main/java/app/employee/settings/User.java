/*
 * Models the signed-in user as parsed by Gson, with nested SiteDetails, CompanyConfiguration and
 * EmployeeSettings objects built from the matching JSON sub-objects. Callers read the company data
 * and a few identity fields through getters, while the remaining fields are filled but kept
 * private.
 */
package app.employee.settings;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("company_id")
    private String companyId;
    @SerializedName("external_id")
    private String externalId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("short_user_id")
    private String shortUserId;
    @SerializedName("send_notifications_by_push")
    private Boolean sendNotificationsByPush;
    @SerializedName("send_notifications_by_email")
    private Boolean sendNotificationsByEmail;
    @SerializedName("bcc_sent_emails")
    private Boolean bccSentEmails;
    /**
     * As an Integer wrapper, this is null when the key is absent, so unboxing the getter's value
     * needs a null check.
     */
    @SerializedName("mileage_claimed_ytd")
    private Integer mileageClaimedYtd;
    @SerializedName("email")
    private String email;
    @SerializedName("avatar_small_url")
    private String avatarSmallUrl;
    @SerializedName("avatar_thumbnail_url")
    private String avatarThumbnailUrl;
    @SerializedName("avatar_master_url")
    private String avatarMasterUrl;
    @SerializedName("site_details")
    private SiteDetails siteDetails;
    @SerializedName("company_configuration")
    private CompanyConfiguration companyConfiguration;
    /**
     * The JSON key is company_settings but the type is EmployeeSettings; the getter name follows
     * the key.
     */
    @SerializedName("company_settings")
    private EmployeeSettings companySettings;
    @SerializedName("company_name")
    private String companyName;

    public CompanyConfiguration getCompanyConfiguration() {
        return companyConfiguration;
    }

    public EmployeeSettings getCompanySettings() {
        return companySettings;
    }

    public Integer getMileageClaimedYtd() {
        return mileageClaimedYtd;
    }

    public String getShortUserId() {
        return shortUserId;
    }

    public String getUserName() {
        return userName;
    }
}
