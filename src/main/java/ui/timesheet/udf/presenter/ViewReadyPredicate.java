package ui.timesheet.udf.presenter;

import app.tax.UdfLookupHolder;
import d.a.m.c_2;

public final class ViewReadyPredicate implements c_2<UdfLookupHolder> {

    public final UdfPresenter presenter;

    public ViewReadyPredicate(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True only while the view is attached, because UdfLookupSuccessHandler writes to
     * presenter.view.
     */
    @Override
    public final boolean a(final UdfLookupHolder value) {
        return presenter.isViewAttached();
    }
}
