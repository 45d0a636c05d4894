/*
 * Error handler for the drills request: it hides progress when this load showed it and reports the
 * error with the drills error string.
 */
package app.drills.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class DrillsErrorConsumer implements Consumer {
    public final DrillsPresenter presenter;
    public final String code;
    public final boolean refresh;

    public DrillsErrorConsumer(DrillsPresenter drillsPresenter, boolean refresh, String recordKey) {
        this.presenter = drillsPresenter;
        this.refresh = refresh;
        this.code = recordKey;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (refresh) {
            presenter.view.hideProgress();
        }
        // The retry lambda repeats loadDrills with the same record key and refresh flag.
        presenter.handleError(error, R.string.drills_error, () -> presenter.loadDrills(code, refresh));
    }
}
