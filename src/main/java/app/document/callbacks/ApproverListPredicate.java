/*
 * Filter in DocumentPresenter.loadApproverList that ignores the approval request's contents and
 * lets it through to ApproverListConsumer only while the presenter's view is attached.
 */
package app.document.callbacks;

import app.approval.ApprovalRequest;
import io.reactivex.functions.Predicate;

public final class ApproverListPredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        ApprovalRequest it = (ApprovalRequest) parent;
        return presenter.isViewAttached();
    }

    public ApproverListPredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
