package app.document.callbacks;

import d.a.m.b_2;

/**
 * The response content is ignored. Any success leads to the empty view.
 */
public final class DocumentSuccessHandler implements b_2 {
    public final DocumentPresenter presenter;
    public DocumentSuccessHandler(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public void a(final Object stringResponse) {
        presenter.view.showEmptyView();
        presenter.view.hideProgress();
    }
}
