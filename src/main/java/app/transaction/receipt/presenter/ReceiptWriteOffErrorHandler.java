/*
 * Error path of the write-off call: it hides progress, then hands the error to handleError with
 * the write-off error message and a retry action that reruns writeOff2 for the same reference.
 */
package app.transaction.receipt.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ReceiptWriteOffErrorHandler implements Consumer {
  public final ReceiptPresenter presenter;
  public final String ref;

  public ReceiptWriteOffErrorHandler(ReceiptPresenter presenter, String ref) {
    this.presenter = presenter;
    this.ref = ref;
  }

  @Override public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    presenter.view.hideProgress();
    presenter.handleError(throwable, R.string.woff_error, () -> presenter.writeOff2(this.ref));
  }
}
