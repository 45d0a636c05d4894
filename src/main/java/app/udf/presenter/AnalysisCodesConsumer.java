/*
 * Converts a fetched analysis code list into a code-to-description map and stores it in the shared
 * lookup cache. It then tells the view to show the codes and hide progress.
 */
package app.udf.presenter;

import app.api.model.LookupCache;
import app.tax.AnalysisCode;
import app.tax.AnalysisCodes;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class AnalysisCodesConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;

  public AnalysisCodesConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object result) {
    AnalysisCodes analysisCodes = (AnalysisCodes) result;
    TreeMap<String, String> analysisCodesCache = new TreeMap<>();
    for (AnalysisCode analysisCode : analysisCodes.getAnalysisCodes()) {
      // Codes become string keys, so the TreeMap orders them as text ("10" before "9"); a repeated
      // code keeps the last description.
      analysisCodesCache.put("" + analysisCode.getAnCode(), analysisCode.getAnDescription());
    }
    LookupCache.INSTANCE.setAnalysisCodesList(analysisCodesCache);
    presenter.view.showAnalysisCodes();
    presenter.view.hideProgress();
  }
}
