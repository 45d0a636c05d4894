/*
 * Error callback for the notes request: it hides progress, then gives handleError the notes error
 * string and a retry that calls loadNotes with the captured code and flag. One class serves both
 * account types, so isCustomer may hold either value.
 */
package app.account.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class NotesError implements Consumer {
    public final String accountCode;
    public final boolean isCustomer;
    public final AccountPresenter presenter;

    public NotesError(AccountPresenter presenter, String accountCode, boolean isCustomer) {
        this.presenter = presenter;
        this.accountCode = accountCode;
        this.isCustomer = isCustomer;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.notes_error, () -> presenter.loadNotes(accountCode, isCustomer));
    }
}
