/*
 * Final step of the login chain. It stores the returned system setup as the shared company config,
 * then calls showLoading and hides progress on the view.
 */
package app.login.presenter;

import app.api.model.LookupCache;
import app.setup.SystemSetupHolder;

import io.reactivex.functions.Consumer;

public final class SystemSetupSuccessHandler implements Consumer {

    private final LoginPresenter presenter;

    public SystemSetupSuccessHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        final SystemSetupHolder systemSetupHolder = (SystemSetupHolder) obj;
        // The whole config object is replaced here, whereas the list success handlers pass
        // settings to copyFields with it.
        LookupCache.INSTANCE.setCompanyConfig(systemSetupHolder.getSystemSetup());
        presenter.view.showLoading();
        presenter.view.hideProgress();
    }
}
