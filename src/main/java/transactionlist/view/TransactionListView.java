/*
 * Contract that the presenter's consumers call to update the transaction list screen.
 * showTransactions receives a filter, a page of entries, the row key returned with that page, and
 * whether the page continues an earlier one.
 */
package transactionlist.view;

import app.auth.flow.MvpView;
import app.model.account.DravolinDocument;
import app.model.account.sync.FilterState;
import app.approval.TimesheetEntry;
import app.approval.TimesheetPeriodsResponse;

import java.util.List;

public interface TransactionListView extends MvpView {
	void showTransactions(FilterState filter, List<TimesheetEntry> orders, String lastKey, boolean fetchingMore);

	void showOrderList(TimesheetPeriodsResponse periods);

	void showTransactionDetail(TimesheetEntry order);

	void showStatusMessage(DravolinDocument doc, String message);

}
