/*
 * View contract that receives one ledger page and a flag saying whether the page is a fresh load
 * or is appended.
 */
package app.customer.contract;

import app.account.ledger.LedgerPage;
import app.auth.flow.MvpView;

public interface CustomerListView extends MvpView{

    void showListItem(LedgerPage privaDexList
            , boolean isLoadMore);
}
