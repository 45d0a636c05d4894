/*
 * Drives the timesheet line edit screen. Each lookup and validation method shows progress, sends
 * one API request and subscribes a filter, a success handler and an error handler from this
 * package, adding the subscription to disposables. Results come on the Android main thread:
 * filters drop them once the view is detached, success handlers write lookup lists into the shared
 * LookupCache and notify the view, and error handlers hide progress and offer a retry through
 * handleError. restoreLists seeds the cache from the line being edited.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.api.model.LookupCriteria;
import app.api.payload.AnalysisDocument;
import app.api.payload.TimesheetDocument;
import app.approval.DocumentLine;
import app.auth.flow.BasePresenter;
import app.employee.settings.EmployeeSettings;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import ui.timesheet.lineedit.view.LineEditView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public class TimesheetLinesPresenter extends BasePresenter<LineEditView> {

    /**
     * The view is stored before restoreLists runs; restoreLists reads only LookupCache, so the
     * cache's edit line has to be set before construction for any list to be seeded.
     */
    public TimesheetLinesPresenter(LineEditView view) {
        this.view = view;
        restoreLists();
    }

    /**
     * Only the first three characters of the code are sent as the search term; for example
     * "ABC123" queries "ABC". A code shorter than three characters throws
     * StringIndexOutOfBoundsException, and a null code throws NullPointerException.
     */
    public void lookupAnalysisCode(String analysisCode) {
        view.showProgress();
        // observeOn makes the filter and handlers run on the main thread, where they may touch the
        // view; subscribeOn takes its scheduler from getMainScheduler for the request itself.
        disposables.add(getApiService().getAnalysisCodesLookup(analysisCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new AnalysisCodesFilter(this))
                .subscribe(new AnalysisCodesSuccess(this),
                        new AnalysisLookupError(this, analysisCode)));
    }

    /**
     * As with analysis codes, the search term is the first three characters, while the full code
     * is kept in CostLookupError for the retry.
     */
    public void lookupCostCentre(String costCentreCode) {
        view.showProgress();
        disposables.add(getApiService().getCostCentreLookup(costCentreCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new CostCentresFilter(this))
                .subscribe(new CostCentresSuccess(this),
                        new CostLookupError(this, costCentreCode)));
    }

    /**
     * Builds a one-line TimesheetDocument from the line's number, stock code and job code plus the
     * employee's default cost centre and department, then asks the server for that line's default
     * values, which DefaultLinesSuccess writes into the cached edit line.
     */
    public void lookupLineDefaults(DocumentLine line) {
        view.showProgress();
        // A timesheet "JA" lookup list means the default analysis code is not applied
        boolean clearAnalysis = false;
        // The scan stops at the first criterion with record type JA whose document type is null,
        // empty or TSH; lstRecType must be non-null wherever the document type passes. Example:
        // criteria ("EXP","JA") then ("","JA") skip the first and set clearAnalysis on the second.
        for (LookupCriteria criteria : LookupCache.INSTANCE.getLookupListValues()) {
            if ((criteria.lstDocType == null || criteria.lstDocType.isEmpty() || criteria.lstDocType.equals("TSH"))
                    && criteria.lstRecType.equals("JA")) {
                clearAnalysis = true;
                break;
            }
        }


        // The user profile and its company settings must be non-null; the same settings also
        // supply the employee code below.
        EmployeeSettings employeeSettings = LookupCache.INSTANCE.getUserProfile().getCompanySettings();

        TimesheetDocument.TimesheetLine timesheetLine = new TimesheetDocument.TimesheetLine(line.getTlLineNo(),
                line.getTlStockCode(),
                line.getTlJobCode(),
                employeeSettings.getDefaultCostCentre(),
                employeeSettings.getDefaultDepartment());
        TimesheetDocument timesheetDocument = new TimesheetDocument(LookupCache.INSTANCE.getUserProfile().
                getCompanySettings().getEmployeeCode(), Collections.singletonList(timesheetLine));

        // A fresh AppUtils.newId() value goes with each request, and because the retry calls this
        // method again, the document and clearAnalysis are rebuilt too.
        disposables.add(getApiService().getTimesheetDefaultLineValues(AppUtils.newId(), timesheetDocument)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DefaultLinesFilter(this))
                .subscribe(new DefaultLinesSuccess(this, clearAnalysis),
                        new DefaultLinesError(this, line)));
    }

    public void lookupDepartment(String departmentCode) {
        view.showProgress();
        // The department search also uses only the first three characters, with the same failures
        // for short or null codes.
        disposables.add(getApiService().getDepartmentLookup(departmentCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DepartmentsFilter(this))
                .subscribe(new DepartmentsSuccess(this),
                        new DepartmentLookupError(this, departmentCode)));
    }

    public void lookupTimesheetRate(String timesheetLookup) {
        view.showProgress();
        // Unlike the other lookups, the search text is passed whole, with no three-character cut.
        disposables.add(getApiService().getTimesheetRatesLookup(timesheetLookup)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new TimesheetRatesFilter(this))
                .subscribe(new TimesheetRatesSuccess(this),
                        new TimesheetLookupError(this, timesheetLookup)));
    }

    /**
     * Sends the line's job, analysis, cost-centre, department and VAT codes, keyed by its line
     * number, for server validation; ValidateLinesSuccess calls onLineValidated only when no
     * validation errors come back.
     */
    public void validateLine(DocumentLine line) {
        view.showProgress();

        AnalysisDocument analysisDocument = new AnalysisDocument();

        ArrayList<AnalysisDocument.AnalysisLine> lines = new ArrayList<>();
        lines.add(new AnalysisDocument.AnalysisLine(line.getTlLineNo(), line.getTlJobCode(),
                line.getTlAnalysisCode(), line.getTlCostCentre(), line.getTlDepartment(),
                line.getTlVATCode()));

        analysisDocument.setThLines(lines);


        disposables.add(getApiService().validateLines(AppUtils.newId(), analysisDocument)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ValidateLinesFilter(this))
                .subscribe(new ValidateLinesSuccess(this),
                        new ValidateLinesError(this, line)));
    }


    /**
     * Seeds LookupCache with one-entry code-to-description maps from the line being edited, so its
     * saved codes have descriptions before any lookup runs. With no edit line it does nothing, and
     * each list is skipped when its code or rate is null.
     */
    public void restoreLists() {
        DocumentLine line = LookupCache.INSTANCE.getMyTransactionLineEditObj();

        if (line != null) {
            if (line.getTlDepartment() != null) {
                TreeMap<String, String> listDepartments = new TreeMap<>();

                // Example: department "D01" described as "Sales" gives {"D01" -> "Sales"}.
                listDepartments.put(line.getTlDepartment(), line.getTlDepartmentDescription());
                LookupCache.INSTANCE.setDepartmentsList(listDepartments);
            }

            if (line.getTlCostCentre() != null) {
                TreeMap<String, String> listCostCentres = new TreeMap<>();
                listCostCentres.put(line.getTlCostCentre(), line.getTlCostCentreDescription());
                LookupCache.INSTANCE.setCostCentresList(listCostCentres);
            }

            if (line.getTlAnalysisCode() != null) {
                TreeMap<String, String> listAnalysisCode = new TreeMap<>();
                // A non-null analysis code requires a non-null analysis object; unlike
                // DefaultLinesSuccess, an empty code is still seeded here.
                listAnalysisCode.put(line.getTlAnalysisCode() + "", line.getAnalysis().getAnDescription());
                LookupCache.INSTANCE.setAnalysisCodesList(listAnalysisCode);
            }

            if (line.getTimesheetRate() != null) {
                TreeMap<String, String> listRateCodes = new TreeMap<>();
                // The rate list is keyed by stock code, the key DefaultLinesSuccess checks; a null
                // stock code becomes the key "null".
                listRateCodes.put(line.getTlStockCode() + "", line.getTimesheetRate().getTrDescription());
                LookupCache.INSTANCE.setRateCodesList(listRateCodes);
            }
        }
    }
}
