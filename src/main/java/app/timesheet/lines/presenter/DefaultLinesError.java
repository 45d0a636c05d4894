/*
 * Handles a failed line-defaults request by hiding progress and passing the error to handleError;
 * the retry calls lookupLineDefaults with the same line, which rebuilds the request and recomputes
 * clearAnalysis.
 */
package app.timesheet.lines.presenter;

import app.approval.DocumentLine;
import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class DefaultLinesError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final DocumentLine line;

    public DefaultLinesError(TimesheetLinesPresenter presenter, DocumentLine line) {
        this.presenter = presenter;
        this.line = line;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.default_lines_error, () -> presenter.lookupLineDefaults(line));
    }
}
