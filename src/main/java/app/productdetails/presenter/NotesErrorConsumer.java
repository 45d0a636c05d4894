/*
 * Error path for the notes request. It hides progress, then passes the error to handleError with
 * the notes error message and a retry action that reruns loadNotes for the captured stock code.
 */
package app.productdetails.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NotesErrorConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;
    public final String stockCode;

    public NotesErrorConsumer(ProductDetailsPresenter presenter, String stockCode) {
        this.presenter = presenter;
        this.stockCode = stockCode;
    }

    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.notes_error, () -> presenter.loadNotes(stockCode));
    }
}
