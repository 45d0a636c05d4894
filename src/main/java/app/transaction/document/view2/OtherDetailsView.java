package app.transaction.document.view2;

import app.auth.flow.MvpView;
import app.tax.UdfFlags;
import app.approval.UdfValueList;

/**
 * MVP View for Other Details.
 */
public interface OtherDetailsView extends MvpView {

    void showProgress2();

    void hideProgress2();

    void showEmpty();

    void showDocument(UdfFlags flags);

    /**
     * The location value is passed to the view unchanged alongside the link values.
     */
    void showLink(UdfValueList udfValueList, int location);
}
