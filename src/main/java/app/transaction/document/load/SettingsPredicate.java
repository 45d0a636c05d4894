/*
 * Rx predicate for settings results. It passes a value only while the presenter still has an
 * attached view and does not look at the value.
 */
package app.transaction.document.load;

import io.reactivex.functions.Predicate;

public final class SettingsPredicate implements Predicate {
    public final LineEditPresenter presenter;

    public SettingsPredicate(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object response) {
        return presenter.isViewAttached();
    }
}
