/*
 * Decides the next login step once the company list arrives. Several companies go to a picker;
 * otherwise login goes ahead at once with the original credentials.
 */
package app.login.presenter;

import app.api.payload.LoginRequest;
import app.api.payload.TokenRequest;
import app.model.account.company.CompanyList;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class CompanyListLoadedHandler implements Consumer {
    private final LoginPresenter presenter;
    private final TokenRequest filter;

    public CompanyListLoadedHandler(final LoginPresenter presenter, final TokenRequest filter) {
        this.presenter = presenter;
        this.filter = filter;
    }

    @Override
    public final void accept(final Object obj) {
        final CompanyList list = (CompanyList) obj;
        // several companies: let the user pick one; otherwise log straight into the first
        if (list.getCompanyList() != null && list.getCompanyList().size() > 1) {
            // Progress is hidden only on this branch, because the authenticate call on the other
            // branch shows progress again and its own handlers hide it.
            presenter.view.showCompanies(list);
            presenter.view.hideProgress();
        } else {
            // With a single company, the login request uses that company's id at index 0, along
            // with the email, password and demo flag from the token request and this device's id.
            presenter.authenticate(new LoginRequest(filter.getEmail(), filter.getPassword(), list.getCompanyList().get(0).getCompanyId(), filter.isDemoMode(), AppUtils.getDeviceId(presenter.getContext())));
        }
    }
}
