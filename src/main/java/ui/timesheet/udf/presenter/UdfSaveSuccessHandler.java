/*
 * Success path of loadUserDefinedFields. It gives the view the value list together with the udf id
 * captured at subscription, then hides progress once the data is set.
 */
package ui.timesheet.udf.presenter;

import app.approval.UdfValueList;
import io.reactivex.functions.Consumer;

public final class UdfSaveSuccessHandler implements Consumer<UdfValueList> {

    public final UdfPresenter presenter;
    public final int index;

    public UdfSaveSuccessHandler(final UdfPresenter presenter, final int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void accept(final UdfValueList udfValueList) {

        presenter.view.setUdfFieldsData(udfValueList, index);
        presenter.view.hideProgress();
    }
}
