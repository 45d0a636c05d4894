/*
 * Drives a transaction document screen: each public action shows progress, issues one API call and
 * adds the subscription to the shared disposables. Results are observed on the Android main thread
 * and pass through a filter, such as UpdatePredicate, that drops them while the view is detached.
 * They then reach a success consumer or an error handler; handlers such as WriteOffErrorHandler
 * hide progress and give handleError a retry that calls the same method with the same arguments.
 * State passes between calls through LookupCache.INSTANCE. The constructor requires a cached edit
 * object, and save, create and write-off read it and update it.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.api.DravolinApi;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class DocumentPresenter extends BasePresenter<TransactionDocumentView> {
    /**
     * Seeds the currency list with only the edited document's currency. When the header carries an
     * analysis, it also seeds the analysis list with its one code. Both replace any cached lists,
     * and LookupCache must already hold an edit object with a header.
     */
    public DocumentPresenter(TransactionDocumentView view) {
        this.view = view;
        LookupCache cache = LookupCache.INSTANCE;
        DravolinDocument.TransactionHeader trxnDoc = cache.getMyTransactionEditObj().getDocument();
        TreeMap<Integer, Currency> currencyList = new TreeMap<>();
        currencyList.put(trxnDoc.getThCurrency(),
                new Currency(trxnDoc.getThCurrency().intValue(), trxnDoc.getThCurrencyDescription(),
                trxnDoc.getThCurrencyPrintSymbol(), trxnDoc.getThCurrencyScreenSymbol(), trxnDoc.getThDailyRate()));
        cache.setCurrencyList(currencyList);
        if (trxnDoc.getAnalysis() != null) {
            TreeMap<String, String> analysisList = new TreeMap<>();
            analysisList.put(trxnDoc.getThAnalysisCode(), trxnDoc.getAnalysis().getAnDescription());
            cache.setAnalysisCodesList(analysisList);
        }
        // expense documents need the mileage fuel bands
        if (trxnDoc.getThLongYourRef() != null && trxnDoc.getThLongYourRef().startsWith("EXP")
                || trxnDoc.getThOurRef().startsWith("EXP")) {
            // && binds before ||, so bands load when the long reference is non-null and starts
            // with EXP, or else when the our-reference does. For example, a null long reference
            // with our-reference EXP1 still loads them.
            getFuelBands();
        }
    }

    public void loadOnBehalfOf(String title) {
        view.showProgress();
        // Only titles longer than three characters lose their first three: EXP123 sends 123, while
        // EXP sends EXP unchanged. observeOn precedes the filter, so the filter and both handlers
        // run on the main thread.
        disposables.add(getApiService().getOnBehalfOf(title.length() > 3 ? title.substring(3) : title).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler()).filter(new ApprovalPredicate(this))
                .subscribe(new OnBehalfOfSuccessHandler(this), new OnBehalfOfErrorHandler(this, title)));
    }

    public void writeOffDocument(String docNumber) {
        view.showProgress();
        // Sends the cached header's current lines with the document number; SavedDocumentConsumer
        // then copies the server's lines back into the same cached object.
        disposables.add(getApiService()
                .writeOff("12345",
                new DocumentLinesRequest(docNumber, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new DocumentEventFilter(this))
                .subscribe(new SavedDocumentConsumer(this), new WriteOffErrorHandler(this, docNumber)));
    }

    public void selfApproveDocument(String docNumber) {
        view.showProgress();
        // A new identifier from AppUtils.newId() is sent with each request, including retries,
        // since they call this method again.
        disposables.add(getApiService().selfApprove(AppUtils.newId(), new DocumentActionRequest("SelfApprove", docNumber))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new ResponseReadyFilter(this))
                .subscribe(new DocumentSuccessHandler(this), new SelfApproveErrorHandler(this, docNumber)));
    }

    public void saveDocument() {
        view.showProgress();
        // Must run before the header is read for the request, since the header is the only part
        // sent; createDocument2 does the same.
        sendWrapperFields(LookupCache.INSTANCE.getMyTransactionEditObj());
        disposables.add(getApiService().updateDocument("12345", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new UpdatePredicate(this))
                .subscribe(new DocumentSaveConsumer(this), new NullElementErrorHandler(this)));
    }

    /**
     * Only the header is sent, so the creating device and the copy source set on the wrapper
     * travel on the header.
     */
    private static void sendWrapperFields(DravolinDocument edit) {
        // Assigns into the cached header itself, so the copied values stay on it after the
        // request.
        edit.getDocument().mtiCreatedByDeviceID = edit.getMtiCreatedByDeviceID();
        edit.getDocument().CopiedFromOurRef = edit.getCopiedFromOurRef();
    }

    public void cancelApprovalRequest(String docNumber) {
        view.showProgress();
        // On success only the view changes; ResponseBodyConsumer does not read the response body.
        disposables.add(getApiService().cancelApproval("12345", new DocumentActionRequest("Cancel", docNumber))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CancelApprovalPredicate(this))
                .subscribe(new ResponseBodyConsumer(this), new CancelApprovalErrorHandler(this, docNumber)));
    }

    public void convertDocument2(String documentCode, String targetDocType, byte isExpenseFlow) {
        view.showProgress();
        // The flag is not sent. It is only handed to the success handler and kept by
        // ConvertErrorHandler, so a retry rebuilds both with the same value.
        disposables.add(getApiService().convertDocument("12345", new DocumentReference(documentCode, targetDocType))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new ConvertPredicate(this))
                .subscribe(new TypedSaveHandler(this, isExpenseFlow),
                new ConvertErrorHandler(this, documentCode, targetDocType, isExpenseFlow)));
    }

    public void createDocument2() {
        view.showProgress();
        sendWrapperFields(LookupCache.INSTANCE.getMyTransactionEditObj());
        // The created document returned by the server replaces the cached edit object in
        // CreatedDocumentConsumer.
        disposables.add(getApiService().createDocument("12345", LookupCache.INSTANCE.getMyTransactionEditObj().getDocument())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CreatePredicate(this))
                .subscribe(new CreatedDocumentConsumer(this), new ErrorRetryHandler(this)));
    }

    public void deleteDocument2(String documentCode) {
        view.showProgress();
        // Only the document code is sent; no cached state is read or changed here.
        disposables.add(getApiService().deleteDocument(documentCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                .filter(new DeletePredicate(this))
                .subscribe(new DocumentDeleteConsumer(this), new DocumentDeleteErrorRetry(this, documentCode)));
    }

    public void loadApproverList(String name, String code) {
        view.showProgress();
        // On success the approval request goes to the view's transaction details; name and code
        // are also passed to the error handler.
        disposables.add(getApiService().getApproverList(name, code).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                .filter(new ApproverListPredicate(this))
                .subscribe(new ApproverListConsumer(this), new TransactionErrorRetry(this, name, code)));
    }

    public void loadCurrency(String currencyName) {
        view.showProgress();
        // Precondition: currencyName has at least three characters, since the first three are
        // always removed (ABC12 looks up 12). The untrimmed name goes to
        // CurrencyLookupErrorHandler for retries.
        disposables.add(getApiService().getCurrencyLookup(currencyName.substring(3)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                .filter(new CurrencyUpdateReadyFilter(this))
                .subscribe(new CurrencyListConsumer(this), new CurrencyLookupErrorHandler(this, currencyName)));
    }

    public void loadDocument(String documentCode) {
        view.showProgress();
        // The second argument is fixed at false, and the fetched document goes to the view through
        // DocumentRefreshConsumer.
        disposables.add(getApiService().getDocument(documentCode, false).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                .filter(new IsReadyFilter(this))
                .subscribe(new DocumentRefreshConsumer(this, documentCode), new DocumentErrorRetry(this, documentCode)));
    }

    public void loadExpenseDocument(String documentCode) {
        view.showProgress();
        CompositeDisposable disposables = this.disposables;
        DravolinApi apiService = getApiService();
        LookupCache cache = LookupCache.INSTANCE;
        // Requires a cached user profile with company settings; its personal and credit card
        // expense accounts are sent alongside the document code.
        disposables.add(apiService.getDocumentForExpenses(documentCode,
                cache.getUserProfile().getCompanySettings().getPersonalExpenseAccount(),
                cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount(), false)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new DocumentEventReadyFilter(this))
                .subscribe(new DocumentLoadConsumer(this, documentCode), new DocumentErrorHandler(this, documentCode)));
    }

    public void getFuelBands() {
        // Unlike the other calls it shows no progress. The bands arrive through the shared
        // MileageBandConsumer, which only fills the cache.
        disposables.add(getApiService().getFuelBands().observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                .filter(new SettingsReadyFilter(this)).subscribe(MileageBandConsumer.INSTANCE, new FuelErrorHandler(this)));
    }

    public final void loadHeaderValues(String docNumber, String supplierName, String invoiceNumber,
                                       boolean isViaOnNextTaken, boolean avoidTransactionLookUpCall) {
        view.showProgress();
        // The document number loses its first three characters, so it needs at least three. The
        // two flags are passed to the success handler, and all five inputs go to the error handler
        // for retries.
        disposables.add(getApiService().getHeaderValues(new ExpenseDocument(docNumber.substring(3), supplierName, invoiceNumber))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CompanyCheckPredicate(this))
                .subscribe(new TransactionLoadHandler(this, avoidTransactionLookUpCall, isViaOnNextTaken),
                new HeaderRetryErrorHandler(this, docNumber, supplierName, invoiceNumber, isViaOnNextTaken,
                avoidTransactionLookUpCall)));
    }

    public void loadExpenseHeader(String docNumber) {
        view.showProgress();
        LookupCache cache;
        // cache is assigned inside the argument list and reused for the second account, and the
        // supplier name is sent as null.
        disposables.add(getApiService()
                .getHeaderValues(new ExpenseDocument(docNumber.substring(3), null,
                (cache = LookupCache.INSTANCE).getUserProfile().getCompanySettings().getPersonalExpenseAccount(),
                cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new TransactionHeaderReadyFilter(this))
                .subscribe(new CurrencyListSuccessHandler(this), new HeaderErrorHandler(this, docNumber)));
    }

    public boolean isApprovalEnabled(String type) {
        // Requires a cached user profile with a company configuration.
        CompanyConfiguration companyConfiguration = LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration();
        boolean startsWith = type.startsWith("SQU");
        boolean enabled = true;
        // Prefixes are tested in a fixed order, and only the first match counts. SQU and PQU use a
        // numeric setting where any positive value enables approval: 2 gives true, while 0 or -1
        // gives false.
        if (startsWith) {
            return companyConfiguration.getApprovalEnabledSQU().intValue() <= 0 ? false : enabled;
        }
        if (type.startsWith("PQU")) {
            return companyConfiguration.getApprovalEnabledPQU().intValue() <= 0 ? false : enabled;
        }
        // The remaining types use a Boolean setting that is returned as is, unboxed on return.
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
            // A type with none of the listed prefixes is never approval-enabled, so XYZ1 returns
            // false.
            if (!type.startsWith("EXP")) {
                return false;
            }
            approvalEnabled = companyConfiguration.getApprovalEnabledEXP();
        }
        return approvalEnabled;
    }
}
