/*
 * Error path of UdfPresenter.loadUserDefinedFields. It stops the progress indicator, then passes
 * the failure to handleError with a message and a retry action.
 */
package ui.timesheet.udf.presenter;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class UdfFetchErrorHandler implements Consumer<Throwable> {

    public final UdfPresenter presenter;
    public final String code;
    /**
     * The original request arguments are kept so the retry repeats the same call; index carries
     * the udf id.
     */
    public final boolean active;
    public final int index;

    public UdfFetchErrorHandler(final UdfPresenter presenter,
                                final String code,
                                final boolean active,
                                final int index) {
        this.presenter = presenter;
        this.code = code;
        this.active = active;
        this.index = index;
    }

    @Override
    public final void accept(final Throwable throwable) {
        presenter.view.hideProgress();
        // The retry passes the full code, not its first three characters, because
        // loadUserDefinedFields truncates it again itself.
        presenter.handleError(throwable, R.string.udf_error,
                () -> presenter.loadUserDefinedFields(code, active, index));
    }
}
