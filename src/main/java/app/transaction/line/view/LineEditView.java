/*
 * Callbacks a line edit screen implements. LineEditPresenter holds one as its view and shows
 * progress on it before each request.
 */
package app.transaction.line.view;

import app.approval.TransactionResponse;
import app.auth.flow.MvpView;

public interface LineEditView extends MvpView {
    void showLineDetails(TransactionResponse lineDetails, boolean qtyChange, int applyDefaultValues);
    void onVatCodesLoaded();
    void onLocationsLoaded();
    void onGlAccountsLoaded();
    void onLineSaved();
}
