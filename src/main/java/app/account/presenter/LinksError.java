/*
 * Error callback for the links request: it hides progress, then gives handleError the links error
 * string and a retry that calls loadLinks with the captured code and flag. One class serves both
 * account types, so isCustomer may hold either value.
 */
package app.account.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class LinksError implements Consumer {
    public final String accountCode;
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public LinksError(AccountPresenter presenter, String accountCode, boolean isCustomer) {
        this.presenter = presenter;
        this.accountCode = accountCode;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.links_error, () -> presenter.loadLinks(accountCode, isCustomer));
    }
}
