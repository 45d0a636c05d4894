/*
 * Passes quantity-break results on only while the presenter's view is attached; otherwise the
 * result is dropped.
 */
package app.stock.qtybreaks.presenters;

import io.reactivex.functions.Predicate;

public final class QtyBreaksAttachedPredicate implements Predicate {

    public final QtyBreaksPresenter presenter;

    public QtyBreaksAttachedPredicate(
            final QtyBreaksPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(
            final Object qtyBreaks
    ) {
        return this.presenter.isViewAttached();
    }

}
