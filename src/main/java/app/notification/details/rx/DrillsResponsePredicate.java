package app.notification.details.rx;

import dravolin.documents.TransactionDetails;

import d.a.m.c_2;

public final class DrillsResponsePredicate implements c_2<TransactionDetails> {
    public final NotificationPresenter presenter;

    public DrillsResponsePredicate(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The details value is ignored; only whether the presenter's view is still attached counts.
     */
    @Override
    public final boolean a(TransactionDetails documentDetails) {
        return presenter.isViewAttached();
    }
}
