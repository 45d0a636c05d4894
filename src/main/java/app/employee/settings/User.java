package app.employee.settings;

public class User {

    @c.d.c.b0.b_2("company_id")
    private String companyId;
    @c.d.c.b0.b_2("external_id")
    private String externalId;
    @c.d.c.b0.b_2("user_name")
    private String userName;
    @c.d.c.b0.b_2("short_user_id")
    private String shortUserId;
    @c.d.c.b0.b_2("send_notifications_by_push")
    private Boolean sendNotificationsByPush;
    @c.d.c.b0.b_2("send_notifications_by_email")
    private Boolean sendNotificationsByEmail;
    @c.d.c.b0.b_2("bcc_sent_emails")
    private Boolean bccSentEmails;
    @c.d.c.b0.b_2("mileage_claimed_ytd")
    private Integer mileageClaimedYtd;
    @c.d.c.b0.b_2("email")
    private String email;
    @c.d.c.b0.b_2("avatar_small_url")
    private String avatarSmallUrl;
    @c.d.c.b0.b_2("avatar_thumbnail_url")
    private String avatarThumbnailUrl;
    @c.d.c.b0.b_2("avatar_master_url")
    private String avatarMasterUrl;
    @c.d.c.b0.b_2("site_details")
    private SiteDetails siteDetails;
    @c.d.c.b0.b_2("company_configuration")
    private CompanyConfiguration companyConfiguration;
    @c.d.c.b0.b_2("company_settings")
    private EmployeeSettings companySettings;
    @c.d.c.b0.b_2("company_name")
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
