package app.transaction.document.load;

import d.a.m.c_2;

public final class ValidationPredicate implements c_2 {
    public final LineEditPresenter presenter;

    public ValidationPredicate(LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(Object validationResult) {
        // The result is not inspected; true only while the view remains attached.
        return presenter.isViewAttached();
    }
}
