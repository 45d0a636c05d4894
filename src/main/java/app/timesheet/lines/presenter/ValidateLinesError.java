/*
 * Handles a failed line validation by hiding progress and passing the error to handleError with
 * the transaction line error message and a retry that calls validateLine again with the same line.
 */
package app.timesheet.lines.presenter;

import app.approval.DocumentLine;
import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class ValidateLinesError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final DocumentLine line;

    public ValidateLinesError(TimesheetLinesPresenter presenter, DocumentLine line) {
        this.presenter = presenter;
        this.line = line;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.transaction_line_error, () -> presenter.validateLine(line));
    }
}
