/*
 * Predicate that ignores its mileage band list argument and passes only while the presenter's view
 * is attached.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;

public final class SettingsReadyFilter implements Predicate {
    public final DocumentPresenter presenter;
    public SettingsReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean test(Object mileageBandList) {
        return presenter.isViewAttached();
    }
}
