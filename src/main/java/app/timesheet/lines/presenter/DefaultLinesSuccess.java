/*
 * Applies the server's default values for a timesheet line to the line being edited in
 * LookupCache. Only the first returned line item is read; its value, discount, location, VAT, GL,
 * rate, cost-centre and department fields are copied, and its analysis fields are copied only when
 * clearAnalysis is false. One-entry maps are then passed to the cache's list setters so the line's
 * codes have descriptions, and the view shows the defaults. If the response has no line values but
 * does have errors, an alert is shown instead.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.approval.DocumentLine;
import app.approval.TimesheetLineError;
import app.approval.TransactionLines;
import app.tax.TimesheetRate;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class DefaultLinesSuccess implements Consumer<TransactionLines> {

    public final TimesheetLinesPresenter presenter;
    /**
     * Set by lookupLineDefaults: true when a lookup criterion with record type JA applies to
     * timesheets or to no document type.
     */
    public final boolean clearAnalysis;

    public DefaultLinesSuccess(TimesheetLinesPresenter presenter, boolean clearAnalysis) {
        this.presenter = presenter;
        this.clearAnalysis = clearAnalysis;
    }

    @Override
    public void accept(TransactionLines transactionLines) {
        // Line values take precedence, so errors are ignored whenever values are present; when
        // both lists are null or empty nothing is shown, but progress is still hidden at the end.
        if (transactionLines.getLineValues() != null && !transactionLines.getLineValues().isEmpty()) {
            LookupCache lookupCache = LookupCache.INSTANCE;
            // The edit line is changed in place and must be non-null here, or the first setter
            // call throws.
            DocumentLine line = lookupCache.getMyTransactionLineEditObj();
            // Every field comes from element 0; later items are ignored, which fits the
            // single-line request that lookupLineDefaults sends.
            line.setTlNetValue(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlNetValue());
            line.setTlDiscount(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlDiscount());
            line.setTlLocation(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlLocation());
            line.setTlLocationName(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlLocationName());
            line.setTlVATCode(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlVATCode());
            line.setTlVATCodeDescription(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlVATCodeDescription());
            line.setTlVATCodeRate(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlVATCodeRate());
            line.setTlGLCode(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlGLCode());
            line.setTlGLAccountName(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlGLAccountName());
            if (!clearAnalysis) {
                line.setTlAnalysisCode(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                        .getTlAnalysisCode());
                line.setAnalysis(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                        .getAnalysis());
            } else {
                // With clearAnalysis the code becomes an empty string rather than null and the
                // analysis object keeps its previous value; the empty code also skips the analysis
                // seeding below.
                line.setTlAnalysisCode("");
            }
            // A new TimesheetRate is built from the returned rate's description alone; the
            // returned item's getTimesheetRate must be non-null.
            line.setTimesheetRate(new TimesheetRate(((TransactionLines.LineItem) transactionLines.getLineValues()
                    .get(0)).getTimesheetRate().trDescription));
            line.setTlCostCentre(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlCostCentre());
            line.tlCostCentreDescription = ((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlCostCentreDescription();
            line.setTlDepartment(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlDepartment());
            line.setTlDepartmentDescription(((TransactionLines.LineItem) transactionLines.getLineValues().get(0))
                    .getTlDepartmentDescription());
            // Company settings that come back with the defaults are copied field by field into the
            // cached company config; without them the config is left as it was.
            if (transactionLines.getSettings() != null) {
                AppUtils.copyFields(transactionLines.getSettings(), lookupCache.getCompanyConfig());
            }
            // The cache lookup runs before the null check, so getDepartment is called even for a
            // null code; a missing non-null code is passed to setDepartmentsList as a one-entry
            // code-to-description map.
            if (lookupCache.getDepartment(line.getTlDepartment()) == null && line.getTlDepartment() != null) {
                TreeMap<String, String> departments = new TreeMap<>();
                departments.put(line.getTlDepartment(), line.getTlDepartmentDescription());
                lookupCache.setDepartmentsList(departments);
            }
            // Cost centres follow the same rule as departments: a non-null code with no cached
            // entry is passed on with its description as a one-entry map.
            if (lookupCache.getCostCentre(line.getTlCostCentre()) == null && line.getTlCostCentre() != null) {
                TreeMap<String, String> costCentres = new TreeMap<>();
                costCentres.put(line.getTlCostCentre(), line.getTlCostCentreDescription());
                lookupCache.setCostCentresList(costCentres);
            }
            // The analysis description comes from the line's analysis object, which must be
            // non-null once the code is non-null and non-empty.
            if (lookupCache.getAnalysisCode(line.getTlAnalysisCode()) == null && line.getTlAnalysisCode() != null
                    && !"".equals(line.getTlAnalysisCode())) {
                TreeMap<String, String> analysisCodes = new TreeMap<>();
                analysisCodes.put("" + line.getTlAnalysisCode(), line.getAnalysis().getAnDescription());
                lookupCache.setAnalysisCodesList(analysisCodes);
            }
            // The rate is looked up by the line's stock code (the rate code), the key the seeded
            // entry uses. This matches restoreLists.
            if (lookupCache.getRate("" + line.getTlStockCode()) == null
                    && line.getTimesheetRate().getTrDescription() != null) {
                // Example: stock code 42, rate description "Overtime" and no cached rate "42" give
                // the map {"42" -> "Overtime"}.
                TreeMap<String, String> rateCodes = new TreeMap<>();
                rateCodes.put("" + line.getTlStockCode(), line.getTimesheetRate().getTrDescription());
                lookupCache.setRateCodesList(rateCodes);
            }
            // Reached only after the line and the cache are both updated, so the view reads the
            // new defaults.
            presenter.view.showLineDefaults();
        } else if (transactionLines.getLineErrors() != null && !transactionLines.getLineErrors().isEmpty()) {
            // Only the first error's message is shown, under a fixed English title rather than a
            // string resource.
            presenter.view.showAlert("Something went wrong",
                    ((TimesheetLineError) transactionLines.getLineErrors().get(0)).getErrorMessage());
        }
        // Runs on every outcome, including a response with neither values nor errors.
        presenter.view.hideProgress();
    }
}
