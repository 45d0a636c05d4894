package app.ui.changepassword;

import d.a.m.c_2;

// Lambda from ChangePasswordPresenter.submitPasswordChange

public final class PresenterReadyPredicate implements c_2 {
    public final ChangePasswordPresenter presenter;

    @Override
    public final boolean a(Object object) {
        return presenter.isViewAttached();
    }

    public PresenterReadyPredicate(ChangePasswordPresenter changePasswordPresenter) {
        presenter = changePasswordPresenter;
    }
}
