/*
 * Screen callbacks for user-defined fields: UdfPresenter delivers fetched value lists with their
 * field index, and lookup flags.
 */
package ui.timesheet.otherdetails.view;

import app.approval.UdfValueList;
import app.auth.flow.MvpView;
import app.tax.UdfFlags;

public interface OtherDetailsView extends MvpView {

    void setUdfFieldsData(UdfValueList udfValueList, int index);

    void setUdfLookupFields(UdfFlags udfLookupFields);
}
