/*
 * Carries site-level version, licensing and access-block data, parsed by Gson from the
 * site_details object inside User. It has no methods, so its private fields are filled only by
 * Gson.
 */
package app.employee.settings;

import com.google.gson.annotations.SerializedName;

public class SiteDetails {

    @SerializedName("updater_exe_version")
    private String updaterExeVersion;
    @SerializedName("api_service_exe_version")
    private String apiServiceExeVersion;
    @SerializedName("pervasive_dll_version")
    private String pervasiveDllVersion;
    @SerializedName("esn")
    private String esn;
    @SerializedName("subscription_edition")
    private String subscriptionEdition;
    @SerializedName("config_tool_exe_version")
    private String configToolExeVersion;
    @SerializedName("com_toolkit_version")
    private String comToolkitVersion;
    @SerializedName("dravolin_edition")
    private String dravolinEdition;
    @SerializedName("dravolin_version")
    private String dravolinVersion;
    @SerializedName("block_access_message")
    private String blockAccessMessage;
    /**
     * Integer rather than int, so an absent key leaves null instead of 0.
     */
    @SerializedName("api_version")
    private Integer apiVersion;
    @SerializedName("site_name")
    private String siteName;
    @SerializedName("max_annual_transactions")
    private Integer maxAnnualTransactions;
    @SerializedName("max_active_users")
    private Integer maxActiveUsers;
    /**
     * As a Boolean wrapper, a missing key gives null, which is distinct from false.
     */
    @SerializedName("block_access")
    private Boolean blockAccess;
}
