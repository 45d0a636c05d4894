package app.udf.presenter;

import d.a.m.c_2;

public final class ValidStateFilter implements c_2 {

  public final ExpenseLinePresenter presenter;

  public ValidStateFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean a(Object transactionResponse) {
    // Returns true only while the presenter's view is attached; the argument is ignored.
    return presenter.isViewAttached();
  }
}
