package app.document.callbacks;

import d.a.m.c_2;

public final class CurrencyUpdateReadyFilter implements c_2 {
    public final DocumentPresenter presenter;
    public CurrencyUpdateReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean a(final Object currencies) {
        return presenter.isViewAttached();
    }

}
