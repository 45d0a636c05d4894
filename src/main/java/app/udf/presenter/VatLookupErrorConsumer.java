/*
 * Error handler for a VAT code lookup. It hides progress and passes the error to the presenter
 * with a message resource and a retry that looks up VAT codes for the same transaction type.
 */
package app.udf.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class VatLookupErrorConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final String transactionType;

  public VatLookupErrorConsumer(ExpenseLinePresenter presenter, String transactionType) {
    this.presenter = presenter;
    this.transactionType = transactionType;
  }

  @Override public void accept(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.vat_lookup_error, () -> presenter.lookupVatCodes(transactionType));
  }
}
