/*
 * Error path of DocumentPresenter.writeOffDocument: hides progress and passes the failure to
 * handleError with the write-off error message and a retry that writes off the same document
 * number.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class WriteOffErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentNumber;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.woff_error, () -> presenter.writeOffDocument(documentNumber));
    }

    public WriteOffErrorHandler(DocumentPresenter presenter, String documentNumber) {
        this.presenter = presenter;
        this.documentNumber = documentNumber;
    }
}
