/*
 * Success callback that ignores the response value, shows the empty view and then hides the
 * progress indicator.
 */
package app.document.callbacks;

import io.reactivex.functions.Consumer;

public final class DocumentSuccessHandler implements Consumer {
    public final DocumentPresenter presenter;
    public DocumentSuccessHandler(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public void accept(final Object stringResponse) {
        presenter.view.showEmptyView();
        presenter.view.hideProgress();
    }
}
