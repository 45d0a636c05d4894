package ui.timesheet.udf.presenter;

import app.approval.UdfValueList;
import d.a.m.c_2;

public final class UdfSavePredicate implements c_2<UdfValueList> {

    public final UdfPresenter presenter;

    public UdfSavePredicate(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes only while the view is attached, because UdfSaveSuccessHandler writes to
     * presenter.view.
     */
    @Override
    public final boolean a(final UdfValueList udfValueList) {
        return presenter.isViewAttached();
    }
}
