/*
 * View contract for ReceiptPresenter; refresh is called after a successful write-off.
 */
package app.transaction.receipt.view;

import app.auth.flow.MvpView;

public interface ReceiptView extends MvpView {

  void refresh();
}
