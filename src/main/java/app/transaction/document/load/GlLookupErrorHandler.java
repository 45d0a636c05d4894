/*
 * Handles errors from a GL account lookup. It hides progress, then gives the throwable to
 * presenter.handleError with the GL lookup message and an action that calls lookupGlAccount again
 * with the same code.
 */
package app.transaction.document.load;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class GlLookupErrorHandler implements Consumer {

    public final LineEditPresenter presenter;
    public final String glCode;

    public GlLookupErrorHandler(final LineEditPresenter presenter, final String glCode) {
        this.presenter = presenter;
        this.glCode = glCode;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.gl_lookup_error, () -> presenter.lookupGlAccount(glCode));
    }
}
