package app.timesheet.lines.presenter;

import app.tax.AnalysisCodes;
import d.a.m.c_2;

/**
 * Gate for analysis code results: true only while attached.
 */
public final class AnalysisCodesFilter implements c_2<AnalysisCodes> {

    public final TimesheetLinesPresenter presenter;

    public AnalysisCodesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(AnalysisCodes list) {
        return presenter.isViewAttached();
    }
}
