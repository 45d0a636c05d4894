/*
 * Lets a timesheet-rate lookup result through only while the presenter's view is attached, so
 * TimesheetRatesSuccess never updates a detached view.
 */
package app.timesheet.lines.presenter;

import app.tax.TimesheetRates;
import io.reactivex.functions.Predicate;

public final class TimesheetRatesFilter implements Predicate<TimesheetRates> {

    public final TimesheetLinesPresenter presenter;

    public TimesheetRatesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(TimesheetRates list) {
        return presenter.isViewAttached();
    }
}
