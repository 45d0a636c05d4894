/*
 * Handles a successful line lookup response. Without line errors, it applies any returned settings
 * to the cached company config. It then seeds the shared lookup cache from the first returned
 * line, so that line's cost centre, GL account, VAT code, location, analysis code and department
 * resolve by name even if those lists were never fetched. Finally it hands the whole response to
 * the view. When line errors are present, it shows the first error's message in an alert instead.
 * Progress is hidden before either path.
 */
package app.udf.presenter;

import app.api.model.LookupCache;
import app.approval.TransactionResponse;
import app.tax.VatRate;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class LineLookupSuccessConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;
  public final boolean useCache;
  /**
   * useCache and pageSize are only forwarded to showTimesheetLines, on both the empty and
   * non-empty paths.
   */
  public final int pageSize;

  public LineLookupSuccessConsumer(ExpenseLinePresenter presenter, boolean useCache, int pageSize) {
    this.presenter = presenter;
    this.useCache = useCache;
    this.pageSize = pageSize;
  }

  @Override public void accept(Object result) {
    TransactionResponse response = (TransactionResponse) result;
    presenter.view.hideProgress();
    // With line errors nothing is cached and no lines are shown; the first error is shown instead.
    if (response.getLineErrors() == null || response.getLineErrors().isEmpty()) {
      if (response.getSettings() != null) {
        // Runs only when the response carries settings; a null settings object leaves the cached
        // config as it was.
        AppUtils.copyFields(response.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }
      LookupCache lookupCache = LookupCache.INSTANCE;
      // An empty list skips the cache steps, since get(0) throws on an empty list.
      if (response.getLineValues().isEmpty()) {
        presenter.view.showTimesheetLines(response, useCache, pageSize);
        return;
      }
      // Only the first line is examined, so codes that appear only on later lines add nothing to
      // the cache. Each check below follows one pattern: look the code up, and if it is absent,
      // build a one-entry map from the line's code and description and pass it to the matching
      // cache setter.
      if (lookupCache.getCostCentre(response.getLineValues().get(0).getTlCostCentre()) == null) {
        // cost centre not found in cache
        TreeMap<String, String> costCentres = new TreeMap<>();
        // Appending "" makes the key a string whatever type the getter returns, matching how the
        // other lookups key their maps.
        costCentres.put(response.getLineValues().get(0).getTlCostCentre() + "",
            response.getLineValues().get(0).getTlCostCentreDescription());
        lookupCache.setCostCentresList(costCentres);
      }
      // This GL entry is written even when the line's account name is null, in which case the code
      // maps to null.
      if (lookupCache.getGl(response.getLineValues().get(0).getTlGLCode() + "") == null) {
        // gl code not found in cache
        TreeMap<String, String> glCodes = new TreeMap<>();
        glCodes.put(response.getLineValues().get(0).getTlGLCode() + "",
            response.getLineValues().get(0).getTlGLAccountName());
        lookupCache.setGlAccountsList(glCodes);
      }
      // A cached VAT rate with no description counts as missing and is rebuilt from the line's
      // code, description and rate. The trailing true is passed unchanged to the VatRate
      // constructor.
      if (lookupCache.getVat(response.getLineValues().get(0).getTlVATCode() + "") == null
          || lookupCache.getVat(response.getLineValues().get(0).getTlVATCode() + "").getSvDesc() == null) {
        // vat code not found in cache OR cache item has no description, hence incomplete
        LinkedHashMap<String, VatRate> vatRates = new LinkedHashMap<>();
        vatRates.put(response.getLineValues().get(0).getTlVATCode() + "", new VatRate(response.getLineValues().get(0).getTlVATCode(),
            response.getLineValues().get(0).getTlVATCodeDescription(), response.getLineValues().get(0).getTlVATCodeRate(), true));
        lookupCache.setVATRatesList(vatRates);
      }
      // Location, analysis code and department are seeded only when the line's value is non-null
      // and non-empty, so a blank code is never used as a cache key.
      if (response.getLineValues().get(0).getTlLocation() != null
          && !response.getLineValues().get(0).getTlLocation().isEmpty()) {
        if (lookupCache.getLocation(response.getLineValues().get(0).getTlLocation() + "") == null) {
          // stock location not found in cache
          TreeMap<String, String> locations = new TreeMap<>();
          locations.put(response.getLineValues().get(0).getTlLocation() + "",
              response.getLineValues().get(0).getTlLocationName());
          lookupCache.setStockLocationsList(locations);
        }
      }
      if (response.getLineValues().get(0).getTlAnalysisCode() != null
          && !response.getLineValues().get(0).getTlAnalysisCode().isEmpty()) {
        // line returned has an analysis code
        if (lookupCache.getAnalysisCode(response.getLineValues().get(0).getTlAnalysisCode() + "") == null) {
          // analysis code not found in cache
          TreeMap<String, String> analysisCodes = new TreeMap<>();
          // The description comes from the nested analysis object, so getAnalysis() must be
          // non-null whenever an uncached analysis code is present, or this line throws.
          analysisCodes.put(response.getLineValues().get(0).getTlAnalysisCode() + "",
              response.getLineValues().get(0).getAnalysis().getAnDescription());
          lookupCache.setAnalysisCodesList(analysisCodes);
        }
      }
      if (response.getLineValues().get(0).getTlDepartment() != null
          && !response.getLineValues().get(0).getTlDepartment().isEmpty()) {
        if (lookupCache.getDepartment(response.getLineValues().get(0).getTlDepartment() + "") == null) {
          // department code not found in cache
          TreeMap<String, String> departmentCodes = new TreeMap<>();
          departmentCodes.put(response.getLineValues().get(0).getTlDepartment() + "",
              response.getLineValues().get(0).getTlDepartmentDescription());
          lookupCache.setDepartmentsList(departmentCodes);
        }
      }
      // GL seeding is repeated here, this time gated on a non-empty account name.
      if (response.getLineValues().get(0).getTlGLAccountName() != null
          && !response.getLineValues().get(0).getTlGLAccountName().isEmpty()) {
        if (lookupCache.getGl(response.getLineValues().get(0).getTlGLCode() + "") == null) {
          // gl code not found in cache
          TreeMap<String, String> glCodes = new TreeMap<>();
          glCodes.put(response.getLineValues().get(0).getTlGLCode() + "",
              response.getLineValues().get(0).getTlGLAccountName());
          lookupCache.setGlAccountsList(glCodes);
        }
      }
      // The view gets the full response with every line, not just the first one used for seeding.
      presenter.view.showTimesheetLines(response, useCache, pageSize);
    } else {
      // The alert title is a fixed string rather than a resource, and any errors after the first
      // are not shown.
      presenter.view.showAlert("Something went wrong", response.getLineErrors().get(0).getErrorMessage());
    }
  }
}
