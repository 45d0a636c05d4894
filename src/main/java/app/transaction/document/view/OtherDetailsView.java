package app.transaction.document.view;

import app.auth.flow.MvpView;
import app.tax.UdfFlags;
import app.approval.UdfValueList;

/**
 * MVP View for Other Details.
 */
public interface OtherDetailsView extends MvpView {

    void showAnalysisCodes();

    void showDepartments();

    void showCostCentres();

    void setUdfLookupFields(UdfFlags flags);

    /**
     * The field index is passed to the view unchanged alongside the field's values.
     */
    void setUdfFieldsData(UdfValueList udfValueList, int fieldIndex);
}
