/*
 * Handles a failed cost-centre lookup by hiding progress and passing the error to handleError with
 * a message resource and a retry that reruns lookupCostCentre with the same code.
 */
package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class CostLookupError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String costCode;

    public CostLookupError(TimesheetLinesPresenter presenter, String costCode) {
        this.presenter = presenter;
        this.costCode = costCode;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.cost_lookup_error, () -> presenter.lookupCostCentre(costCode));
    }
}
