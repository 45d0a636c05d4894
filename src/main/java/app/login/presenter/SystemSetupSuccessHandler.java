package app.login.presenter;

import app.api.model.LookupCache;
import app.setup.SystemSetupHolder;

import d.a.m.b_2;

public final class SystemSetupSuccessHandler implements b_2 {

    private final LoginPresenter presenter;

    public SystemSetupSuccessHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(final Object obj) {
        final LoginPresenter presenter = this.presenter;
        final SystemSetupHolder systemSetupHolder = (SystemSetupHolder) obj;
        presenter.getClass();
        LookupCache.INSTANCE.setCompanyConfig(systemSetupHolder.getSystemSetup());
        presenter.view.showLoading();
        presenter.view.hideProgress();
    }
}
