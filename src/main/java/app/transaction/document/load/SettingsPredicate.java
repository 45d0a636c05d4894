package app.transaction.document.load;

import d.a.m.c_2;

public final class SettingsPredicate implements c_2 {
    public final LineEditPresenter presenter;

    public SettingsPredicate(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(final Object response) {
        // The response is not inspected; true only while the view remains attached.
        return presenter.isViewAttached();
    }
}
