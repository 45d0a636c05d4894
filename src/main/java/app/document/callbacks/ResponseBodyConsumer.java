/*
 * Success path of DocumentPresenter.cancelApprovalRequest: ignores the response body, shows the
 * view's saving state, then hides progress.
 */
package app.document.callbacks;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class ResponseBodyConsumer implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        ResponseBody it = (ResponseBody) parent;
        presenter.view.showSaving();
        presenter.view.hideProgress();
    }

    public ResponseBodyConsumer(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
