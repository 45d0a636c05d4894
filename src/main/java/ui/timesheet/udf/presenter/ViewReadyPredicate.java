/*
 * Filter for loadUdfEnabledLookup that passes a lookup result only while the presenter's view is
 * attached. The result itself is not inspected.
 */
package ui.timesheet.udf.presenter;

import app.tax.UdfLookupHolder;
import io.reactivex.functions.Predicate;

public final class ViewReadyPredicate implements Predicate<UdfLookupHolder> {

    public final UdfPresenter presenter;

    public ViewReadyPredicate(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(final UdfLookupHolder value) {
        return presenter.isViewAttached();
    }
}
