/*
 * Loads user-defined field data and lookup flags for the other details screen and drives its
 * progress indicator. Each load shows progress, then queries the API with the code's first three
 * characters. Results that arrive after the view detaches are filtered out, and success or failure
 * goes to separate handler objects that both hide progress. Subscriptions are added to
 * disposables.
 */
package ui.timesheet.udf.presenter;

import app.auth.flow.BasePresenter;
import ui.timesheet.otherdetails.view.OtherDetailsView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UdfPresenter extends BasePresenter<OtherDetailsView> {

    public UdfPresenter(final OtherDetailsView mvpView) {
        view = mvpView;
    }

    public void loadUserDefinedFields(final String code,
                                      final boolean active,
                                      final int udfId) {
        view.showProgress();

        // The service is queried with the first three characters of the code
        final String valueListCode = code.substring(0, 3);

        disposables.add(getApiService().getUserDefinedFieldsData(valueListCode, active, udfId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new UdfSavePredicate(this))
                .subscribe(new UdfSaveSuccessHandler(this, udfId),
                        new UdfFetchErrorHandler(this, code, active, udfId)
                ));
    }

    public void loadUdfEnabledLookup(final String code) {
        view.showProgress();

        final String valueListCode = code.substring(0, 3);

        // The enabled flag is always true here, whereas loadUserDefinedFields passes the caller's
        // choice.
        disposables.add(getApiService().getUserDefinedEnabledLookup(valueListCode, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ViewReadyPredicate(this))
                .subscribe(new UdfLookupSuccessHandler(this),
                        new UdfLookupErrorHandler(this, code)
                ));
    }
}
