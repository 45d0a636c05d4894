/*
 * Error path of DocumentPresenter.loadExpenseHeader: hides progress and passes the failure to
 * handleError with the header error message and a retry that reloads the header for the untrimmed
 * document number.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class HeaderErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentNumber;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.header_error, () -> presenter.loadExpenseHeader(documentNumber));
    }

    public HeaderErrorHandler(DocumentPresenter presenter, String documentNumber) {
        this.presenter = presenter;
        this.documentNumber = documentNumber;
    }
}
