/*
 * Success path of DocumentPresenter.deleteDocument2: the response body is ignored, and the view
 * hides progress and then shows its saving state.
 */
package app.document.callbacks;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class DocumentDeleteConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        ResponseBody body = (ResponseBody) parent;
        presenter.view.hideProgress();
        presenter.view.showSaving();
    }

    public DocumentDeleteConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
