/*
 * Error callback for the change-password request: it stops the progress display, then passes the
 * failure to the presenter's shared error handling together with a retry action.
 */
package app.ui.changepassword;

import com.belvarix.android.R;

import app.api.payload.ChangePasswordRequest;

import io.reactivex.functions.Consumer;

// Lambda from ChangePasswordPresenter.submitPasswordChange

public final class ChangePasswordErrorHandler implements Consumer {
    public final ChangePasswordPresenter presenter;
    public final ChangePasswordRequest request;

    @Override
    public final void accept(Object object) {
        ChangePasswordPresenter changePasswordPresenter = presenter;
        ChangePasswordRequest changePasswordRequest = request;
        // The Consumer is raw, so the Throwable arrives as Object; the cast relies on this
        // consumer being used only as the error callback.
        Throwable throwable = (Throwable) object;
        changePasswordPresenter.view.hideProgress();
        // The retry resubmits the same request object, so a retry sends the original passwords
        // again.
        changePasswordPresenter.handleError(throwable, R.string.change_password_error, () -> changePasswordPresenter.submitPasswordChange(changePasswordRequest));
    }

    public ChangePasswordErrorHandler(ChangePasswordPresenter changePasswordPresenter, ChangePasswordRequest changePasswordRequest) {
        presenter = changePasswordPresenter;
        request = changePasswordRequest;
    }
}
