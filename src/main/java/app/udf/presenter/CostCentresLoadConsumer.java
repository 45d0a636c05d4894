/*
 * Converts fetched cost centres into a code-to-name map, stores it in the shared lookup cache,
 * then tells the view to show cost centres and hide progress.
 */
package app.udf.presenter;

import app.api.model.LookupCache;
import app.tax.CostCentre;
import app.tax.CostCentres;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class CostCentresLoadConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;

  public CostCentresLoadConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object result) {
    CostCentres costCentres = (CostCentres) result;
    TreeMap<String, String> costCentresCache = new TreeMap<>();
    for (CostCentre costCentre : costCentres.getCostCentres()) {
      // The TreeMap sorts codes as strings; a cost centre code seen twice keeps the last name.
      costCentresCache.put(costCentre.getCdCode(), costCentre.getCdName());
    }
    LookupCache.INSTANCE.setCostCentresList(costCentresCache);
    presenter.view.showCostCentres();
    presenter.view.hideProgress();
  }
}
