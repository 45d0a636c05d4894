/*
 * Error path of UdfPresenter.loadUdfEnabledLookup. It hides progress and hands the failure to
 * handleError with the lookup error message and a retry action.
 */
package ui.timesheet.udf.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class UdfLookupErrorHandler implements Consumer<Throwable> {

    public final UdfPresenter presenter;
    public final String code;

    public UdfLookupErrorHandler(final UdfPresenter presenter, final String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public final void accept(final Throwable throwable) {

        presenter.view.hideProgress();
        // The retry uses the untruncated code, since loadUdfEnabledLookup shortens it itself.
        presenter.handleError(throwable, R.string.udf_lookup_error,
                () -> presenter.loadUdfEnabledLookup(code));
    }
}
