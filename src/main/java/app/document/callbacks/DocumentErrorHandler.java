/*
 * Error path of DocumentPresenter.loadExpenseDocument: hides progress, then passes the failure to
 * handleError with the document error message and a retry that reloads the same document code.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class DocumentErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentCode;

    @Override
    public final void accept(Object parent) {
        Throwable throwable = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.document_error, () -> presenter.loadExpenseDocument(documentCode));
    }

    public DocumentErrorHandler(DocumentPresenter presenter, String documentCode) {
        this.presenter = presenter;
        this.documentCode = documentCode;
    }
}
