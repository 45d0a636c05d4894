/*
 * Error callback for the supplier account request: it hides progress and reports through
 * handleError with the supplier error string, offering a retry that calls loadAccount. It is built
 * only in the supplier branch, so isCustomer is false and the retry takes that branch again.
 */
package app.account.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class SupplierAccountError implements Consumer {
    public final String accountCode;
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public SupplierAccountError(AccountPresenter presenter, String accountCode, boolean isCustomer) {
        this.presenter = presenter;
        this.accountCode = accountCode;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.supplier_error, () -> presenter.loadAccount(accountCode, isCustomer));
    }
}
