/*
 * Success path of loadUdfEnabledLookup. It passes the lookup flags from the result to the view,
 * then hides progress.
 */
package ui.timesheet.udf.presenter;

import app.tax.UdfLookupHolder;
import io.reactivex.functions.Consumer;

public final class UdfLookupSuccessHandler implements Consumer<UdfLookupHolder> {

    public final UdfPresenter presenter;

    public UdfLookupSuccessHandler(final UdfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final UdfLookupHolder fieldsLookupResult) {
        presenter.view.setUdfLookupFields(fieldsLookupResult.getUdfLookupFields());
        presenter.view.hideProgress();
    }
}
