/*
 * Filter for loadUserDefinedFields that lets a fetched value list through only while the
 * presenter's view is attached. The list's content is never inspected.
 */
package ui.timesheet.udf.presenter;

import app.approval.UdfValueList;
import io.reactivex.functions.Predicate;

public final class UdfSavePredicate implements Predicate<UdfValueList> {

    public final UdfPresenter presenter;

    public UdfSavePredicate(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(final UdfValueList udfValueList) {
        return presenter.isViewAttached();
    }
}
