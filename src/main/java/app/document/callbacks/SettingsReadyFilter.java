package app.document.callbacks;

import d.a.m.c_2;

public final class SettingsReadyFilter implements c_2 {
    public final DocumentPresenter presenter;
    public SettingsReadyFilter(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public boolean a(Object mileageBandList) {
        return presenter.isViewAttached();
    }
}
