package app.notification.details.rx;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * Error handler for loading drills. It hides progress, then reports the error with a retry that
 * reloads the same drill id.
 */
public final class DrillsErrorConsumer implements Consumer {
    public final String drillId;

    public final NotificationPresenter presenter;

    public DrillsErrorConsumer(NotificationPresenter presenter, String str) {
        this.presenter = presenter;
        this.drillId = str;
    }

    @Override
    public final void accept(Object obj) {
        NotificationPresenter presenter = this.presenter;
        String str = this.drillId;
        Throwable th = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(th, R.string.drills_error, () -> presenter.loadDrills(str));
    }
}
