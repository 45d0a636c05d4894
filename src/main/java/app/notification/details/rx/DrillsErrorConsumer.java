/*
 * Rx error handler for loading drills: it hides progress, then hands the error to the presenter's
 * handleError with the drills error text and a retry that calls loadDrills with the same drill id.
 */
package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DrillsErrorConsumer implements Consumer {
    public final String drillId;

    public final NotificationPresenter presenter;

    public DrillsErrorConsumer(NotificationPresenter presenter, String drillId) {
        this.presenter = presenter;
        this.drillId = drillId;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(error, R.string.drills_error, () -> presenter.loadDrills(drillId));
    }
}
