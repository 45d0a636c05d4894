/*
 * Error callback for loading a document: it hides progress, then reports the throwable through
 * handleError with the document error message and a retry that reloads the same document id.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class DocumentErrorRetry implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentId;
    public DocumentErrorRetry(DocumentPresenter presenter, String documentId) {
        this.presenter = presenter;
        this.documentId = documentId;
    }
    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();
        DocumentPresenter thiz = presenter;
        presenter.handleError(throwable,
                R.string.document_error,
                () -> thiz.loadDocument(documentId));

    }
}
