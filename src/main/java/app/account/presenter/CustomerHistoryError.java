/*
 * Error callback for the customer history request: it hides the progress that loadHistory showed
 * and reports the error through handleError with the history error string. AccountPresenter builds
 * it only in the customer branch, so its isCustomer is true and the retry goes back to
 * getCustomerHistory.
 */
package app.account.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class CustomerHistoryError implements Consumer {
    public final String accountCode;
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public CustomerHistoryError(AccountPresenter presenter, String accountCode, boolean isCustomer) {
        this.presenter = presenter;
        this.accountCode = accountCode;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        presenter.view.hideProgress();
        // Retry reloads the history with the same arguments
        presenter.handleError(error, R.string.history_error, () -> presenter.loadHistory(accountCode, isCustomer));
    }
}
