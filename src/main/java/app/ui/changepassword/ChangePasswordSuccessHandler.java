package app.ui.changepassword;

import android.content.SharedPreferences;

import app.api.payload.ChangePasswordRequest;
import app.model.account.TokenResponse;
import app.util.AppPreferences;

import d.a.m.b_2;

// Lambda from ChangePasswordPresenter.submitPasswordChange

public final class ChangePasswordSuccessHandler implements b_2 {
    public final ChangePasswordPresenter presenter;
    public final ChangePasswordRequest request;

    @Override
    public final void a(Object object) {
        ChangePasswordPresenter changePasswordPresenter = presenter;
        ChangePasswordRequest changePasswordRequest = request;
        TokenResponse tokenResponse = (TokenResponse) object;
        String newPassword = changePasswordRequest.getNewPassword();
        SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
        // The new password is stored only when both settings allow it
        editor.putString("password", !AppPreferences.isRememberMeEnabled() || !AppPreferences.isSavePasswordEnabled() ? "" : newPassword);
        editor.commit();
        AppPreferences.setAccessToken(tokenResponse.getAccessToken());
        changePasswordPresenter.view.navigateBack();
    }

    public ChangePasswordSuccessHandler(ChangePasswordPresenter changePasswordPresenter, ChangePasswordRequest changePasswordRequest) {
        presenter = changePasswordPresenter;
        request = changePasswordRequest;
    }
}
