/*
 * Rx predicate that stops VAT rate results once the presenter's view has detached. It tests only
 * isViewAttached.
 */
package app.transaction.document.load;

import io.reactivex.functions.Predicate;

public final class VatRatesPredicate implements Predicate {
    public final LineEditPresenter presenter;

    public VatRatesPredicate(final LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Object response) {
        return presenter.isViewAttached();
    }
}
