package app.timesheet.lines.presenter;

import com.belvarix.android.R;
import d.a.m.b_2;

/**
 * Handles a failed analysis code lookup.
 */
public final class AnalysisLookupError implements b_2<Throwable> {

    public final TimesheetLinesPresenter presenter;
    public final String analysisCode;

    public AnalysisLookupError(TimesheetLinesPresenter presenter, String analysisCode) {
        this.presenter = presenter;
        this.analysisCode = analysisCode;
    }

    @Override
    public void a(Throwable throwable) {
        presenter.view.hideProgress();
        // The callback repeats the lookup with the full code, which is trimmed again on retry.
        presenter.handleError(throwable, R.string.analysis_lookup_error,
                () -> presenter.lookupAnalysisCode(analysisCode));
    }
}
