package app.udf.presenter;

import app.tax.UdfLookupHolder;

import d.a.m.b_2;

public final class UdfFieldsConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;

  public UdfFieldsConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void a(Object result) {
    UdfLookupHolder udfLookupFields = (UdfLookupHolder) result;
    presenter.view.showLineErrors(udfLookupFields.getUdfLookupFields());
    // Progress is hidden only when presenter.disposables.n is true; otherwise it stays visible.
    if (presenter.disposables.n) {
      presenter.view.hideProgress();
    }
  }
}
