/*
 * Lets a cost-centre lookup result through only while the presenter's view is attached, so
 * CostCentresSuccess never updates a detached view.
 */
package app.timesheet.lines.presenter;

import app.tax.CostCentres;
import io.reactivex.functions.Predicate;

public final class CostCentresFilter implements Predicate<CostCentres> {

    public final TimesheetLinesPresenter presenter;

    public CostCentresFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(CostCentres costCentres) {
        return presenter.isViewAttached();
    }
}
