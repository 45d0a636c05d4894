// Server replacement (test scope): stands in for the ERP REST API's user settings, system setup
// and device registration calls (DravolinApi.getUserSettings, the SystemSetup call,
// registerPushNotifyToken), keys from app/employee/settings/*, app/setup/SystemSetupHolder.java
// and app/api/payload/DeviceRegistrationRequest.java.
package stubserver;

import com.google.gson.JsonObject;

/** GET User/Settings, GET SystemSetup, POST User/RegisterMobileDevice. */
public class ProfileEndpoints implements Area {
    /** The user-level keys of app/employee/settings/User.java taken from the user's seed record. */
    private static final String[] USER_KEYS = {
            "external_id", "user_name", "short_user_id", "send_notifications_by_push",
            "send_notifications_by_email", "bcc_sent_emails", "mileage_claimed_ytd", "email",
            "avatar_small_url", "avatar_thumbnail_url", "avatar_master_url"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("User/Settings", this::settings);
        router.get("SystemSetup", this::systemSetup);
        router.post("User/RegisterMobileDevice", this::registerDevice);
    }

    /** The User object of the token's user in the token's company. */
    private Response settings(Request r) {
        Store.User u = r.user();
        Store.Company c = r.company();
        JsonObject o = new JsonObject();
        o.addProperty("company_id", c.id);
        for (String key : USER_KEYS) o.add(key, u.details.get(key).deepCopy());
        o.add("site_details", store.siteDetails());
        JsonObject configuration = c.companyConfiguration.deepCopy();
        configuration.addProperty("CompanyID", c.id);
        configuration.addProperty("CompanyName", c.name);
        o.add("company_configuration", configuration);
        o.add("company_settings", store.companySettings(u, c));
        o.addProperty("company_name", c.name);
        return Response.json(o);
    }

    /** {system_setup:{...}} of the token's company (system_setup_detail is accepted, not needed). */
    private Response systemSetup(Request r) {
        JsonObject o = new JsonObject();
        o.add("system_setup", r.company().systemSetup.deepCopy());
        return Response.json(o);
    }

    /** DeviceRegistrationRequest {udid, os, os_version, device_token, app_bundle_id}: upsert by (user, udid). */
    private Response registerDevice(Request r) {
        String udid = r.str("udid");
        if (udid == null || udid.isEmpty())
            throw ApiError.badRequest("Device registration", "The device id (udid) is missing.");
        Store.Device d = store.device(r.user().login, udid);
        d.companyId = r.company().id;
        d.os = r.str("os");
        d.osVersion = r.str("os_version");
        d.deviceToken = r.str("device_token");
        d.appBundleId = r.str("app_bundle_id");
        d.idempotencyKey = r.header("Idempotency-Key");
        d.updatedAt = System.currentTimeMillis();
        return Response.ok();
    }
}
