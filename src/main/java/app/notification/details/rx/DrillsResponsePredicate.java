/*
 * Passes drill results from loadDrills on to LinkListConsumer only while the presenter's view is
 * attached; the TransactionDetails value itself is not examined.
 */
package app.notification.details.rx;

import dravolin.documents.TransactionDetails;

import io.reactivex.functions.Predicate;

public final class DrillsResponsePredicate implements Predicate<TransactionDetails> {
    public final NotificationPresenter presenter;

    public DrillsResponsePredicate(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(TransactionDetails documentDetails) {
        return presenter.isViewAttached();
    }
}
