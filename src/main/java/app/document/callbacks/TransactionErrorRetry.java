/*
 * Error callback for the approver list request: it hides progress and reports the throwable
 * through handleError with the approval request error message.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class TransactionErrorRetry implements Consumer {
    public final DocumentPresenter presenter;
    public final String name;
    public final String label;
    public TransactionErrorRetry(DocumentPresenter presenter, String name, String label) {
        this.presenter = presenter;
        this.name = name;
        this.label = label;
    }
    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();
        DocumentPresenter thiz = presenter;
        // the retry calls loadApproverList again with the name and label captured at construction.
        presenter.handleError(
                throwable,
                R.string.approval_request_error,
                () -> thiz.loadApproverList(name, label));

    }
}
