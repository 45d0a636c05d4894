/*
 * Error callback for the supplier history request: it hides progress and reports through
 * handleError with the same history error string the customer history uses. It is built only in
 * the supplier branch, so isCustomer is false and the retry goes back to getSupplierHistory.
 */
package app.account.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class SupplierHistoryError implements Consumer {
    public final String accountCode;
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public SupplierHistoryError(AccountPresenter presenter, String accountCode, boolean isCustomer) {
        this.presenter = presenter;
        this.accountCode = accountCode;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.history_error, () -> presenter.loadHistory(accountCode, isCustomer));
    }
}
