/*
 * On success of DocumentPresenter.loadApproverList, hands the returned approval request to the
 * view's transaction details display, then hides the progress indicator that call showed.
 */
package app.document.callbacks;

import app.approval.ApprovalRequest;
import io.reactivex.functions.Consumer;

public final class ApproverListConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        ApprovalRequest approvalRequest = (ApprovalRequest) parent;
        presenter.view.showTransactionDetails(approvalRequest);
        presenter.view.hideProgress();
    }

    public ApproverListConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
