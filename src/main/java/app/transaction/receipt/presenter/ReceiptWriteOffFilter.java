/*
 * Predicate for the write-off stream that lets a result through only while the presenter still has
 * a view attached.
 */
package app.transaction.receipt.presenter;

public final class ReceiptWriteOffFilter implements io.reactivex.functions.Predicate {
  public final ReceiptPresenter presenter;

  public ReceiptWriteOffFilter(ReceiptPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final boolean test(Object o) {
    return presenter.isViewAttached();
  }
}
