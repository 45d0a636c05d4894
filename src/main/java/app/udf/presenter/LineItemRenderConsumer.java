package app.udf.presenter;

import app.approval.UdfValueList;

import d.a.m.b_2;

public final class LineItemRenderConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;
  public final int position;

  public LineItemRenderConsumer(ExpenseLinePresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override public void a(Object result) {
    UdfValueList udfValueList = (UdfValueList) result;
    // Shows the UDF values for the single line at the position captured when this handler was
    // built.
    presenter.view.showTimesheetLine(udfValueList, position);
    presenter.view.hideProgress();
  }
}
