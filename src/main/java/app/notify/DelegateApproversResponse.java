/*
 * Reads the "delegate_approvers" array into UserSummary objects; the list is null when the key is
 * missing.
 */
package app.notify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelegateApproversResponse {

    @SerializedName("delegate_approvers")
    private List<UserSummary> delegateApprovers;

    public List<UserSummary> getDelegateApprovers() {
        return delegateApprovers;
    }
}
