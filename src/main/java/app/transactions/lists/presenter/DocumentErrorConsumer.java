/*
 * Handles a failed document fetch by hiding the view's progress indicator and passing the error to
 * the presenter's handleError with the document error text and a retry action. The retry calls
 * getDocument again with the same captured documentId.
 */
package app.transactions.lists.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DocumentErrorConsumer implements Consumer {
    public final DocumentsPresenter presenter;
    public final String documentId;

    public DocumentErrorConsumer(DocumentsPresenter presenter, String documentId) {
        this.presenter = presenter;
        this.documentId = documentId;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.document_error, () -> presenter.getDocument(documentId));
    }
}
