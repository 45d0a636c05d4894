package app.document.callbacks;

import app.client.mobile.api.ApiService;
import app.api.model.LookupCache;
import app.client.mobile.api.model.TransactionDocument;
import app.employee.settings.CompanyConfiguration;
import app.tax.Currency;
import app.api.payload.DocumentActionRequest;
import app.api.payload.DocumentLinesRequest;
import app.api.payload.DocumentReference;
import app.api.payload.ExpenseDocument;
import app.auth.flow.BasePresenter;
import app.transaction.document.view.TransactionDocumentView;
import app.util.AppUtils;

import java.util.TreeMap;

/**
 * Each request shows progress first. Its success or error handler must hide it again.
 */
public class DocumentPresenter extends BasePresenter<TransactionDocumentView> {
    /**
     * The cache must already hold the edit object, or getDocument() fails.
     */
    public DocumentPresenter(TransactionDocumentView view) {
        this.view = view;
        LookupCache cache = LookupCache.INSTANCE;
        TransactionDocument.TransactionHeader trxnDoc = cache.getMyTransactionEditObj().getDocument();
        // The currency list is seeded with the document's own currency, so lookups work before any
        // currency request.
        TreeMap<Integer, Currency> currencyList = new TreeMap<>();
        currencyList.put(trxnDoc.getThCurrency(),
                new Currency(trxnDoc.getThCurrency().intValue(), trxnDoc.getThCurrencyDescription(),
                trxnDoc.getThCurrencyPrintSymbol(), trxnDoc.getThCurrencyScreenSymbol(), trxnDoc.getThDailyRate()));
        cache.setCurrencyList(currencyList);
        // The analysis list is replaced only when the document carries analysis. Otherwise the
        // previous list stays.
        if (trxnDoc.getAnalysis() != null) {
            TreeMap<String, String> analysisList = new TreeMap<>();
            analysisList.put(trxnDoc.getThAnalysisCode(), trxnDoc.getAnalysis().getAnDescription());
            cache.setAnalysisCodesList(analysisList);
        }
        // expense documents need the mileage fuel bands
        if (trxnDoc.getThLongYourRef() != null && trxnDoc.getThLongYourRef().startsWith("EXP")
                || trxnDoc.getThOurRef().startsWith("EXP")) {
            getFuelBands();
        }
    }

    /**
     * Titles longer than three characters lose their first three, so "ABC123" is sent as "123".
     * Titles of three or fewer are sent whole.
     */
    public void loadOnBehalfOf(String title) {
        view.showProgress();
        disposables.c(getApiService().getOnBehalfOf(title.length() > 3 ? title.substring(3) : title).b(d.a.j.a.a_2.a())
                .f(getMainScheduler()).a(new ApprovalPredicate(this))
                .c(new OnBehalfOfSuccessHandler(this), new OnBehalfOfErrorHandler(this, title)));
    }

    /**
     * Sends the cached lines with docNumber. The success handler copies only the returned lines
     * back.
     */
    public void writeOffDocument(String docNumber) {
        view.showProgress();
        disposables.c(getApiService()
                .writeOff("12345",
                new DocumentLinesRequest(docNumber, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new WriteOffPredicate(this))
                .c(new SavedDocumentConsumer(this), new WriteOffErrorHandler(this, docNumber)));
    }

    public void selfApproveDocument(String docNumber) {
        view.showProgress();
        // The action name "SelfApprove" is fixed. Only the document number changes between calls.
        disposables.c(getApiService().selfApprove(AppUtils.getCompanyId(), new DocumentActionRequest("SelfApprove", docNumber))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new ResponseReadyFilter(this))
                .c(new DocumentSuccessHandler(this), new SelfApproveErrorHandler(this, docNumber)));
    }

    /**
     * Sends the cached header. On success the whole cached edit object is replaced by the
     * response.
     */
    public void saveDocument() {
        view.showProgress();
        disposables.c(getApiService().updateDocument("12345", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument())
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new UpdatePredicate(this))
                .c(new DocumentSaveConsumer(this), new DocumentUpdateErrorHandler(this)));
    }

    public void cancelApprovalRequest(String docNumber) {
        view.showProgress();
        disposables.c(getApiService().cancelApproval("12345", new DocumentActionRequest("Cancel", docNumber))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new CancelApprovalPredicate(this))
                .c(new ResponseBodyConsumer(this), new CancelApprovalErrorHandler(this, docNumber)));
    }

    /**
     * isExpenseFlow is not sent to the server. It only reaches the success and error handlers.
     */
    public void convertDocument2(String documentCode, String targetDocType, byte isExpenseFlow) {
        view.showProgress();
        disposables.c(getApiService().convertDocument("12345", new DocumentReference(documentCode, targetDocType))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new ConvertPredicate(this))
                .c(new ConvertSuccessHandler(this, isExpenseFlow),
                new ConvertErrorHandler(this, documentCode, targetDocType, isExpenseFlow)));
    }

    /**
     * The response becomes the new cached edit object.
     */
    public void createDocument2() {
        view.showProgress();
        disposables.c(getApiService().createDocument("12345", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument())
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new CreatePredicate(this))
                .c(new CreatedDocumentConsumer(this), new CreateErrorHandler(this)));
    }

    public void deleteDocument2(String documentCode) {
        view.showProgress();
        disposables.c(getApiService().deleteDocument(documentCode).b(d.a.j.a.a_2.a()).f(getMainScheduler())
                .a(new DeletePredicate(this))
                .c(new DocumentDeleteConsumer(this), new DocumentDeleteErrorRetry(this, documentCode)));
    }

    public void loadApproverList(String name, String code) {
        view.showProgress();
        disposables.c(getApiService().getApproverList(name, code).b(d.a.j.a.a_2.a()).f(getMainScheduler())
                .a(new ApproverListPredicate(this))
                .c(new ApproverListConsumer(this), new TransactionErrorRetry(this, name, code)));
    }

    /**
     * currencyName needs at least three characters, or substring(3) throws. Only the remainder is
     * looked up.
     */
    public void loadCurrency(String currencyName) {
        view.showProgress();
        disposables.c(getApiService().getCurrencyLookup(currencyName.substring(3)).b(d.a.j.a.a_2.a()).f(getMainScheduler())
                .a(new CurrencyUpdateReadyFilter(this))
                .c(new CurrencyListConsumer(this), new CurrencyLookupErrorHandler(this, currencyName)));
    }

    public void loadDocument(String documentCode) {
        view.showProgress();
        disposables.c(getApiService().getDocument(documentCode, false).b(d.a.j.a.a_2.a()).f(getMainScheduler())
                .a(new IsReadyFilter(this))
                .c(new DocumentRefreshConsumer(this, documentCode), new DocumentErrorRetry(this, documentCode)));
    }

    /**
     * The user profile and its company settings must be cached. Both expense accounts are read at
     * call time.
     */
    public void loadExpenseDocument(String documentCode) {
        view.showProgress();
        d.a.k.a_2 disposables = this.disposables;
        ApiService apiService = getApiService();
        LookupCache cache = LookupCache.INSTANCE;
        disposables.c(apiService.getDocumentForExpenses(documentCode,
                cache.getUserProfile().getCompanySettings().getPersonalExpenseAccount(),
                cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount(), false)
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new DocumentLoadReadyFilter(this))
                .c(new DocumentLoadConsumer(this, documentCode), new DocumentErrorHandler(this, documentCode)));
    }

    /**
     * No progress is shown here. The constructor calls this as a side load for expense documents.
     */
    public void getFuelBands() {
        disposables.c(getApiService().getFuelBands().b(d.a.j.a.a_2.a()).f(getMainScheduler())
                .a(new SettingsReadyFilter(this)).c(MileageBandConsumer.INSTANCE, new FuelErrorHandler(this)));
    }

    /**
     * docNumber needs at least three characters, and only the part after them is sent.
     */
    public final void loadHeaderValues(String docNumber, String supplierName, String invoiceNumber,
                                       boolean isViaOnNextTaken, boolean avoidTransactionLookUpCall) {
        view.showProgress();
        disposables.c(getApiService().getHeaderValues(new ExpenseDocument(docNumber.substring(3), supplierName, invoiceNumber))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new CompanyCheckPredicate(this))
                .c(new TransactionLoadHandler(this, avoidTransactionLookUpCall, isViaOnNextTaken),
                new HeaderRetryErrorHandler(this, docNumber, supplierName, invoiceNumber, isViaOnNextTaken,
                avoidTransactionLookUpCall)));
    }

    /**
     * The supplier is null, and the cached expense accounts are sent instead of an invoice number.
     */
    public void loadExpenseHeader(String docNumber) {
        view.showProgress();
        LookupCache cache;
        disposables.c(getApiService()
                .getHeaderValues(new ExpenseDocument(docNumber.substring(3), null,
                (cache = LookupCache.INSTANCE).getUserProfile().getCompanySettings().getPersonalExpenseAccount(),
                cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount()))
                .b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new HeaderSuccessHandler(this))
                .c(new HeaderReadyFilter(this), new HeaderErrorHandler(this, docNumber)));
    }

    /**
     * The type's prefix picks the setting. For example, "PIN000123" reads getApprovalEnabledPIN(),
     * and an unknown prefix gives false.
     */
    public boolean isApprovalEnabled(String type) {
        CompanyConfiguration companyConfiguration = LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration();
        boolean startsWith = type.startsWith("SQU");
        boolean enabled = true;
        if (startsWith) {
            // SQU and PQU settings are counts, and only a value above zero enables approval.
            return companyConfiguration.getApprovalEnabledSQU().intValue() <= 0 ? false : enabled;
        }
        if (type.startsWith("PQU")) {
            return companyConfiguration.getApprovalEnabledPQU().intValue() <= 0 ? false : enabled;
        }
        // The other settings are Boolean and are unboxed on return. A null value throws
        // NullPointerException.
        Boolean approvalEnabled;
        if (type.startsWith("POR")) {
            approvalEnabled = companyConfiguration.getApprovalEnabledPOR();
        } else if (type.startsWith("SCR")) {
            approvalEnabled = companyConfiguration.getApprovalEnabledSCR();
        } else if (type.startsWith("PIN")) {
            approvalEnabled = companyConfiguration.getApprovalEnabledPIN();
        } else if (type.startsWith("PCR")) {
            approvalEnabled = companyConfiguration.getApprovalEnabledPCR();
        } else if (type.startsWith("TSH")) {
            approvalEnabled = companyConfiguration.getApprovalEnabledTSH();
        } else {
            // "EXP" is tested last. Any prefix not listed returns false without reading the
            // configuration.
            if (!type.startsWith("EXP")) {
                return false;
            }
            approvalEnabled = companyConfiguration.getApprovalEnabledEXP();
        }
        return approvalEnabled;
    }
}
