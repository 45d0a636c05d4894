/*
 * Rx predicate that lets a response through only while the presenter's view is attached. It never
 * reads the response itself.
 */
package app.transaction.document.load;

import io.reactivex.functions.Predicate;

public final class DocumentPermissionCheck implements Predicate {
    public final LineEditPresenter presenter;

    public DocumentPermissionCheck(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object response) {
        return presenter.isViewAttached();
    }
}
