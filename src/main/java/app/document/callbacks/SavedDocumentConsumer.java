/*
 * Success path of DocumentPresenter.writeOffDocument: updates the cached edit object from the
 * response instead of replacing it, and copies returned settings into the cached company config.
 * It then dismisses the view's dialog and hides progress.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class SavedDocumentConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        DravolinDocument trxnDocument = (DravolinDocument) parent;
        LookupCache cache = LookupCache.INSTANCE;
        cache.getMyTransactionEditObj().setChangesUnsaved(Boolean.FALSE);
        cache.getMyTransactionEditObj().setReceiptingMode(Boolean.FALSE);
        cache.getMyTransactionEditObj().getDocument().LinesNotModified = true;
        // Only the lines come from the response; every other header field of the cached document
        // is kept.
        cache.getMyTransactionEditObj().getDocument().setThLines(trxnDocument.getDocument().getThLines());
        if (trxnDocument.getSettings() != null) {
            AppUtils.copyFields(trxnDocument.getSettings(), cache.getCompanyConfig());
        }
        presenter.view.dismissDialog();
        presenter.view.hideProgress();
    }

    public SavedDocumentConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
