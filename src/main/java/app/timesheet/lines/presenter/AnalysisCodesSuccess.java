/*
 * Turns an analysis-code lookup response into a code-to-description map sorted by code, stores it
 * in LookupCache, then tells the view to show the codes and hide its progress indicator.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.tax.AnalysisCode;
import app.tax.AnalysisCodes;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class AnalysisCodesSuccess implements Consumer<AnalysisCodes> {

    public final TimesheetLinesPresenter presenter;

    public AnalysisCodesSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AnalysisCodes list) {
        TreeMap<String, String> analysisCodes = new TreeMap<>();
        for (AnalysisCode analysisCode : list.getAnalysisCodes()) {
            // Concatenating with an empty string makes the code's string form the key; when a code
            // repeats, the later description wins.
            analysisCodes.put("" + analysisCode.getAnCode(), analysisCode.getAnDescription());
        }
        LookupCache.INSTANCE.setAnalysisCodesList(analysisCodes);
        presenter.view.showAnalysisCodes();
        presenter.view.hideProgress();
    }
}
