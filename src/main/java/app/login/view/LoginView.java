/*
 * Callbacks the login presenter and click listeners drive on the login screen; LoginError carries
 * the two validation failures that LoginClickListener reports through showError.
 */
package app.login.view;

import app.auth.flow.BasePresenter;
import app.auth.flow.MvpView;
import app.model.account.company.CompanyList;

public interface LoginView extends MvpView {
    void showError(LoginError error);

    void resetForm();

    void showLoading();

    void showRetryAction(BasePresenter.RetryAction retryAction);

    void showHome();

    void showCompanies(CompanyList companyList);

    enum LoginError {
        kUsernameMissing,
        kPasswordMissing
    }
}
