package app.stock.qtybreaks.presenters;

import d.a.m.c_2;

public final class QtyBreaksAttachedPredicate implements c_2 {

    public final QtyBreaksPresenter presenter;

    public QtyBreaksAttachedPredicate(
            final QtyBreaksPresenter presenter
    ) {
        this.presenter = presenter;
    }

    /**
     * Ignores the item; true only while the presenter's view is attached.
     */
    @Override
    public final boolean a(
            final Object qtyBreaks
    ) {
        return this.presenter.isViewAttached();
    }

}
