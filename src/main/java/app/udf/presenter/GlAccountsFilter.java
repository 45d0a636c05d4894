/*
 * Passes a GL account group through only while the presenter's view is attached, dropping results
 * that arrive after detach.
 */
package app.udf.presenter;

import app.tax.GlAccountGroup;
import io.reactivex.functions.Predicate;

public final class GlAccountsFilter implements Predicate<GlAccountGroup> {

  public final ExpenseLinePresenter presenter;

  public GlAccountsFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(GlAccountGroup glAccountGroup) {
    return presenter.isViewAttached();
  }
}
