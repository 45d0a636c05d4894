/*
 * Drives the login sequence for a LoginView. The chain runs loadCompanies, then authenticate
 * (directly when there is at most one company), then loadUserSettings, then loadSystemSetup, and
 * each step is started by the previous step's success handler. Every request shows progress,
 * subscribes to the API call, and drops results while the view is detached. It is held in the
 * presenter's disposables, and the matching handlers hide progress again.
 */
package app.login.presenter;

import app.api.payload.LoginRequest;
import app.api.payload.TokenRequest;
import app.auth.flow.BasePresenter;
import app.login.view.LoginView;
import app.model.account.UserProfile;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(final LoginView loginView) {
        this.view = loginView;
    }

    public final void authenticate(final LoginRequest loginRequest) {
        this.view.showProgress();
        this.disposables.add(this.getApiService().authenticate(loginRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new AuthenticatedFilter(this))
                .subscribe(new SaveLoginSuccessHandler(this, loginRequest), new AuthenticationErrorHandler(this))
        );
    }

    public final void loadCompanies(final TokenRequest tokenRequest) {
        // Email and password are stored before the company list request, with no company chosen
        // yet.
        AppUtils.saveCredentials(tokenRequest.getEmail(), tokenRequest.getPassword(), "");
        this.view.showProgress();
        this.disposables.add(this.getApiService().companyList(tokenRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new CompanyListFilter(this))
                .subscribe(new CompanyListLoadedHandler(this, tokenRequest), new CompanyListErrorHandler(this))
        );
    }

    public final void loadSystemSetup() {
        this.view.showProgress();
        // Started by the user details success handler and by its own error handler's retry, so it
        // can run more than once per login.
        this.disposables.add(this.getApiService().getSystemSetup(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new SystemSetupFilter(this))
                .subscribe(new SystemSetupSuccessHandler(this), new CompanyDetailsErrorHandler(this))
        );

    }

    public final void loadUserSettings(final UserProfile userSession) {
        this.view.showProgress();
        // The profile from the authenticate step is passed to both handlers. On success its user
        // name and company id are read, and the error handler's retry reuses it unchanged.
        this.disposables.add(this.getApiService().getUserSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new UserProfileFilter(this))
                .subscribe(new UserDetailsSuccessHandler(this, userSession), new UserDetailsErrorHandler(this, userSession))
        );
    }

}
