package ui.timesheet.udf.presenter;

import app.tax.UdfLookupHolder;
import d.a.m.b_2;

public final class UdfLookupSuccessHandler implements b_2<UdfLookupHolder> {

    public final UdfPresenter presenter;

    public UdfLookupSuccessHandler(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Fills the view with the lookup fields, then hides the progress that loadUdfEnabledLookup
     * showed.
     */
    @Override
    public final void a(final UdfLookupHolder fieldsLookupResult) {
        presenter.view.setUdfLookupFields(fieldsLookupResult.getUdfLookupFields());
        presenter.view.hideProgress();
    }
}
