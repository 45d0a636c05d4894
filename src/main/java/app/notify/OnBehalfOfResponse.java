/*
 * Reads the "on_behalf_of_list" array into UserSummary objects; a missing key leaves the list
 * null.
 */
package app.notify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnBehalfOfResponse {

    @SerializedName("on_behalf_of_list")
    private List<UserSummary> onBehalfOfList;

    public List<UserSummary> getOnBehalfOfList() {
        return onBehalfOfList;
    }
}
