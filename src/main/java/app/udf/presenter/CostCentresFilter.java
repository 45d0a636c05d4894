/*
 * Passes a cost centre result through only while the presenter's view is attached, dropping
 * results that arrive after detach.
 */
package app.udf.presenter;

import app.tax.CostCentres;
import io.reactivex.functions.Predicate;

public final class CostCentresFilter implements Predicate<CostCentres> {

  public final ExpenseLinePresenter presenter;

  public CostCentresFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(CostCentres costCentres) {
    return presenter.isViewAttached();
  }
}
