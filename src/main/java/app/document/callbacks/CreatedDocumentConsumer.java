/*
 * Success path of DocumentPresenter.createDocument2: the server's document becomes the cached edit
 * object, and its settings are copied into the cached company config when present; then the view
 * is updated and progress is hidden.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class CreatedDocumentConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        DravolinDocument it = (DravolinDocument) parent;
        LookupCache cache = LookupCache.INSTANCE;
        cache.setMyTransactionEditObj(it);
        // A response without settings leaves the cached company config untouched.
        if (it.getSettings() != null) {
            AppUtils.copyFields(it.getSettings(), cache.getCompanyConfig());
        }
        cache.getMyTransactionEditObj().document = it.getDocument();
        presenter.view.showNotFound();
        presenter.view.hideProgress();
    }

    public CreatedDocumentConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
