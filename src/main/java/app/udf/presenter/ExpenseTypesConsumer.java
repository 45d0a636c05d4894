/*
 * Stores a fetched expense type list in the shared lookup cache, then hands the list to the view's
 * line defaults display and hides progress.
 */
package app.udf.presenter;

import app.api.model.LookupCache;
import app.approval.ExpenseTypeList;

import io.reactivex.functions.Consumer;

public final class ExpenseTypesConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  /**
   * useCache and pageSize come from the originating request and are only forwarded to the view.
   */
  public final boolean useCache;
  public final int pageSize;

  public ExpenseTypesConsumer(ExpenseLinePresenter presenter, boolean useCache, int pageSize) {
    this.presenter = presenter;
    this.useCache = useCache;
    this.pageSize = pageSize;
  }

  @Override public void accept(Object result) {
    ExpenseTypeList expenseTypeList = (ExpenseTypeList) result;
    LookupCache.INSTANCE.setExpenseTypes(expenseTypeList.getExpenseTypeList());
    presenter.view.showLineDefaults(expenseTypeList, useCache, pageSize);
    presenter.view.hideProgress();
  }
}
