/*
 * Carries an approval action for one document reference to the server, along with the user it is
 * taken on behalf of and two approver tiers; each field is sent under its snake_case JSON key.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for making approval request to server
 */
public class ApprovalActionRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("our_ref")
    private String ourRef;
    @SerializedName("on_behalf_of_short_user_id")
    private String onBehalfOfShortUserId;
    @SerializedName("approver_tier_1")
    private String approverTier1;
    @SerializedName("approver_tier_2")
    private String approverTier2;

    /**
     * Fields are set only here and there are no setters, so a changed request needs a new
     * instance.
     */
    public ApprovalActionRequest(String action, String ourRef, String onBehalfOfShortUserId, String approverTier1, String approverTier2) {
        this.action = action;
        this.ourRef = ourRef;
        this.onBehalfOfShortUserId = onBehalfOfShortUserId;
        this.approverTier1 = approverTier1;
        this.approverTier2 = approverTier2;
    }
}
