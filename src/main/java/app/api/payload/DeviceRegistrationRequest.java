package app.api.payload;

import c.d.c.b0.b_2;

/**
 * Data class for sending device data request.
 */
public class DeviceRegistrationRequest {
    @b_2("udid")
    private String udid;

    @b_2("os")
    private String os;

    @b_2("os_version")
    private String os_version;

    @b_2("device_token")
    private String device_token;

    @b_2("app_bundle_id")
    private String app_bundle_id;

    /**
     * All five values are taken as given; field names match their annotated keys, unlike the
     * camelCase classes.
     */
    public DeviceRegistrationRequest(String udid, String os, String os_version, String device_token, String app_bundle_id) {
        this.udid = udid;
        this.os = os;
        this.os_version = os_version;
        this.device_token = device_token;
        this.app_bundle_id = app_bundle_id;
    }
}
