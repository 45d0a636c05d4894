/*
 * Gate for DocumentPresenter.loadOnBehalfOf: the on-behalf-of response is cast but never read, and
 * it passes only while presenter.isViewAttached() returns true.
 */
package app.document.callbacks;

import app.notify.OnBehalfOfResponse;
import io.reactivex.functions.Predicate;

public final class ApprovalPredicate implements Predicate {
    public final DocumentPresenter presenter;

    @Override
    public final boolean test(Object parent) {
        OnBehalfOfResponse it = (OnBehalfOfResponse) parent;
        return presenter.isViewAttached();
    }

    public ApprovalPredicate(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
