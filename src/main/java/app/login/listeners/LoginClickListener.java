/*
 * Handles the login screen's main button in one of three ways, chosen from activity state. In
 * login mode without fromProject it validates the form and requests the company list. With
 * fromProject it signs in again against the company held in LookupCache. Outside login mode it
 * asks the server to reset the password for the entered username. Results come back through the
 * presenter's view and the RxJava handlers it subscribes, not through this class.
 */
package app.login.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.api.model.LookupCache;
import app.api.payload.EmailAddressRequest;
import app.api.payload.LoginRequest;
import app.api.payload.TokenRequest;
import app.login.presenter.LoginPresenter;
import app.login.presenter.ResetPasswordErrorHandler;
import app.login.presenter.ResponseBodyFilter;
import app.login.presenter.ResponseLoadHandler;
import app.login.view.LoginView;
import app.util.AppUtils;

import com.belvarix.android.modules.login.ui.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final LoginView.LoginError USERNAME_MISSING = LoginView.LoginError.kUsernameMissing;
        if (activity.loginMode) {
            if (!activity.fromProject) {
                LoginPresenter presenter = activity.authService;
                String username = activity.usernameField.getText().toString();
                String password = activity.passwordField.getText().toString();
                boolean demoMode = activity.demoCheckBox.isChecked();
                final LoginView.LoginError PASSWORD_MISSING = LoginView.LoginError.kPasswordMissing;
                // In demo mode the raw field values go to loadCompanies with no emptiness check or
                // trimming; DemoModeCheckListener disables both fields in that mode.
                if (demoMode) {
                    presenter.loadCompanies(new TokenRequest(username, password, demoMode, "company_list"));
                } else {
                    // A field of only spaces passes this test and is caught after trimming; for
                    // example, username "  " shows USERNAME_MISSING and stops.
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        String trimmedUsername = username.trim();
                        if (TextUtils.isEmpty(trimmedUsername)) {
                            presenter.view.showError(USERNAME_MISSING);
                            return;
                        }
                        String trimmedPassword = password.trim();
                        // A password of only spaces skips this block and falls through to the
                        // PASSWORD_MISSING error below.
                        if (!TextUtils.isEmpty(trimmedPassword)) {
                            presenter.loadCompanies(new TokenRequest(trimmedUsername, trimmedPassword, demoMode,
                                    "company_list"));
                            return;
                        }
                    } else {
                        // Both fields empty shows both errors, username first. An empty username
                        // with a password shows only the username error. A username with an empty
                        // password falls through to the password error.
                        if (TextUtils.isEmpty(username)) {
                            presenter.view.showError(USERNAME_MISSING);
                        }
                        if (!TextUtils.isEmpty(password)) {
                            return;
                        }
                    }
                    presenter.view.showError(PASSWORD_MISSING);
                }
            } else {
                // Signs in again to the current company with the stored username
                LoginPresenter presenter = activity.authService;
                String password = activity.passwordField.getText().toString();
                SharedPreferences preferences = AppUtils.prefs();
                // The demo flag is read from preferences with true as the default, not from the
                // checkbox, and the company id comes from LookupCache.
                presenter.authenticate(new LoginRequest(preferences.getString("username", ""), password,
                        LookupCache.INSTANCE.getmCompanyID(), preferences.getBoolean("demo_mode", true),
                        AppUtils.getDeviceId(presenter.getContext())));
            }
        } else {
            LoginPresenter presenter = activity.authService;
            String username = activity.usernameField.getText().toString();
            // An empty username, or one that is only spaces after trimming, ends at the
            // USERNAME_MISSING error below.
            if (TextUtils.isEmpty(username)) {
                if (!TextUtils.isEmpty(username)) {
                    return;
                }
            } else {
                String trimmedUsername = username.trim();
                if (!TextUtils.isEmpty(trimmedUsername)) {
                    EmailAddressRequest request = new EmailAddressRequest(trimmedUsername);
                    // Progress is shown before the request, and nothing in this method hides it
                    // afterwards.
                    presenter.view.showProgress();
                    // The subscription joins the presenter's disposables. ResponseBodyFilter gates
                    // the response before ResponseLoadHandler, and failures go to
                    // ResetPasswordErrorHandler.
                    presenter.disposables.add(presenter.getApiService().resetPassword(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(presenter.getMainScheduler())
                            .filter(new ResponseBodyFilter(presenter))
                            .subscribe(new ResponseLoadHandler(presenter),
                                    new ResetPasswordErrorHandler(presenter)));
                    return;
                }
            }
            presenter.view.showError(USERNAME_MISSING);
        }
    }
}
