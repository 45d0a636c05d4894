/*
 * Holds the two passwords of a change-password request, which Gson writes under the keys
 * current_password and new_password. Only the new password has a getter.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the change-password request: the current password and the new one.
 */
public class ChangePasswordRequest {
    @SerializedName("current_password")
    private String currentPassword;

    @SerializedName("new_password")
    private String newPassword;

    public ChangePasswordRequest(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
