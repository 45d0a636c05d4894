/*
 * Filter in DocumentPresenter.deleteDocument2 that forwards the response body to
 * DocumentDeleteConsumer only while the presenter's view is attached.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;

public final class DeletePredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        ResponseBody it = (ResponseBody) parent;
        return presenter.isViewAttached();
    }

    public DeletePredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
