/*
 * View contract receiving a loaded order page and its refresh flag.
 */
package app.ledger.callbacks;

import app.account.ledger.OrderPage;
import app.auth.flow.MvpView;

public interface LedgerCallback extends MvpView {

    void onLedgerLoaded(OrderPage page, boolean refreshFirst);
}
