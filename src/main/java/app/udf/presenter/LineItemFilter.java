/*
 * Passes a UDF value list through only while the presenter's view is attached, dropping results
 * that arrive after detach.
 */
package app.udf.presenter;

import app.approval.UdfValueList;
import io.reactivex.functions.Predicate;

public final class LineItemFilter implements Predicate<UdfValueList> {

  public final ExpenseLinePresenter presenter;

  public LineItemFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(UdfValueList udfValueList) {
    return presenter.isViewAttached();
  }
}
