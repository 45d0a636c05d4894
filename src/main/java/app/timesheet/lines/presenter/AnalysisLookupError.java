/*
 * Handles a failed analysis-code lookup by hiding progress and passing the error to the
 * presenter's handleError with a message resource and a retry action that reruns
 * lookupAnalysisCode with the same full code.
 */
package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class AnalysisLookupError implements Consumer<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String analysisCode;

    public AnalysisLookupError(TimesheetLinesPresenter presenter, String analysisCode) {
        this.presenter = presenter;
        this.analysisCode = analysisCode;
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.analysis_lookup_error,
                () -> presenter.lookupAnalysisCode(analysisCode));
    }
}
