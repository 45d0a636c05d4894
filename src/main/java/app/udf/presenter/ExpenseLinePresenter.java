/*
 * Runs the server lookups and requests behind an expense line screen and passes each reply back to
 * a TimesheetLinesView. Every public method follows the same steps: show progress, call the API
 * service, observe on the Android main thread, drop replies through a filter, then hand the reply
 * to a success consumer or an error handler. Each subscription is added to the shared disposables
 * container. The key-based lookups send only the first three characters of their key. Department
 * and VAT lists are written to the shared LookupCache before the view is told to redraw, and the
 * inline error handlers hide progress and give handleError a callback that repeats the same call.
 */
package app.udf.presenter;

import app.auth.flow.BasePresenter;
import app.api.model.ExpenseLine;
import app.api.model.LookupCache;
import app.api.payload.AnalysisDocument;
import app.api.payload.TransactionDocument;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.tax.Department;
import app.tax.VatRate;
import app.timesheet.lines.view.TimesheetLinesView;
import app.util.AppUtils;
import com.belvarix.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExpenseLinePresenter extends BasePresenter<TimesheetLinesView> {


    /**
     * Stores the view in the inherited field that every request method uses, so it must be
     * non-null before any of them runs.
     */
    public ExpenseLinePresenter(final TimesheetLinesView view) {
        this.view = view;
    }

    /**
     * Make a request for Analysis codes lookup
     */
    public void lookupAnalysisCodes(final String toKeySubstring) {
        // toKeySubstring needs at least three characters, because substring(0, 3) throws
        // otherwise; for example "ABCDE" sends "ABC". The error consumer still receives the full
        // string.
        view.showProgress();
        disposables.add(getApiService().getAnalysisCodesLookup(toKeySubstring.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(analysisCodes -> isViewAttached())
                .subscribe(new AnalysisCodesConsumer(this), new AnalysisLookupErrorConsumer(this, toKeySubstring)));
    }

    public void lookupCostCentres(final String toKeySubstring) {
        view.showProgress();
        // Uses the same three-character key rule as lookupAnalysisCodes.
        disposables.add(getApiService().getCostCentreLookup(toKeySubstring.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new CostCentresFilter(this))
                .subscribe(new CostCentresLoadConsumer(this), error -> {
                    view.hideProgress();
                    // The retry callback passes the full key again, and the next call cuts it back
                    // to three characters.
                    handleError(error, R.string.cost_lookup_error, () -> {
                        lookupCostCentres(toKeySubstring);
                    });
                }));
    }

    public void loadDefaultLineValues(final DravolinDocument.TransactionHeader transactionHeader, final String transactionEmployee,
                                      final ExpenseLine baseLine, final boolean isUdf, final int call, final int lineNo) {
        // The request carries a single line. Its line number and quantity come from the caller,
        // and project, GL account, department and cost centre come from baseLine.
        view.showProgress();
        TransactionDocument.TransactionDocumentLine line;
        if (call == 3) {
            // call type 3 always uses a quantity of one
            line = new TransactionDocument.TransactionDocumentLine(lineNo, 1.0, "",
                    baseLine.ProjectCode,
                    baseLine.GLAccount, baseLine.Department, baseLine.CostCentre);
        } else {
            line = new TransactionDocument.TransactionDocumentLine(lineNo, baseLine.Quantity, "",
                    baseLine.ProjectCode,
                    baseLine.GLAccount, baseLine.Department, baseLine.CostCentre);
        }

        // The account, date, currency and job come from the header, while the analysis code comes
        // from baseLine. The document always holds exactly the one line built above. The error
        // consumer receives every original argument.
        disposables.add(getApiService().getDefaultLineValues(AppUtils.newId(),
                new TransactionDocument(false, transactionEmployee, transactionHeader.getThAcCode(),
                        transactionHeader.getThTransDate(), transactionHeader.getThCurrency(), transactionHeader.getThJobCode(),
                        baseLine.AnalysisCode, Collections.singletonList(line)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ValidStateFilter(this))
                .subscribe(new LineLookupSuccessConsumer(this, isUdf, call), new DefaultLinesErrorConsumer(this, transactionHeader,
                        transactionEmployee, baseLine, isUdf, call, lineNo)));
    }

    public void lookupDepartments(final String toKeySubstring) {
        view.showProgress();
        disposables.add(getApiService().getDepartmentLookup(toKeySubstring.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DepartmentsFilter(this))
                .subscribe(departments -> {
                    // A TreeMap keeps the departments sorted by the string form of their code. For
                    // example, codes 9 and 10 become "10" then "9". If a code appears twice, the
                    // later name replaces the earlier one.
                    final TreeMap<String, String> departmentsData = new TreeMap<>();
                    for (final Department department : departments.getDepartments()) {
                        departmentsData.put("" + department.getCdCode(), department.getCdName());
                    }
                    // The cache is written before hideProgress and showDepartments, so it already
                    // holds the new map when the view is told.
                    LookupCache.INSTANCE.setDepartmentsList(departmentsData);

                    view.hideProgress();
                    view.showDepartments();

                    if (disposables.isDisposed()) view.hideProgress();
                }, new DepartmentLookupErrorConsumer(this, toKeySubstring)));
    }


    public void loadExpenseTypes(final boolean update, final int tag) {
        view.showProgress();
        // Boolean.TRUE is sent on every call. update and tag are not sent; they are kept only for
        // the consumer and for the retry.
        disposables.add(getApiService().getExpenseTypes(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ActiveStateFilter(this))
                .subscribe(new ExpenseTypesConsumer(this, update, tag), error -> {
                    view.hideProgress();
                    handleError(error, R.string.expense_type_lookup_error, () -> {
                        loadExpenseTypes(update, tag);
                    });
                }));
    }


    public void loadUserDefinedFields(final String toKeySubstring, boolean update, int tag) {
        view.showProgress();
        // Unlike loadExpenseTypes, this method also sends update and tag to the service. Only tag
        // reaches the render consumer, while the error consumer gets all three arguments.
        disposables.add(getApiService().getUserDefinedFieldsData(toKeySubstring.substring(0, 3),
                update, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new LineItemFilter(this))
                .subscribe(new LineItemRenderConsumer(this, tag), new UdfErrorConsumer(this, toKeySubstring,
                        update, tag)));
    }

    public void lookupGlAccounts(final String toKeySubstring) {
        view.showProgress();
        disposables.add(getApiService().getGLAccountLookup(toKeySubstring.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new GlAccountsFilter(this))
                .subscribe(new GlAccountsConsumer(this), error -> {
                    view.hideProgress();
                    handleError(error, R.string.gl_lookup_error, () -> {
                        lookupGlAccounts(toKeySubstring);
                    });
                }));
    }

    public void lookupUserDefinedEnabled(final String toKeySubstring) {
        view.showProgress();
        // Sends true as the second argument on every call, with the usual three-character key.
        disposables.add(getApiService().getUserDefinedEnabledLookup(toKeySubstring.substring(0, 3), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ActivePresenceFilter(this))
                .subscribe(new UdfFieldsConsumer(this), new UdfLookupErrorConsumer(this, toKeySubstring)));
    }

    public void lookupVatCodes(final String toKeySubstring) {
        view.showProgress();
        disposables.add(getApiService().getVatCodeLookup(toKeySubstring.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new OnlinePresenceFilter(this))
                .subscribe(vatRates -> {
                    view.hideProgress();

                    // A LinkedHashMap keeps the rates in the order the server returned them, keyed
                    // by code. A repeated code replaces the earlier rate but keeps its first
                    // position.
                    final LinkedHashMap<String, VatRate> vatCodesData = new LinkedHashMap<>();
                    for (VatRate rate : vatRates.getVatRates()) {
                        vatCodesData.put(rate.getSvCode(), rate);
                    }
                    LookupCache.INSTANCE.setVATRatesList(vatCodesData);

                    // The lines are redrawn only after the cache holds the new VAT map.
                    view.refreshLines();
                }, new VatLookupErrorConsumer(this, toKeySubstring)));
    }

    public void validateLine(final DocumentLine line) {
        view.showProgress();
        // Wraps the single DocumentLine in an AnalysisDocument with its line number, job, analysis
        // code, cost centre, department and VAT code. No other field of the line is sent.
        AnalysisDocument analysisDocument = new AnalysisDocument();
        final ArrayList<AnalysisDocument.AnalysisLine> lines = new ArrayList<>();
        lines.add(new AnalysisDocument.AnalysisLine(line.getTlLineNo(), line.getTlJobCode(),
                line.getTlAnalysisCode(), line.getTlCostCentre(), line.getTlDepartment(),
                line.getTlVATCode()));
        analysisDocument.setThLines(lines);
        disposables.add(getApiService().validateLines(AppUtils.newId(), analysisDocument)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ValidationResultFilter(this))
                .subscribe(new LineValidationConsumer(this), error -> {
                    view.hideProgress();
                    // The retry reads the getters of the same DocumentLine object again, so any
                    // changes made to it in the meantime are included.
                    handleError(error, R.string.validation_error, () -> {
                        validateLine(line);
                    });
                }));
    }
}
