package app.login.presenter;

import app.api.payload.LoginRequest;
import app.api.payload.TokenRequest;
import app.auth.flow.BasePresenter;
import app.login.view.LoginView;
import app.model.account.UserProfile;
import app.util.AppUtils;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(final LoginView loginView) {
        this.view = loginView;
    }

    public final void authenticate(final LoginRequest loginRequest) {
        this.view.showProgress();
        this.disposables.c(this.getApiService().authenticate(loginRequest)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new AuthenticatedFilter(this))
                .c(new SaveLoginSuccessHandler(this, loginRequest), new AuthenticationErrorHandler(this))
        );
    }

    public final void loadCompanies(final TokenRequest tokenRequest) {
        AppUtils.saveCredentials(tokenRequest.getEmail(), tokenRequest.getPassword(), "");
        this.view.showProgress();
        this.disposables.c(this.getApiService().companyList(tokenRequest)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new CompanyListFilter(this))
                .c(new CompanyListLoadedHandler(this, tokenRequest), new CompanyListErrorHandler(this))
        );
    }

    public final void loadSystemSetup() {
        this.view.showProgress();
        this.disposables.c(this.getApiService().getSystemSetup(3)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new SystemSetupFilter(this))
                .c(new SystemSetupSuccessHandler(this), new CompanyDetailsErrorHandler(this))
        );

    }

    public final void loadUserSettings(final UserProfile userSession) {
        this.view.showProgress();
        this.disposables.c(this.getApiService().getUserSettings()
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new UserProfileFilter(this))
                .c(new UserDetailsSuccessHandler(this, userSession), new UserDetailsErrorHandler(this, userSession))
        );
    }

}
