/*
 * Error callback for saving a document. It hides progress, then separates one NullPointerException
 * message from all other errors. That case marks the edited document as saved and unmodified and
 * shows the not-found view. Any other error goes to handleError with a retry of saveDocument.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class NullElementErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    public NullElementErrorHandler(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Object value) {
        final Throwable throwable = (Throwable) value;
        presenter.view.hideProgress();

        // an empty result surfaces as this NullPointerException: treat the document as unchanged
        if (throwable instanceof NullPointerException &&
                "Null is not a valid element".equalsIgnoreCase(throwable.getLocalizedMessage())) {
            // both flags are set on the shared edit object before the view is told, so it holds no
            // pending changes.
            LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(Boolean.FALSE);
            LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().LinesNotModified = true;
            presenter.view.showNotFound();
            return;
        } else {
            DocumentPresenter thiz = presenter;
            presenter.handleError(
                    throwable,
                    R.string.currencies_lookup_error,
                    () -> thiz.saveDocument());
        }
    }
}
