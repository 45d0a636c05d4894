/*
 * Handles a failed timesheet-rate lookup by hiding progress and passing the error to handleError
 * with a message resource and a retry that reruns lookupTimesheetRate with the same search text.
 */
package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class TimesheetLookupError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String lookupCode;

    public TimesheetLookupError(TimesheetLinesPresenter presenter, String lookupCode) {
        this.presenter = presenter;
        this.lookupCode = lookupCode;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.timesheet_lookup_error,
                () -> presenter.lookupTimesheetRate(lookupCode));
    }
}
