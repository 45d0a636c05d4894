package app.transaction.receipt.presenter;

/**
 * Condition used in the write-off chain. It holds only while the presenter's view is attached.
 */
public final class ReceiptWriteOffFilter implements d.a.m.c_2 {
  public final ReceiptPresenter presenter;

  public ReceiptWriteOffFilter(ReceiptPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final boolean a(Object o) {
    return presenter.isViewAttached();
  }
}
