package app.udf.presenter;

import app.api.model.LookupCache;
import app.approval.ExpenseTypeList;

import d.a.m.b_2;

public final class ExpenseTypesConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;
  public final boolean useCache;
  public final int pageSize;

  public ExpenseTypesConsumer(ExpenseLinePresenter presenter, boolean useCache, int pageSize) {
    this.presenter = presenter;
    this.useCache = useCache;
    this.pageSize = pageSize;
  }

  @Override public void a(Object result) {
    ExpenseTypeList expenseTypeList = (ExpenseTypeList) result;
    // Expense types are cached before the defaults are shown, with the cache flag and page size
    // from construction.
    LookupCache.INSTANCE.setExpenseTypes(expenseTypeList.getExpenseTypeList());
    presenter.view.showLineDefaults(expenseTypeList, useCache, pageSize);
    presenter.view.hideProgress();
  }
}
