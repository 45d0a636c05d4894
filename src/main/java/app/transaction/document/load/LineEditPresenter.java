/*
 * Drives the line edit screen. Each public request method first shows progress on the
 * LineEditView, then sends one API call whose result is delivered on the Android main thread,
 * passed through a filter predicate and handed to a separate success or error consumer that
 * receives this presenter. The line being edited lives in the LookupCache singleton, and the
 * constructor seeds the cache's VAT, GL account and stock location lists from it before any lookup
 * runs. Every call's subscription is added to the inherited disposables. setLineDescription is the
 * one method that works only in memory on the given line.
 */
package app.transaction.document.load;

import app.api.model.LookupCache;
import app.api.payload.AnalysisDocument;
import app.api.payload.TransactionDocument;
import app.approval.DocumentLine;
import app.auth.flow.BasePresenter;
import app.employee.settings.User;
import app.model.account.DravolinDocument;
import app.tax.VatRate;
import app.transaction.line.view.LineEditView;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class LineEditPresenter extends BasePresenter<LineEditView> {


    public LineEditPresenter(LineEditView lineEditView) {
        this.view = lineEditView;
        // Seeds the lookup lists from the cached line at construction. A screen opened on an
        // existing line therefore has its current VAT code, GL account and location in the cache
        // before any lookup is made.
        restoreEditState();
    }

    /**
     * Requests server default values for one line. Only applyDefault 3 resets the quantity to 1
     * and fills in company defaults. Any other value, such as the 0 sent on a location change,
     * sends the line's own quantity, stock code and job code. isQtyChange and applyDefault are
     * passed unchanged to the success and error consumers.
     */
    public void applyDefaultLine(DravolinDocument.TransactionHeader transactionHeader, String thOurRef, DocumentLine line, boolean isQtyChange, int applyDefault) {
        view.showProgress();
        TransactionDocument.TransactionDocumentLine docLine;
        if (applyDefault == 3) {
            // Start from a quantity of 1 and the company's default line values
            docLine = new TransactionDocument.TransactionDocumentLine(line.getTlLineNo(), 1.0, line.getTlStockCode(), line.getTlJobCode());
            User currentUser = LookupCache.INSTANCE.getUserProfile();
            docLine.tlLocation = currentUser.getCompanySettings().getDefaultLocation();
            // The GL default is applied only when it is positive. For 0 or less, the new line
            // keeps the GL code it already holds, while location, cost centre and department are
            // copied even when empty.
            if (currentUser.getCompanySettings().getDefaultNonStockGLAccount() > 0) {
                docLine.tlGLCode = currentUser.getCompanySettings().getDefaultNonStockGLAccount();
            }
            docLine.tlCostCentre = currentUser.getCompanySettings().getDefaultCostCentre();
            docLine.tlDepartment = currentUser.getCompanySettings().getDefaultDepartment();
        } else {
            docLine = new TransactionDocument.TransactionDocumentLine(line.getTlLineNo(), line.getTlQty(), line.getTlStockCode(), line.getTlJobCode());
        }
        // The request always carries exactly one line, in an immutable single-element list.
        List<TransactionDocument.TransactionDocumentLine> lines = Collections.singletonList(docLine);
        // Each call generates a fresh id. The document combines thOurRef as given with the
        // header's account, date, currency, job and analysis codes. The error consumer receives
        // every argument of this call.
        disposables.add(getApiService().getDefaultLineValues(AppUtils.newId(),
                new TransactionDocument(false, thOurRef, transactionHeader.getThAcCode(), transactionHeader.getThTransDate(), transactionHeader.getThCurrency(), transactionHeader.getThJobCode(), transactionHeader.getThAnalysisCode(), lines))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new SettingsPredicate(LineEditPresenter.this))
                .subscribe(new TransactionLoadHandler(this,isQtyChange, applyDefault), new DefaultLinesErrorHandler(this, transactionHeader, thOurRef, line, isQtyChange, applyDefault)));
    }

    /**
     * Searches by the first three characters only, so "SALES" queries "SAL". A name shorter than
     * three characters throws StringIndexOutOfBoundsException before any request. The full name
     * goes to the error consumer.
     */
    public void lookupGlAccount(String accountName) {
        view.showProgress();
        disposables.add(getApiService().getGLAccountLookup(accountName.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new DocumentPermissionCheck(this))
                .subscribe(new CostCentreLoadHandler(this), new GlLookupErrorHandler(this, accountName)));
    }

    /**
     * Same three-character rule as the GL lookup. A location name under three characters throws
     * before the request.
     */
    public void lookupStockLocation(String locationName) {
        view.showProgress();
        disposables.add(getApiService().getLocationLookup(locationName.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new LocationsPredicate(this))
                .subscribe(new LocationsHandler(this), new LocationLookupErrorHandler(this, locationName)));
    }

    /**
     * Same three-character rule. "STD20" queries "STD", and the full code is kept for the error
     * consumer.
     */
    public void lookupVatCode(String vatCode) {
        view.showProgress();
        disposables.add(getApiService().getVatCodeLookup(vatCode.substring(0, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new VatRatesPredicate(this))
                .subscribe(new VatRatesHandler(this), new VatLookupErrorHandler(this, vatCode)));
    }

    /**
     * Sends only the analysis-related fields of one line for validation: line number, job,
     * analysis code, cost centre, department and VAT code. Quantity, stock code and descriptions
     * are not part of the request.
     */
    public void validateLine(DocumentLine line) {
        view.showProgress();
        AnalysisDocument analysisDocument = new AnalysisDocument();
        List<AnalysisDocument.AnalysisLine> lines = new ArrayList<>();
        AnalysisDocument.AnalysisLine analysisLine = new AnalysisDocument.AnalysisLine(line.getTlLineNo(), line.getTlJobCode(), line.getTlAnalysisCode(), line.getTlCostCentre(), line.getTlDepartment(), line.getTlVATCode());
        lines.add(analysisLine);
        analysisDocument.setThLines(lines);
        disposables.add(getApiService().validateLines(AppUtils.newId(), analysisDocument)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new ValidationPredicate(this))
                .subscribe(new ValidationResultHandler(this), new ValidationErrorHandler(this, line)));
    }

    /**
     * Writes one description line at index lineNo, creating the list when it is absent. An
     * existing entry at lineNo is overwritten.
     */
    public void setLineDescription(DocumentLine line, int lineNo, String lineDescription) {
        if (line.getTlDescr() == null) {
            List<String> descLines = new ArrayList<>();
            line.setTlDescr(descLines);
        }
        //Pad the description with empty lines up to the given line number
        while (line.getTlDescr().size() <= lineNo) {
            line.getTlDescr().add("");
        }
        line.getTlDescr().set(lineNo, lineDescription);
    }

    /**
     * Does nothing when no line is cached for editing. Each non-null code becomes a one-entry map
     * passed to the cache, carrying only the line's current value with its stored name, or
     * description and rate for VAT.
     */
    public void restoreEditState() {
        LookupCache cache = LookupCache.INSTANCE;
        DocumentLine line = cache.getMyTransactionLineEditObj();
        if (line != null) {
            LinkedHashMap<String, VatRate> vatRateLinkedHashMap = new LinkedHashMap<>();
            if (line.getTlVATCode() != null){
                vatRateLinkedHashMap.put(line.getTlVATCode(),
                        new VatRate(line.getTlVATCode(),
                                line.getTlVATCodeDescription(),
                                line.getTlVATCodeRate(),
                                true));
                cache.setVATRatesList(vatRateLinkedHashMap);
            }
            if (line.getTlGLCode() != null) {
                TreeMap<String, String> glMap = new TreeMap<>();
                // Concatenating with "" gives the String form of the code for the key, so a GL
                // code of 4000 becomes "4000". The location below is keyed the same way.
                glMap.put(line.getTlGLCode() + "", line.getTlGLAccountName());
                cache.setGlAccountsList(glMap);
            }
            if (line.getTlLocation() != null) {
                TreeMap<String, String> stockLocationList = new TreeMap<>();
                stockLocationList.put(line.getTlLocation() + "", line.getTlLocationName());
                cache.setStockLocationsList(stockLocationList);
            }
        }
    }
}
