package app.ui.changepassword;

import app.api.payload.ChangePasswordRequest;
import app.auth.flow.BasePresenter;
import app.ui.changepassword.contract.ChangePasswordView;

import d.a.j.a.a_2;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {
    public ChangePasswordPresenter(ChangePasswordView changePasswordView) {
        view = changePasswordView;
    }

    public final void submitPasswordChange(ChangePasswordRequest changePasswordRequest) {
        view.showProgress();
        disposables.c(
            getApiService().changePassword(changePasswordRequest)
                .b(a_2.a())
                .f(getMainScheduler())
                .a(new PresenterReadyPredicate(this))
                .c(
                    new ChangePasswordSuccessHandler(this, changePasswordRequest),
                    new ChangePasswordErrorHandler(this, changePasswordRequest)
                )
        );

    }
}
