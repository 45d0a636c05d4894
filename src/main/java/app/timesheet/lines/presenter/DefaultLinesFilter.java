package app.timesheet.lines.presenter;

import app.approval.TransactionLines;
import d.a.m.c_2;

/**
 * Gate for line default results that depends only on the view still being attached.
 */
public final class DefaultLinesFilter implements c_2<TransactionLines> {

    public final TimesheetLinesPresenter presenter;

    public DefaultLinesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(TransactionLines transactionLines) {
        return presenter.isViewAttached();
    }
}
