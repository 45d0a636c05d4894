package app.transaction.document.load;

import d.a.m.c_2;

public final class VatRatesPredicate implements c_2 {
    public final LineEditPresenter presenter;

    public VatRatesPredicate(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(final Object response) {
        // Ignores the response; true only while the presenter's view remains attached.
        return presenter.isViewAttached();
    }
}
