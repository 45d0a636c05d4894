package app.timesheet.lines.presenter;

import app.tax.TimesheetRates;
import d.a.m.c_2;

/**
 * Gate for rate lookup results: true only while the view is attached.
 */
public final class TimesheetRatesFilter implements c_2<TimesheetRates> {

    public final TimesheetLinesPresenter presenter;

    public TimesheetRatesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(TimesheetRates list) {
        return presenter.isViewAttached();
    }
}
