package app.drills.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

/**
 * The code field holds the record key. The retry repeats loadDrills with that key and the same
 * flag.
 */
public final class DrillsErrorConsumer implements Consumer {
    public final DrillsPresenter presenter;
    public final String code;
    public final boolean refresh;

    public DrillsErrorConsumer(DrillsPresenter drillsPresenter, boolean z, String str) {
        this.presenter = drillsPresenter;
        this.refresh = z;
        this.code = str;
    }

    @Override
    public final void accept(Object obj) {
        DrillsPresenter drillsPresenter = this.presenter;
        boolean z = this.refresh;
        String str = this.code;
        Throwable th = (Throwable) obj;
        // Progress is hidden only when this load showed it.
        if (z) {
            drillsPresenter.view.hideProgress();
        }
        drillsPresenter.handleError(th, R.string.drills_error, () -> drillsPresenter.loadDrills(str, z));
    }
}
