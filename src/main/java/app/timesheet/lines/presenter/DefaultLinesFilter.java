/*
 * Lets a line-defaults response through only while the presenter's view is attached, so
 * DefaultLinesSuccess never changes the edit line or view after detach.
 */
package app.timesheet.lines.presenter;

import app.approval.TransactionLines;
import io.reactivex.functions.Predicate;

public final class DefaultLinesFilter implements Predicate<TransactionLines> {

    public final TimesheetLinesPresenter presenter;

    public DefaultLinesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(TransactionLines transactionLines) {
        return presenter.isViewAttached();
    }
}
