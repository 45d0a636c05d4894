/*
 * Error path of DocumentPresenter.convertDocument2: hides the progress indicator, then passes the
 * failure to handleError with the convert error message and a retry action.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class ConvertErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentCode;
    public final String targetDoc;
    public final byte isExpenseFlow;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        // The retry reruns convertDocument2 with the document code, target type and flag captured
        // at construction, so each retry builds a fresh pair of handlers with the same arguments.
        presenter.handleError(it, R.string.document_convert_error,
                () -> presenter.convertDocument2(documentCode, targetDoc, isExpenseFlow));
    }

    public ConvertErrorHandler(DocumentPresenter presenter, String documentCode, String targetDoc, byte isExpenseFlow) {
        this.presenter = presenter;
        this.documentCode = documentCode;
        this.targetDoc = targetDoc;
        this.isExpenseFlow = isExpenseFlow;
    }
}
