/*
 * Success path of DocumentPresenter.loadDocument: passes the fetched document and the requested
 * document code, stored here as header, to the view's showLookupError. No cache or progress state
 * is changed.
 */
package app.document.callbacks;

import app.model.account.DravolinDocument;
import io.reactivex.functions.Consumer;

public final class DocumentRefreshConsumer implements Consumer {
    public final DocumentPresenter presenter;
    public final String header;

    @Override
    public final void accept(Object parent) {
        DravolinDocument document = (DravolinDocument) parent;
        presenter.view.showLookupError(document, header);
    }

    public DocumentRefreshConsumer(DocumentPresenter presenter, String header) {
        this.presenter = presenter;
        this.header = header;
    }
}
