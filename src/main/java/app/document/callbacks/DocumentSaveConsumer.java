package app.document.callbacks;

import app.api.model.LookupCache;
import app.client.mobile.api.model.TransactionDocument;
import app.util.AppUtils;
import d.a.m.Consumer;

/**
 * Success handler for saveDocument. The server's document replaces the cached edit object.
 */
public final class DocumentSaveConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        DocumentPresenter presenter = this.presenter;
        TransactionDocument it = (TransactionDocument) parent;
        // The response is marked saved before it is cached, so the cache never holds it in an
        // unsaved state.
        it.setChangesUnsaved(Boolean.FALSE);
        it.getDocument().LinesNotModified = true;
        LookupCache cache = LookupCache.INSTANCE;
        cache.setMyTransactionEditObj(it);
        // Settings are applied only when the response carries them.
        if (it.getSettings() != null) {
            AppUtils.applySettings(it.getSettings(), cache.getCompanyConfig());
        }
        presenter.view.onDocumentSaved();
        presenter.view.hideProgress();
    }

    public DocumentSaveConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
