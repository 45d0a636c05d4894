package app.approval;

import app.notify.UserSummary;
import c.d.c.b0.b_2;
import java.util.List;

/**
 * Only document has a setter; every other field is read-only through this class.
 */
public class ApprovalRequest
{
    @b_2("document")
    private TransactionHeader document;

    @b_2("approval_method")
    private int approvalMethod;

    @b_2("approval_method_description")
    private String approvalMethodDescription;

    /**
     * The two approver tiers are separate lists; each, like onBehalfOfList, is null until
     * assigned.
     */
    @b_2("approver_list_tier_1")
    private List<UserSummary> approverListTier1;

    @b_2("approver_list_tier_2")
    private List<UserSummary> approverListTier2;

    /** This is the profile that determines the approval route. */
    @b_2("approval_route_profile_name")
    private String approvalRouteProfileName;

    @b_2("approval_route_profile_short_user_id")
    private String approvalRouteProfileShortUserId;

    /**
     * Plain int, so an absent value reads as 0, not null.
     */
    @b_2("approval_route_profile_user_id")
    private int approvalRouteProfileUserId;

    @b_2("on_behalf_of_list")
    private List<UserSummary> onBehalfOfList;

    @b_2("self_approve_available")
    private boolean selfApproveAvailable;

    public int getApprovalMethod()
    {
        return approvalMethod;
    }

    public String getApprovalMethodDescription()
    {
        return approvalMethodDescription;
    }

    /**
     * Returns the stored list itself, so caller changes alter this request.
     */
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
