/*
 * Shows a fetched UDF value list as the timesheet line at the position captured when the request
 * was made, then hides progress.
 */
package app.udf.presenter;

import app.approval.UdfValueList;

import io.reactivex.functions.Consumer;

public final class LineItemRenderConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final int position;

  public LineItemRenderConsumer(ExpenseLinePresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override public void accept(Object result) {
    UdfValueList udfValueList = (UdfValueList) result;
    presenter.view.showTimesheetLine(udfValueList, position);
    presenter.view.hideProgress();
  }
}
