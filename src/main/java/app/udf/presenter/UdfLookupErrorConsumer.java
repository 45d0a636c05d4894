package app.udf.presenter;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class UdfLookupErrorConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;
  public final String lookupCode;

  public UdfLookupErrorConsumer(ExpenseLinePresenter presenter, String lookupCode) {
    this.presenter = presenter;
    this.lookupCode = lookupCode;
  }

  @Override public void a(Object error) {
    Throwable throwable = (Throwable) error;
    presenter.view.hideProgress();
    // Retry repeats the user-defined lookup with the lookup code captured at construction.
    presenter.handleError(throwable, R.string.udf_lookup_error, () -> presenter.lookupUserDefinedEnabled(lookupCode));
  }
}
