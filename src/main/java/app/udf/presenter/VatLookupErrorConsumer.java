package app.udf.presenter;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class VatLookupErrorConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;
  public final String transactionType;

  public VatLookupErrorConsumer(ExpenseLinePresenter presenter, String transactionType) {
    this.presenter = presenter;
    this.transactionType = transactionType;
  }

  @Override public void a(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    // Retry re-runs the VAT code lookup for the transaction type captured at construction.
    presenter.handleError(throwable, R.string.vat_lookup_error, () -> presenter.lookupVatCodes(transactionType));
  }
}
