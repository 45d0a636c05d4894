/*
 * Stream filter that passes an item only while the presenter's view is attached; the currencies
 * argument is not inspected.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class CurrencyUpdateReadyFilter implements Predicate {
    public final DocumentPresenter presenter;
    public CurrencyUpdateReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean test(final Object currencies) {
        return presenter.isViewAttached();
    }

}
