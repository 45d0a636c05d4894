/*
 * Error callback for deleting a document: it hides progress and passes the throwable to
 * handleError with the delete error message and a retry that calls deleteDocument2 with the same
 * document id.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class DocumentDeleteErrorRetry implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentId;

    public DocumentDeleteErrorRetry(DocumentPresenter presenter, String documentId) {
        this.presenter = presenter;
        this.documentId = documentId;
    }

    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();
        DocumentPresenter thiz = presenter;
        presenter.handleError(
                throwable,
                R.string.document_delete_error,
                () -> thiz.deleteDocument2(documentId));
    }
}
