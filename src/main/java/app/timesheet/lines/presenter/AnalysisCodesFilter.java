/*
 * Lets an analysis-code lookup result through only while the presenter's view is attached, so
 * AnalysisCodesSuccess never touches a detached view.
 */
package app.timesheet.lines.presenter;

import app.tax.AnalysisCodes;
import io.reactivex.functions.Predicate;

public final class AnalysisCodesFilter implements Predicate<AnalysisCodes> {

    public final TimesheetLinesPresenter presenter;

    public AnalysisCodesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(AnalysisCodes list) {
        return presenter.isViewAttached();
    }
}
