/*
 * Declares the callbacks a view implements, on top of MvpView, to receive an account summary,
 * period totals, account notes and links.
 */
package app.orders.view;

import app.account.ledger.AccountLink;
import app.account.ledger.AccountNote;
import app.account.ledger.PeriodBalanceList;
import app.api.model.Link;
import app.auth.flow.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface OrdersListView extends MvpView {

    void showSummary(AccountLink summary);

    void showTotals(PeriodBalanceList list);

    void showOrders(List<AccountNote> orders);

    void showLinks(ArrayList<Link> links);

}
