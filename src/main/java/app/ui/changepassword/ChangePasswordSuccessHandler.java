/*
 * Success callback for the change-password call: it stores the new password in preferences or
 * blanks it, saves the returned access token, and sends the view back.
 */
package app.ui.changepassword;

import android.content.SharedPreferences;

import app.api.payload.ChangePasswordRequest;
import app.model.account.TokenResponse;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

// Lambda from ChangePasswordPresenter.submitPasswordChange

public final class ChangePasswordSuccessHandler implements Consumer {
    public final ChangePasswordPresenter presenter;
    public final ChangePasswordRequest request;

    @Override
    public final void accept(Object object) {
        ChangePasswordPresenter changePasswordPresenter = presenter;
        ChangePasswordRequest changePasswordRequest = request;
        TokenResponse tokenResponse = (TokenResponse) object;
        String newPassword = changePasswordRequest.getNewPassword();
        // When either setting is off, an empty string overwrites any earlier saved password
        // instead of removing the key.
        SharedPreferences.Editor editor = AppUtils.prefs().edit();
        // The new password is stored only when both settings allow it
        editor.putString("password", !AppUtils.savePassword() || !AppUtils.allowSavePassword() ? "" : newPassword);
        // commit() writes synchronously, so the preference is stored before the token is saved and
        // the screen leaves.
        editor.commit();
        AppUtils.saveToken(tokenResponse.getAccessToken());
        // This runs on the main thread because the presenter's chain observes on
        // AndroidSchedulers.mainThread().
        changePasswordPresenter.view.navigateBack();
    }

    public ChangePasswordSuccessHandler(ChangePasswordPresenter changePasswordPresenter, ChangePasswordRequest changePasswordRequest) {
        presenter = changePasswordPresenter;
        request = changePasswordRequest;
    }
}
