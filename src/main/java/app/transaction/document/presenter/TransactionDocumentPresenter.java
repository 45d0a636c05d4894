/*
 * Backs the other-details screen of a transaction, for either the document header or a single
 * line. The constructor seeds the LookupCache analysis, cost centre and department lists from
 * whichever object is being edited. Each lookup method then shows progress and queries the API
 * with the first three characters of the code. A response is dropped when the view is no longer
 * attached; otherwise a success consumer updates the cache or view and hides progress. Every error
 * consumer hides progress and hands handleError a lambda that repeats the same lookup with the
 * full original code.
 */
package app.transaction.document.presenter;

import app.api.model.LookupCache;
import app.approval.DocumentLine;
import app.auth.flow.BasePresenter;
import app.model.account.DravolinDocument;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TreeMap;

public class TransactionDocumentPresenter extends BasePresenter<OtherDetailsView> {

    /**
     * isDocument picks the source: true reads the header of the cached transaction, false the
     * cached line. When that object is null, the constructor returns early with only the view set
     * and the cache untouched.
     */
    public TransactionDocumentPresenter(OtherDetailsView otherDetailsView, boolean isDocument) {
        this.view = otherDetailsView;

        final LookupCache cache = LookupCache.INSTANCE;
        if (isDocument) {
            DravolinDocument.TransactionHeader transactionHeader = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
            if (transactionHeader == null) {
                return;
            }
            // The analysis entry is keyed by the header's analysis code. It is seeded only when an
            // analysis object is present to supply its description.
            if (transactionHeader.getAnalysis() != null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(transactionHeader.getThAnalysisCode(), transactionHeader.getAnalysis().getAnDescription());
                cache.setAnalysisCodesList(list);
            }
            if (transactionHeader.getAcCostCentre() != null) {
                // Unlike analysis and departments, the cost centre list is set only when the cache
                // cannot already resolve this code. A cached list that already contains it is
                // kept.
                if (cache.getCostCentre(transactionHeader.getAcCostCentre()) == null) {
                    TreeMap<String, String> list = new TreeMap<>();
                    list.put(transactionHeader.getAcCostCentre(), transactionHeader.getAcCostCentreDescription());
                    cache.setCostCentresList(list);
                }
            }
            // A one-entry department list goes to the cache whenever a department is set, with no
            // check against what is already cached.
            if (transactionHeader.getAcDepartment() != null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(transactionHeader.getAcDepartment(), transactionHeader.getAcDepartmentDescription());
                cache.setDepartmentsList(list);
            }
        } else {
            // Mirrors the header branch, using the tl fields of the cached DocumentLine.
            DocumentLine documentLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();
            if (documentLine == null) {
                return;
            }
            if (documentLine.getAnalysis() != null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(documentLine.getTlAnalysisCode(), documentLine.getAnalysis().getAnDescription());
                cache.setAnalysisCodesList(list);
            }
            if (documentLine.getTlCostCentre() != null) {
                if (cache.getCostCentre(documentLine.getTlCostCentre()) == null) {
                    TreeMap<String, String> list = new TreeMap<>();
                    list.put(documentLine.getTlCostCentre(), documentLine.getTlCostCentreDescription());
                    cache.setCostCentresList(list);
                }
            }
            if (documentLine.getTlDepartment() != null) {
                TreeMap<String, String> list = new TreeMap<>();
                list.put(documentLine.getTlDepartment(), documentLine.getTlDepartmentDescription());
                cache.setDepartmentsList(list);
            }

        }
    }

    /**
     * Queries with the first three characters, so "ADMIN" searches "ADM". A code shorter than
     * three throws StringIndexOutOfBoundsException. The full code is kept for the retry.
     */
    public void lookupAnalysisCodes(final String analysisCode) {
        view.showProgress();
        disposables.add(getApiService().getAnalysisCodesLookup(analysisCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new AnalysisPredicate(this))
                .subscribe(new AnalysisCodesLookupSuccess(this), new AnalysisLookupError(this, analysisCode)));
    }

    public void lookupCostCentres(final String costCentreCode) {
        view.showProgress();
        disposables.add(getApiService().getCostCentreLookup(costCentreCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new CostCentresPredicate(this))
                .subscribe(new CostCentresLookupSuccess(this), new CostCentreLookupError(this, costCentreCode)));
    }

    public void lookupDepartments(final String departmentCode) {
        view.showProgress();
        disposables.add(getApiService().getDepartmentLookup(departmentCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DepartmentsPredicate(this))
                .subscribe(new DepartmentsLookupSuccess(this), new DepartmentLookupError(this, departmentCode)));
    }

    /**
     * udfNumber goes to both consumers. The success consumer passes it as the index to
     * setUdfFieldsData, and the error consumer reuses it with udfCode and userDefined to retry.
     */
    public void lookupUserDefinedFields(final String udfCode, final boolean userDefined, final int udfNumber) {
        view.showProgress();
        disposables.add(getApiService().getUserDefinedFieldsData(udfCode.substring(0, 3), userDefined, udfNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new UdfDataPredicate(this))
                .subscribe(new UdfDataLookupSuccess(this, udfNumber), new UdfDataLookupError(this, udfCode, userDefined, udfNumber)));
    }

    /**
     * The request always passes true as its second argument, whatever the caller wants.
     */
    public void lookupUserDefinedEnabled(final String lookupCode) {
        view.showProgress();
        disposables.add(getApiService().getUserDefinedEnabledLookup(lookupCode.substring(0, 3), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new UdfEnabledPredicate(this))
                .subscribe(new UdfEnabledLookupSuccess(this), new UdfEnabledLookupError(this, lookupCode)));
    }
}
