/*
 * Filter for the drills chain: a result reaches DrillsLoadedConsumer only while a view is
 * attached; otherwise nothing is stored or shown.
 */
package app.drills.presenter;

import io.reactivex.functions.Predicate;

public final class DrillsPredicate implements Predicate {
    public final DrillsPresenter presenter;

    public DrillsPredicate(DrillsPresenter drillsPresenter) {
        this.presenter = drillsPresenter;
    }

    @Override
    public final boolean test(Object obj) {
        return this.presenter.isViewAttached();
    }
}
