/*
 * Success path of DocumentPresenter.saveDocument: the returned document replaces the cached edit
 * object, and its settings are copied into the cached company config when present; then the view
 * is updated and progress is hidden.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class DocumentSaveConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        DravolinDocument it = (DravolinDocument) parent;
        // Both flags are set on the response before it is cached, so the new edit object starts
        // with no pending changes.
        it.setChangesUnsaved(Boolean.FALSE);
        it.getDocument().LinesNotModified = true;
        LookupCache cache = LookupCache.INSTANCE;
        cache.setMyTransactionEditObj(it);
        if (it.getSettings() != null) {
            AppUtils.copyFields(it.getSettings(), cache.getCompanyConfig());
        }
        presenter.view.showNotFound();
        presenter.view.hideProgress();
    }

    public DocumentSaveConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
