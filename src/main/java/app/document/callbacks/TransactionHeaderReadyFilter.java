package app.document.callbacks;

import d.a.m.c_2;

public final class TransactionHeaderReadyFilter implements c_2 {
    public final DocumentPresenter presenter;
    public TransactionHeaderReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean a(final Object transactionRecord) {
        return presenter.isViewAttached();
    }
}
