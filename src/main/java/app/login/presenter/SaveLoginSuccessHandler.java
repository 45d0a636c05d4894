package app.login.presenter;

import android.content.SharedPreferences;

import app.api.payload.LoginRequest;
import app.model.account.UserProfile;
import app.util.AppUtils;

import d.a.m.b_2;

public final class SaveLoginSuccessHandler implements b_2 {
    private final LoginPresenter presenter;
    private final LoginRequest credentials;

    public SaveLoginSuccessHandler(final LoginPresenter presenter, final LoginRequest credentials) {
        this.presenter = presenter;
        this.credentials = credentials;
    }

    @Override
    public final void a(final Object obj) {
        final LoginPresenter presenter = this.presenter;
        final LoginRequest credentials = this.credentials;
        final UserProfile userProfile = (UserProfile) obj;
        presenter.getClass();
        final boolean allowSavePassword = userProfile.isAllowSavePassword();
        final SharedPreferences.Editor edit = AppUtils.getPreferences().edit();
        edit.putBoolean("AllowSavePassword", allowSavePassword);
        edit.commit();
        AppUtils.saveCredentials(credentials.getEmail(), allowSavePassword ? credentials.getPassword() : "", credentials.getCompanyId());
        AppUtils.saveAccessToken(userProfile.getAccessToken());
        presenter.loadUserSettings(userProfile);
        AppUtils.getPreferences().edit().putBoolean("demo_mode", credentials.isDemoMode()).apply();
    }
}
