/*
 * Handles a failed system setup request. It hides progress, calls the view's showLoading, and
 * reports the error with a retry action.
 */
package app.login.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class CompanyDetailsErrorHandler implements Consumer {

    private final LoginPresenter presenter;

    public CompanyDetailsErrorHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.view.showLoading();
        // The retry reruns loadSystemSetup, which shows progress again and repeats the whole
        // request.
        presenter.handleError(t, R.string.company_details_error, () -> presenter.loadSystemSetup());
    }
}
