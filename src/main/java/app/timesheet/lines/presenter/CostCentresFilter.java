package app.timesheet.lines.presenter;

import app.tax.CostCentres;
import d.a.m.c_2;

/**
 * Gate for the cost centre lookup that looks only at the presenter, not at the result.
 */
public final class CostCentresFilter implements c_2<CostCentres> {

    public final TimesheetLinesPresenter presenter;

    public CostCentresFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(CostCentres costCentres) {
        // True only while the presenter's view is attached.
        return presenter.isViewAttached();
    }
}
