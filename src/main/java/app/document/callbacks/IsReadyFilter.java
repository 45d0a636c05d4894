/*
 * Stream filter whose result depends only on whether the presenter's view is attached, not on the
 * document passed in.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class IsReadyFilter implements Predicate {
    public final DocumentPresenter presenter;

    public IsReadyFilter(DocumentPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object document) {
        return presenter.isViewAttached();
    }
}
