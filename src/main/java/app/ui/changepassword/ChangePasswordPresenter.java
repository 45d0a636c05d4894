/*
 * Drives the change-password screen. submitPasswordChange shows progress, calls the API, and
 * routes the result to the success or error handler. The subscription is added to disposables so
 * that it is tied to the presenter's lifetime.
 */
package app.ui.changepassword;

import app.api.payload.ChangePasswordRequest;
import app.auth.flow.BasePresenter;
import app.ui.changepassword.contract.ChangePasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {
    public ChangePasswordPresenter(ChangePasswordView changePasswordView) {
        view = changePasswordView;
    }

    public final void submitPasswordChange(ChangePasswordRequest changePasswordRequest) {
        view.showProgress();
        // The filter drops a successful response when no view is attached, but errors pass through
        // filter and still reach ChangePasswordErrorHandler.
        disposables.add(
            getApiService().changePassword(changePasswordRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new PresenterReadyPredicate(this))
                .subscribe(
                    new ChangePasswordSuccessHandler(this, changePasswordRequest),
                    new ChangePasswordErrorHandler(this, changePasswordRequest)
                )
        );

    }
}
