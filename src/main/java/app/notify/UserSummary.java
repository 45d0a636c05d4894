/*
 * Describes one user, either parsed from JSON or built directly, and it can be passed on through
 * Java serialization. userName accepts either "user_name" or "name" as its key. selected has no
 * key annotation and is set through the constructor or setSelected.
 */
package app.notify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSummary implements Serializable {

    @SerializedName("short_user_id")
    private String shortUserId;

    @SerializedName(value = "user_name", alternate = "name")
    private String userName;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("external_id")
    private String externalId;

    private boolean selected;

    /**
     * Building an entry directly leaves shortUserId and avatarUrl null.
     */
    public UserSummary(String userName, boolean selected, String externalId) {
        this.userName = userName;
        this.selected = selected;
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getShortUserId() {
        return shortUserId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
