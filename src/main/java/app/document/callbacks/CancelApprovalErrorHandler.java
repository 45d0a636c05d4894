/*
 * RxJava error consumer for the cancel-approval request. It hides the view's progress indicator,
 * then passes the error to the presenter's handleError with the approval error message and a retry
 * action that cancels the same document again.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

/**
 * Failure handler for cancelApprovalRequest. It keeps the document number so a retry resends the
 * cancel.
 */
public final class CancelApprovalErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentNumber;

    @Override
    public final void accept(Object parent) {
        // The raw Consumer receives Object, so the argument is cast back to the Throwable that the
        // stream emits.
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.approval_request_error, () -> presenter.cancelApprovalRequest(documentNumber));
    }

    public CancelApprovalErrorHandler(DocumentPresenter presenter, String documentNumber) {
        this.presenter = presenter;
        this.documentNumber = documentNumber;
    }
}
