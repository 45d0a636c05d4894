package ui.timesheet.udf.presenter;

import com.belvarix.android.R;
import d.a.m.b_2;

public final class UdfLookupErrorHandler implements b_2<Throwable> {

    public final UdfPresenter presenter;
    public final String code;

    public UdfLookupErrorHandler(final UdfPresenter presenter, final String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public final void a(final Throwable throwable) {

        // Hides progress before handling the error; the retry reruns loadUdfEnabledLookup with the
        // full code, which is trimmed again.
        presenter.view.hideProgress();
        presenter.handleError(throwable, R.string.udf_lookup_error,
                () -> presenter.loadUdfEnabledLookup(code));
    }
}
