package app.udf.presenter;

import d.a.m.c_2;

public final class ValidationResultFilter implements c_2 {

  public final ExpenseLinePresenter presenter;

  public ValidationResultFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean a(Object validationResult) {
    return presenter.isViewAttached();
  }
}
