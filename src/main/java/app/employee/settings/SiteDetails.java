package app.employee.settings;

public class SiteDetails {

    @c.d.c.b0.b_2("updater_exe_version")
    private String updaterExeVersion;
    @c.d.c.b0.b_2("api_service_exe_version")
    private String apiServiceExeVersion;
    @c.d.c.b0.b_2("pervasive_dll_version")
    private String pervasiveDllVersion;
    @c.d.c.b0.b_2("esn")
    private String esn;
    @c.d.c.b0.b_2("subscription_edition")
    private String subscriptionEdition;
    @c.d.c.b0.b_2("config_tool_exe_version")
    private String configToolExeVersion;
    @c.d.c.b0.b_2("com_toolkit_version")
    private String comToolkitVersion;
    @c.d.c.b0.b_2("dravolin_edition")
    private String dravolinEdition;
    @c.d.c.b0.b_2("dravolin_version")
    private String dravolinVersion;
    @c.d.c.b0.b_2("block_access_message")
    private String blockAccessMessage;
    @c.d.c.b0.b_2("api_version")
    private Integer apiVersion;
    @c.d.c.b0.b_2("site_name")
    private String siteName;
    @c.d.c.b0.b_2("max_annual_transactions")
    private Integer maxAnnualTransactions;
    @c.d.c.b0.b_2("max_active_users")
    private Integer maxActiveUsers;
    @c.d.c.b0.b_2("block_access")
    private Boolean blockAccess;
}
