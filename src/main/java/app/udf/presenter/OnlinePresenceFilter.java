/*
 * Passes a VAT rates response through only while the presenter's view is attached, dropping
 * results that arrive after detach.
 */
package app.udf.presenter;

import app.tax.VatRatesResponse;
import io.reactivex.functions.Predicate;

public final class OnlinePresenceFilter implements Predicate<VatRatesResponse> {

  public final ExpenseLinePresenter presenter;

  public OnlinePresenceFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(VatRatesResponse vatRatesResponse) {
    return presenter.isViewAttached();
  }
}
