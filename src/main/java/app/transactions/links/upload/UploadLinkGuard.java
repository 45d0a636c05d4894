package app.transactions.links.upload;

import io.reactivex.functions.Predicate;

/**
 * Filter for the upload-link result in {@link LinkUploadPresenter#uploadAttachment(String)}:
 * passes only while the view is attached.
 */
public final class UploadLinkGuard implements Predicate {
    public final LinkUploadPresenter presenter;

    public UploadLinkGuard(LinkUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object o) {
        // Results that arrive after the view detaches are dropped, so the handlers never touch a
        // detached view.
        return presenter.isViewAttached();
    }
}
