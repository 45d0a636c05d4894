/*
 * Handles errors from the default-line request. It hides progress, then passes the throwable to
 * presenter.handleError with the default-lines message and a retry action. The fields hold every
 * argument of the failed applyDefaultLine call, so the retry can repeat that call exactly.
 */
package app.transaction.document.load;

import app.approval.DocumentLine;
import app.model.account.DravolinDocument;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DefaultLinesErrorHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final DravolinDocument.TransactionHeader source;
    public final String transactionRef;
    public final DocumentLine request;
    public final boolean reload;
    public final int mode;

    public DefaultLinesErrorHandler(
            LineEditPresenter presenter,
            DravolinDocument.TransactionHeader source,
            String transactionRef,
            DocumentLine request,
            boolean reload,
            int mode) {

        this.presenter = presenter;
        this.source = source;
        this.transactionRef = transactionRef;
        this.request = request;
        this.reload = reload;
        this.mode = mode;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        // The lambda captures the final fields, so a retry reuses the same header, reference,
        // line, reload flag and mode. Whether the retry runs, and when, is decided inside
        // handleError.
        presenter.handleError(throwable, R.string.default_lines_error, () -> presenter.applyDefaultLine(source, transactionRef, request, reload, mode));
    }
}
