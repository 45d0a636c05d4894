/*
 * Success step of the supplier list request, doing the same work as the customer one: it hides
 * progress when asked, merges returned settings into the shared company config, and delivers the
 * payload to the view.
 */
package app.customer.presenter;

import app.api.model.LookupCache;
import app.model.account.sync.SyncPayload;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class SupplierDetailSuccessHandler implements Consumer {

    private final PrivaDexListPresenter presenter;
    private final Boolean showLoading;
    private final String searchText;

    public SupplierDetailSuccessHandler(final PrivaDexListPresenter presenter, final Boolean showLoading, final String searchText) {
        this.presenter = presenter;
        this.showLoading = showLoading;
        this.searchText = searchText;
    }

    @Override
    public final void accept(final Object obj) {
        final SyncPayload syncPayload = (SyncPayload) obj;
        if (showLoading) {
            presenter.view.hideProgress();
        }
        if (syncPayload.getSettings() != null) {
            // The settings and the cached company config are both passed to copyFields; when the
            // settings are null, the config is left as it is.
            AppUtils.copyFields(syncPayload.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        // isLoadMore is the negation of searchText.isEmpty(), so any non-empty text gives true.
        presenter.view.onDataLoaded(syncPayload, searchText.isEmpty() ^ true);
    }
}
