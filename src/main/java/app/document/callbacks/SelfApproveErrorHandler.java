/*
 * Error path of DocumentPresenter.selfApproveDocument: hides progress and passes the failure to
 * handleError with the approval request error message and a retry that self-approves the same
 * document again.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class SelfApproveErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentCode;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.approval_request_error, () -> presenter.selfApproveDocument(documentCode));
    }

    public SelfApproveErrorHandler(DocumentPresenter presenter, String documentCode) {
        this.presenter = presenter;
        this.documentCode = documentCode;
    }
}
