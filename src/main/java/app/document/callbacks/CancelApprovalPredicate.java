/*
 * Filter in DocumentPresenter.cancelApprovalRequest that drops the response body unless the
 * presenter's view is still attached, so ResponseBodyConsumer runs only with a view present.
 */
package app.document.callbacks;

import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;

public final class CancelApprovalPredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        ResponseBody it = (ResponseBody) parent;
        return presenter.isViewAttached();
    }

    public CancelApprovalPredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
