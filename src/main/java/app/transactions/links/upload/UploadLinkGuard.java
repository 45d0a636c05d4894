package app.transactions.links.upload;

import d.a.m.c_2;

/**
 * Filter for the upload-link result in {@link LinkUploadPresenter#uploadAttachment(String)}:
 * passes only while the view is attached.
 */
public final class UploadLinkGuard implements c_2 {
    public final LinkUploadPresenter presenter;

    public UploadLinkGuard(LinkUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object o) {
        // Results that arrive after the view detaches are dropped, so the handlers never touch a
        // detached view.
        return presenter.isViewAttached();
    }
}
