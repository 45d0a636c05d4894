package app.udf.presenter;

import d.a.m.c_2;

public final class GlAccountsFilter implements c_2 {

  public final ExpenseLinePresenter presenter;

  public GlAccountsFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean a(Object glAccountGroup) {
    // Returns true only while the presenter's view is attached; the argument is ignored.
    return presenter.isViewAttached();
  }
}
