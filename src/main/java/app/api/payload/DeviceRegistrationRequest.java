/*
 * Sends one device's identity to the server (identifier, operating system and version, push token
 * and app bundle id), each under a JSON key that matches the field name.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for sending device data request.
 */
public class DeviceRegistrationRequest {
    @SerializedName("udid")
    private String udid;

    @SerializedName("os")
    private String os;

    @SerializedName("os_version")
    private String os_version;

    @SerializedName("device_token")
    private String device_token;

    @SerializedName("app_bundle_id")
    private String app_bundle_id;

    /**
     * Every field comes from this constructor; none has a default value.
     */
    public DeviceRegistrationRequest(String udid, String os, String os_version, String device_token, String app_bundle_id) {
        this.udid = udid;
        this.os = os;
        this.os_version = os_version;
        this.device_token = device_token;
        this.app_bundle_id = app_bundle_id;
    }
}
