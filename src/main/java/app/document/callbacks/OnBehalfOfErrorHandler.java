/*
 * Error path of DocumentPresenter.loadOnBehalfOf: hides progress and reports through handleError.
 * The retry passes the original title, which loadOnBehalfOf trims again, so the same lookup value
 * is sent.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class OnBehalfOfErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentCode;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.currencies_lookup_error, () -> presenter.loadOnBehalfOf(documentCode));
    }

    public OnBehalfOfErrorHandler(DocumentPresenter presenter, String documentCode) {
        this.presenter = presenter;
        this.documentCode = documentCode;
    }
}
