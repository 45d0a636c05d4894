/*
 * Gson model of an approval request: it holds the transaction header, the approval method, two
 * tiers of approvers, the route profile and an on-behalf-of list, each bound to a snake_case JSON
 * key. All fields are filled during deserialization, and only the document can be replaced
 * afterwards, through its setter.
 */
package app.approval;

import app.notify.UserSummary;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ApprovalRequest
{
    @SerializedName("document")
    private TransactionHeader document;

    /**
     * Primitive, so a payload without "approval_method" leaves it 0 rather than null;
     * selfApproveAvailable likewise falls back to false.
     */
    @SerializedName("approval_method")
    private int approvalMethod;

    @SerializedName("approval_method_description")
    private String approvalMethodDescription;

    /**
     * List fields stay null, not empty, when their key is missing, so callers must null-check
     * before iterating.
     */
    @SerializedName("approver_list_tier_1")
    private List<UserSummary> approverListTier1;

    @SerializedName("approver_list_tier_2")
    private List<UserSummary> approverListTier2;

    /** This is the profile that determines the approval route. */
    @SerializedName("approval_route_profile_name")
    private String approvalRouteProfileName;

    @SerializedName("approval_route_profile_short_user_id")
    private String approvalRouteProfileShortUserId;

    @SerializedName("approval_route_profile_user_id")
    private int approvalRouteProfileUserId;

    @SerializedName("on_behalf_of_list")
    private List<UserSummary> onBehalfOfList;

    @SerializedName("self_approve_available")
    private boolean selfApproveAvailable;

    public int getApprovalMethod()
    {
        return approvalMethod;
    }

    public String getApprovalMethodDescription()
    {
        return approvalMethodDescription;
    }

    public List<UserSummary> getApproverListTier1()
    {
        return approverListTier1;
    }

    public List<UserSummary> getApproverListTier2()
    {
        return approverListTier2;
    }

    public TransactionHeader getDocument()
    {
        return document;
    }

    public List<UserSummary> getOnBehalfOfList()
    {
        return onBehalfOfList;
    }

    public boolean isSelfApproveAvailable()
    {
        return selfApproveAvailable;
    }

    public void setDocument( TransactionHeader document )
    {
        this.document = document;
    }
}
