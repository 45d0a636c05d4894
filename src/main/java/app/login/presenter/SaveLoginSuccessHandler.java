/*
 * Stores the outcome of a successful login and starts loading user settings. It records whether
 * saving the password is allowed, saves the credentials and the access token, and then starts the
 * next request.
 */
package app.login.presenter;

import android.content.SharedPreferences;

import app.api.payload.LoginRequest;
import app.model.account.UserProfile;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SaveLoginSuccessHandler implements Consumer {
    private final LoginPresenter presenter;
    private final LoginRequest credentials;

    public SaveLoginSuccessHandler(final LoginPresenter presenter, final LoginRequest credentials) {
        this.presenter = presenter;
        this.credentials = credentials;
    }

    @Override
    public final void accept(final Object obj) {
        final UserProfile userProfile = (UserProfile) obj;
        final boolean allowSavePassword = userProfile.isAllowSavePassword();
        final SharedPreferences.Editor edit = AppUtils.prefs().edit();
        edit.putBoolean("AllowSavePassword", allowSavePassword);
        // commit writes synchronously, so the flag is stored before the credentials are saved.
        edit.commit();
        // The password is kept only when the profile allows saving it; otherwise an empty string
        // is stored in its place. Email and company id are always saved.
        AppUtils.saveCredentials(credentials.getEmail(), allowSavePassword ? credentials.getPassword() : "", credentials.getCompanyId());
        // The token is saved before loadUserSettings starts the next request.
        AppUtils.saveToken(userProfile.getAccessToken());
        presenter.loadUserSettings(userProfile);
        AppUtils.prefs().edit().putBoolean("demo_mode", credentials.isDemoMode()).apply();
    }
}
