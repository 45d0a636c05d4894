/*
 * Rx predicate that lets a validation result through only while the presenter's view is attached.
 * The result itself is never examined.
 */
package app.transaction.document.load;

import io.reactivex.functions.Predicate;

public final class ValidationPredicate implements Predicate {
    public final LineEditPresenter presenter;

    public ValidationPredicate(LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Object validationResult) {
        return presenter.isViewAttached();
    }
}
