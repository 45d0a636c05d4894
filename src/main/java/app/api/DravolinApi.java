/*
 * Declares the server's REST calls as a Retrofit interface, plus a nested factory that builds a
 * working client for it. Each interface method maps one HTTP verb and relative path to typed
 * request bodies, query parameters and response models. Most calls return RxJava Maybe, Single or
 * Observable streams, while file downloads return raw Call objects. ApiFactory.create assembles
 * the OkHttp client: its network interceptor sets User-Agent, Accept, Content-Type and, when a
 * token is stored in preferences, Authorization on each outgoing request, and its converter chain
 * turns zero-length bodies into "{}" before Gson parses them. The token is read from preferences
 * on every request, so a new login takes effect without rebuilding the client.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.api.payload.ApprovalActionRequest;
import app.api.payload.ChangePasswordRequest;
import app.api.payload.DeviceRegistrationRequest;
import app.api.payload.DocumentActionRequest;
import app.api.payload.DocumentLinesRequest;
import app.api.payload.DocumentReference;
import app.api.payload.EmailAddressRequest;
import app.api.payload.ExpenseDocument;
import app.api.payload.LoginRequest;
import app.api.payload.NoteEntryRecord;
import app.api.payload.NoteRecord;
import app.api.payload.NotificationMessageRequest;
import app.api.payload.NotificationRecipientRequest;
import app.api.payload.NotificationStatusRequest;
import app.api.payload.RefreshTokenRequest;
import app.api.payload.SendDocumentMessageRequest;
import app.api.payload.SendMessageRequest;
import app.api.payload.TimesheetDocument;
import app.api.payload.TokenRequest;
import app.api.payload.TransactionDocument;
import app.api.payload.AttachmentLinkRecord;
import app.api.payload.AttachmentRecord;
import app.api.payload.AnalysisDocument;
import app.model.account.UserProfile;
import app.model.account.TokenResponse;
import app.model.account.EmailRecipients;
import app.model.account.DravolinDocument;
import app.model.account.DravolinDocument.TransactionHeader;
import app.model.account.company.CompanyList;
import app.model.account.sync.SyncPayload;
import app.account.ledger.AccountLink;
import app.account.ledger.LedgerPage;
import app.account.ledger.DiscountList;
import app.account.ledger.PeriodBalanceList;
import app.account.ledger.OrderNotes;
import app.account.ledger.OrderPage;
import dravolin.documents.TransactionDetails;
import dravolin.documents.DocumentLinks;
import dravolin.documents.LinkReference;
import app.tax.AnalysisCodes;
import app.tax.CostCentres;
import app.tax.Currencies;
import app.tax.Departments;
import app.tax.GlAccountGroup;
import app.tax.Locations;
import app.tax.TimesheetRates;
import app.tax.UdfLookupHolder;
import app.tax.VatRatesResponse;
import app.notify.AddressListResponse;
import app.notify.DelegateApproversResponse;
import app.notify.NotificationsResponse;
import app.notify.OnBehalfOfResponse;
import app.notify.NotificationRef;
import app.jobs.JobResponse;
import app.jobs.JobPage;
import app.reports.Report;
import stock.model.StockLocations;
import stock.model.QtyBreaks;
import stock.model.StockRecord;
import app.stock.data.StockHistory;
import app.setup.SystemSetupHolder;
import app.approval.ValidationResult;
import app.approval.ApprovalRequest;
import app.approval.TransactionRecord;
import app.approval.TransactionResponse;
import app.approval.TransactionLines;
import app.approval.ExpenseTypeList;
import app.approval.ExpenseListPage;
import app.approval.MileageBandList;
import app.approval.PurchaseOrderRequest;
import app.approval.PurchaseQuoteRequest;
import app.approval.SalesOrderRequest;
import app.approval.SalesQuoteRequest;
import app.approval.TimesheetPeriodsResponse;
import app.approval.TimesheetSearchResult;
import app.approval.UdfValueList;
import app.employee.settings.User;
import app.util.AppUtils;

import com.belvarix.android.AppController;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit resolves each relative path against the base URL passed in ApiFactory.create. Query
 * parameters declared as String or boxed types are left out of the URL when passed null. Primitive
 * int, long and boolean parameters are always sent, even as 0 or false. A null Idempotency-Key
 * value likewise drops that header.
 */
public interface DravolinApi {
    /**
     * Login, token refresh and the company listing all post to the same Authenticate path. The
     * three differ only in the body type Gson serializes and the model the reply is parsed into.
     */
    @POST("Authenticate")
    Maybe<UserProfile> authenticate(@Body LoginRequest body);

    /**
     * Shares the Authenticate path with authenticate and parses the reply into the same
     * UserProfile model as a full login.
     */
    @POST("Authenticate")
    Maybe<UserProfile> refreshToken(@Body RefreshTokenRequest body);

    /**
     * Reuses Authenticate with a token body but parses the reply as a CompanyList instead of a
     * profile.
     */
    @POST("Authenticate")
    Maybe<CompanyList> companyList(@Body TokenRequest body);

    //User management
    @POST("User/ChangePassword")
    Maybe<TokenResponse> changePassword(@Body ChangePasswordRequest body);

    /**
     * Returns the raw ResponseBody, so the reply reaches the caller unparsed instead of going
     * through Gson.
     */
    @POST("User/ResetPassword")
    Maybe<ResponseBody> resetPassword(@Body EmailAddressRequest body);


    @GET("User/Settings")
    Maybe<User> getUserSettings();

    @GET("User/TimesheetPeriods")
    Maybe<TimesheetPeriodsResponse> getTimesheetPeriods();

    /**
     * allFields is boxed, so passing null drops the all_fields parameter entirely instead of
     * sending false.
     */
    @GET("User/ExpenseTypes")
    Maybe<ExpenseTypeList> getExpenseTypes(@Query("all_fields") Boolean allFields);

    @GET("User/MileageBands")
    Maybe<MileageBandList> getFuelBands();

    @GET("user/OnBehalfOf")
    Maybe<OnBehalfOfResponse> getOnBehalfOf(@Query("transaction_type") String tranType);

    // Notification management
    @POST("User/RegisterMobileDevice")
    Single<ResponseBody> registerPushNotifyToken(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body DeviceRegistrationRequest body
    );

    @GET("Notifications")
    Maybe<NotificationsResponse> getNotifications();

    /**
     * The long id is always sent. The action string tells the server what to do with that
     * notification and is omitted when null.
     */
    @PUT("Notifications")
    Maybe<ResponseBody> markAsRead(
            @Query("notification_id") long notificationId,
            @Query("action") String task);

    @DELETE("Notifications")
    Maybe<ResponseBody> deleteNotification(
            @Query("notification_id") long notificationId);

    /**
     * Two methods post to the same Notifications path. The body type alone decides whether a plain
     * message or a document message is serialized.
     */
    @POST("Notifications")
    Maybe<NotificationRef> sendNotification(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body SendMessageRequest body);

    @POST("Notifications")
    Maybe<NotificationRef> sendDocumentNotification(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body SendDocumentMessageRequest body
    );

    @GET("Notifications/addresslist")
    Maybe<AddressListResponse> getAddressList();

    // Notes
    @PUT("Notes")
    Maybe<OrderNotes> updateNote(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body NoteEntryRecord entryRecord);

    /**
     * Create posts a NoteRecord and update puts a NoteEntryRecord to the same Notes path. Both
     * parse the reply as OrderNotes.
     */
    @POST("Notes")
    Maybe<OrderNotes> createNote(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body NoteRecord record);

    /**
     * The note is identified purely by query parameters, and no body is sent. ntLineNo is a
     * primitive, so it is always present, even as 0.
     */
    @DELETE("Notes")
    Maybe<ResponseBody> deleteNote(
            @Query("RecordType") String RecordType,
            @Query("RecordKey") String RecordKey,
            @Query("ntLineNo") int ntLineNo,
            @Query("ntType") String ntType);

    /**
     * ReverseOrder is a primitive boolean, so false is sent explicitly rather than omitted.
     */
    @GET("Notes")
    Maybe<OrderNotes> getNotes(
            @Query("RecordType") String RecordType,
            @Query("RecordKey") String RecordKey,
            @Query("ntType") String ntType,
            @Query("ReverseOrder") boolean ReverseOrder);

    // Customers downloads
    @GET("customer")
    Maybe<AccountLink> getCustomer(
            @Query("acCode") String customerCode);

    /**
     * Ledger and order calls carry the paging parameters last_row_key and max_rows as strings.
     * Passing null for either omits it from the query, and the primitive outstanding_only flag is
     * always sent.
     */
    @GET("Customer/Ledger")
    Maybe<LedgerPage> getCustomerLedger(
            @Query("thAcCode") String customerCode,
            @Query("outstanding_only") boolean outstandingOnly,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows);

    @GET("Customer/Orders")
    Maybe<OrderPage> getCustomerOrder(
            @Query("thAcCode") String customerCode,
            @Query("outstanding_only") boolean outstandingOnly,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows);

    @GET("Customer/History")
    Maybe<PeriodBalanceList> getCustomerHistory(
            @Query("acCode") String customerCode,
            @Query("acYearFrom") String acYearFrom,
            @Query("acYearTo") String acYearTo);

    @GET("Customer/Discounts")
    Maybe<DiscountList> getCustomerDiscounts(
            @Query("acCode") String customerCode,
            @Query("stCode") String stockCode);

    /**
     * listMode is a primitive and always sent. The three boxed Boolean flags are each left off the
     * query when null.
     */
    @GET("FilteredList/Customers")
    Maybe<SyncPayload> getCustomerList(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("extended_search") Boolean extendedSearch,
            @Query("list_mode") int listMode,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("include_latlong") Boolean includeLatLong);

    // Supplier Downloads
    @GET("Supplier")
    Maybe<AccountLink> getSupplier(@Query("acCode") String supplierCode);

    @GET("Supplier/Ledger")
    Maybe<LedgerPage> getSupplierLedger(
            @Query("thAcCode") String supplierCode,
            @Query("outstanding_only") boolean outstandingOnly,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows);

    @GET("Supplier/Orders")
    Maybe<OrderPage> getSupplierOrder(
            @Query("thAcCode") String supplierCode,
            @Query("outstanding_only") boolean outstandingOnly,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows);

    @GET("Supplier/History")
    Maybe<PeriodBalanceList> getSupplierHistory(
            @Query("acCode") String supplierCode,
            @Query("acYearFrom") String acYearFrom,
            @Query("acYearTo") String acYearTo);

    @GET("Supplier/Discounts")
    Maybe<DiscountList> getSupplierDiscounts(
            @Query("acCode") String supplierCode,
            @Query("stCode") String stockCode);

    /**
     * Mirrors getCustomerList for suppliers, with the same null handling, and parses into the same
     * SyncPayload model.
     */
    @GET("FilteredList/Suppliers")
    Maybe<SyncPayload> getSuppliersList(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("extended_search") Boolean extendedSearch,
            @Query("list_mode") int listMode,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("include_latlong") Boolean includeLatLong);

    // Stock Downloads
    @GET("stock")
    Maybe<app.stock.data.StockRecord> getProduct(@Query("stCode") String stCode);

    /**
     * This list call parses into the imported stock.model.StockRecord, whereas getProduct above
     * parses into app.stock.data.StockRecord. The two share a simple name, and only the fully
     * qualified name on getProduct keeps them apart.
     */
    @GET("FilteredList/Stock")
    Maybe<StockRecord> getStockProducts(@Query("filter_id") String filterId,
                                      @Query("search_text") String searchText,
                                      @Query("extended_search") Boolean extendedSearch,
                                      @Query("list_mode") int listMode,
                                      @Query("last_row_key") String lastRowKey,
                                      @Query("max_rows") String maxRows);

    @GET("Stock/Locations")
    Maybe<StockLocations> getStockLocations(@Query("stCode") String stCode);

    @GET("Stock/History")
    Maybe<StockHistory> getStockHistory(@Query("stCode") String stCode,
                                      @Query("stYearFrom") String stYearFrom,
                                      @Query("stYearTo") String stYearTo);

    @GET("Stock/QtyBreaks")
    Maybe<QtyBreaks> getStockQtyBreaks(@Query("stCode") String stCode);


    //Document Downloads
    @GET("document")
    Maybe<DravolinDocument> getDocument(@Query("thOurRef") String ourRef, @Query("includeMatching") boolean includeMatching);

    /**
     * Uses the same document path as getDocument. The two expense account codes are added only
     * when non-null, so passing null for both produces the same query as getDocument.
     */
    @GET("document")
    Maybe<DravolinDocument> getDocumentForExpenses(@Query("thOurRef") String ourRef,
                                                  @Query("expPersonalAcCode") String personalAccountCode,
                                                  @Query("expCreditCardAcCode") String creditCardAccountCode,
                                                  @Query("includeMatching") boolean includeMatching);

    @GET("ObjectDrill")
    Maybe<TransactionDetails> getDrills(@Query("thOurRef") String ourRef,
                                      @Query("system_setup_detail") String systemSetupDetail);

    /**
     * system_setup_detail is a primitive int here, so it is always sent.
     */
    @GET("SystemSetup")
    Maybe<SystemSetupHolder> getSystemSetup(@Query("system_setup_detail") int systemSetupDetail);

    //Document Actions
    @POST("Document/Utils/ValidateTransactionLines")
    Maybe<ValidationResult> validateLines(@Header("Idempotency-Key") String idempotencyKey,
                                        @Body AnalysisDocument body);

    /**
     * Posts a DocumentReference and parses the reply into the same model type.
     */
    @POST("Document/Utils/ConvertDocument")
    Maybe<DocumentReference> convertDocument(@Header("Idempotency-Key") String idempotencyKey,
                                           @Body DocumentReference documentReference);

    @POST("Document/Utils/OrderReceiveWriteOff")
    Maybe<DravolinDocument> writeOff(@Header("Idempotency-Key") String idempotencyKey,
                                    @Body DocumentLinesRequest lineRequest);

    /**
     * Create and update send the same TransactionHeader to the document path, differing only in
     * HTTP verb. Both parse the reply as a full DravolinDocument.
     */
    @POST("document")
    Maybe<DravolinDocument> createDocument(@Header("Idempotency-Key") String idempotencyKey,
                                          @Body TransactionHeader body);

    @PUT("document")
    Maybe<DravolinDocument> updateDocument(@Header("Idempotency-Key") String idempotencyKey,
                                          @Body TransactionHeader body);

    /**
     * The document is identified only by its query parameter, and no body is sent.
     */
    @DELETE("document")
    Maybe<ResponseBody> deleteDocument(@Query("thOurRef") String thOurRef);

    @POST("Document/Utils/DefaultLineValues")
    Maybe<TransactionResponse> getDefaultLineValues(@Header("Idempotency-Key") String idempotencyKey,
                                                  @Body TransactionDocument body);

    @POST("Document/Utils/DefaultTimesheetLineValues")
    Maybe<TransactionLines> getTimesheetDefaultLineValues(@Header("Idempotency-Key") String idempotencyKey,
                                                        @Body TimesheetDocument body);

    /**
     * Unlike the other Document/Utils posts, this one declares no Idempotency-Key header.
     */
    @POST("Document/Utils/DefaultHeaderValues")
    Maybe<TransactionRecord> getHeaderValues(@Body ExpenseDocument othRef);


    //Workflow
    @GET("Approvals/ApproverList")
    Maybe<ApprovalRequest> getApproverList(@Query("thOurRef") String thOurRef,
                                         @Query("thOriginator") String thOriginator);

    /**
     * Declared as Observable rather than Maybe. The RxJava adapter emits the one parsed response
     * and then completes, or signals an error for a failed call.
     */
    @GET("User/DelegateList")
    Observable<DelegateApproversResponse> getDelegateList(@Query("transaction_type") String tranType);

    /**
     * Six methods post to the same ApprovalAction path. Which action is meant is carried only by
     * the body each one serializes: a status, document action, recipient, approval action or
     * message request.
     */
    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> approve(@Header("Idempotency-Key") String idempotencyKey,
                              @Body NotificationStatusRequest notificationId);

    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> cancelApproval(@Header("Idempotency-Key") String idempotencyKey,
                                     @Body DocumentActionRequest body);

    /**
     * Shares DocumentActionRequest with cancelApproval, so these two calls differ only in the
     * values the caller puts into that body.
     */
    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> selfApprove(@Header("Idempotency-Key") String idempotencyKey,
                                  @Body DocumentActionRequest body);

    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> delegate(
            @Header("Idempotency-Key") String idempotencyKey,
            @Body NotificationRecipientRequest request);

    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> requestNewAprroval(@Header("Idempotency-Key") String idempotencyKey,
                                         @Body ApprovalActionRequest request);

    @POST("Approvals/ApprovalAction")
    Maybe<ResponseBody> reject(@Header("Idempotency-Key") String idempotencyKey,
                             @Body NotificationMessageRequest notificationId);

    //Job downloads
    @GET("Job")
    Maybe<JobResponse> getJob(@Query("jrCode") String jrCode);

    /**
     * Job list paging follows the stock list: the int list_mode is always sent, and the other
     * parameters are omitted when null.
     */
    @GET("FilteredList/Jobs")
    Maybe<JobPage> getProjects(@Query("filter_id") String filterId,
                             @Query("search_text") String searchText,
                             @Query("extended_search") Boolean extendedSearch,
                             @Query("list_mode") int listMode,
                             @Query("last_row_key") String lastRowKey,
                             @Query("max_rows") String maxRows);

    //Expense downloads
    @GET("FilteredList/Expenses")
    Maybe<ExpenseListPage> getExpenses(@Query("filter_id") String filterId,
                                     @Query("search_text") String searchText,
                                     @Query("last_row_key") String lastRowKey,
                                     @Query("max_rows") String maxRows,
                                     @Query("device_id") String deviceId);

    //Timesheet Downloads
    @GET("FilteredList/Timesheets")
    Maybe<TimesheetSearchResult> getTimesheets(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("device_id") String deviceId);


    //Purchase Order Downloads
    @GET("FilteredList/PurchaseOrders")
    Maybe<PurchaseOrderRequest> getPurchaseOrders(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("device_id") String deviceId);

    //Sales Order Downloads
    @GET("FilteredList/SalesOrders")
    Maybe<SalesOrderRequest> getSalesOrders(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("device_id") String deviceId);

    //Purchase Quote Downloads
    @GET("FilteredList/PurchaseQuotes")
    Maybe<PurchaseQuoteRequest> getPurchaseQuotes(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("device_id") String deviceId);

    //Sales Quote Downloads
    @GET("FilteredList/SalesQuotes")
    Maybe<SalesQuoteRequest> getSalesQuotes(
            @Query("filter_id") String filterId,
            @Query("search_text") String searchText,
            @Query("last_row_key") String lastRowKey,
            @Query("max_rows") String maxRows,
            @Query("device_id") String deviceId);

    // Lookups.
    @GET("LookupList/Currencies")
    Maybe<Currencies> getCurrencyLookup(@Query("thDocType") String thDocType);

    /**
     * Each lookup is keyed only by thDocType, which is omitted when null, and is parsed into its
     * own model.
     */
    @GET("LookupList/VATCodes")
    Maybe<VatRatesResponse> getVatCodeLookup(@Query("thDocType") String thDocType);

    @GET("LookupList/CostCentres")
    Maybe<CostCentres> getCostCentreLookup(@Query("thDocType") String thDocType);

    @GET("LookupList/Departments")
    Maybe<Departments> getDepartmentLookup(@Query("thDocType") String thDocType);

    @GET("LookupList/GLAccounts")
    Maybe<GlAccountGroup> getGLAccountLookup(@Query("thDocType") String thDocType);

    @GET("LookupList/Locations")
    Maybe<Locations> getLocationLookup(@Query("thDocType") String thDocType);

    @GET("LookupList/AnalysisCodes")
    Maybe<AnalysisCodes> getAnalysisCodesLookup(@Query("thDocType") String thDocType);

    /**
     * Two methods query UserDefinedFields and parse into different models. This one sends
     * CheckUDFLookups, while the next sends Header and FieldNo, all primitives and always present.
     */
    @GET("LookupList/UserDefinedFields")
    Maybe<UdfLookupHolder> getUserDefinedEnabledLookup(@Query("thDocType") String thDocType,
                                                      @Query("CheckUDFLookups") boolean checkUDFLookups);

    @GET("LookupList/UserDefinedFields")
    Maybe<UdfValueList> getUserDefinedFieldsData(@Query("thDocType") String thDocType,
                                               @Query("Header") boolean Header,
                                               @Query("FieldNo") int FieldNo);

    @GET("LookupList/TimesheetRates")
    Maybe<TimesheetRates> getTimesheetRatesLookup(@Query("JobCode") String JobCode);

    // Report and form downloads.
    @GET("User/Reports")
    Call<ResponseBody> downloadReport(@Query("ReportID") int reportId);

    /**
     * Statement downloads return a raw Call so the caller can run it with execute or enqueue and
     * read the ResponseBody itself. Callbacks from enqueue are delivered through the callback
     * executor set in create.
     */
    @GET("PrintForm")
    Call<ResponseBody> downloadCustomerStatement(@Query("acCode") String accountCode,
                                                 @Query("fdFormName") String formName);

    @GET("PrintForm")
    Call<ResponseBody> downloadTransactionStatement(@Query("thOurRef") String ourRef,
                                                    @Query("fdFormName") String formName);

    /**
     * Shares the User/Reports path with downloadReport but sends no ReportID. Its reply is parsed
     * through Gson as a Report rather than returned raw.
     */
    @GET("User/Reports")
    Maybe<Report> getReports();

    // Attachments downloads
    @GET("links")
    Call<ResponseBody> downloadBLOB(@Query("V1BLOB") int blobId);

    /**
     * The links path serves several verbs. GET with V1BLOB, or with a record key and line number,
     * downloads content; GET with only RecordKey and RecordType returns the DocumentLinks listing;
     * POST uploads, PUT updates and DELETE removes.
     */
    @GET("links")
    Call<ResponseBody> downloadDravolinLink(@Query("RecordType") String RecordType,
                                             @Query("RecordKey") String RecordKey,
                                             @Query("LinkLineNo") int LinkLineNo);

    // Attachments uploads
    @POST("links")
    Maybe<LinkReference> uploadLink(@Header("Idempotency-Key") String idempotencyKey,
                                  @Body AttachmentRecord attachmentHolder);

    // Attachments deletes
    @DELETE("links")
    Maybe<ResponseBody> deleteLink(@Query("RecordType") String RecordType,
                                 @Query("RecordKey") String RecordKey,
                                 @Query("LinkLineNo") int LinkLineNo,
                                 @Query("lkFileName") String lkFileName);

    // Attachments update
    @PUT("links")
    Maybe<LinkReference> updateLink(@Header("Idempotency-Key") String idempotencyKey,
                                  @Body AttachmentLinkRecord attachmentHolder);

    /**
     * isEmailList is primitive and always sent. The three string identifiers are dropped from the
     * query when null.
     */
    @GET("Contacts")
    Maybe<EmailRecipients> getContacts(@Query("RecordType") String recordType,
                                     @Query("RecordKey") String recordKey,
                                     @Query("ContactID") String contactID,
                                     @Query("EmailList") boolean isEmailList);

    /**
     * Shares GET links with the two downloads. It differs only in its query parameters and in
     * parsing the reply as DocumentLinks instead of returning it raw.
     */
    @GET("links")
    Maybe<DocumentLinks> getLinksList(@Query("RecordKey") String recordKey,
                                    @Query("RecordType") String recordType);

    /**
     * Builds configured DravolinApi instances. Its helpers are static and hold no fields; what
     * they share is the token in preferences and the application context, both read on each
     * request.
     */
    class ApiFactory {

        /**
         * Public, and ends with a space, so a stored token abc123 is sent as "Bearer abc123".
         */
        public static final String TOKEN_BEARER_PREFIX = "Bearer ";

        /**
         * Reads the token from preferences on every call, with "" as the default. An empty or
         * missing token returns empty, so setHeaders adds no Authorization header. A stored value
         * that already starts with the prefix is returned unchanged, which avoids sending "Bearer
         * Bearer abc123".
         */
        private static String getBearerToken() {
            String token = AppUtils.prefs().getString("token", "");
            if (!TextUtils.isEmpty(token) && !token.startsWith(TOKEN_BEARER_PREFIX)) {
                token = TOKEN_BEARER_PREFIX + token;
            }
            return token;
        }

        /**
         * Request.Builder.header replaces any header of the same name already on the request, so
         * these four values win over anything set earlier.
         */
        private static void setHeaders(Request.Builder requestBuilder) {
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.header("Accept", "*/*");
            requestBuilder.header("User-Agent", getUserAgent());
            String token = getBearerToken();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header("Authorization", token);
            }
        }

        /**
         * Builds a pipe-separated string of six fields: client name, app version, manufacturer and
         * model, OS label, OS release and locale, e.g. AndroidClient|2.1|Maker
         * Model|Android|12|en_GB. setHeaders calls it each time, so it is rebuilt for every
         * request.
         */
        private static String getUserAgent() {
            String userAgent = "AndroidClient";
            String deviceManufacturer = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String deviceVersionRelease = Build.VERSION.RELEASE;
            // A default locale with no country yields a trailing underscore, such as en_.
            String deviceLocale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
            String deviceOS = "Android";
            // Stays as this placeholder when the package lookup below throws
            // NameNotFoundException.
            String appVersion = "<Error>";
            // Compares the JVM os.name property with qnx, only to change the OS label segment.
            Boolean isBB10 = System.getProperty("os.name").equals("qnx");
            if (isBB10) {
                deviceOS = "Android (BB10)";
            }
            // AppController.appContext must already be set, because it is dereferenced without a
            // check when the first request builds its headers.
            Context context = AppController.appContext;
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String[] userAgentSegments = {userAgent, appVersion, deviceManufacturer + " " + deviceModel, deviceOS, deviceVersionRelease, deviceLocale};
            // The cast passes the array as the varargs list, so the six segments fill the six %s
            // slots in order.
            return String.format("%s|%s|%s|%s|%s|%s", (Object[]) userAgentSegments);
        }

        /**
         * Registered as a network interceptor, so it runs for each request that actually goes over
         * the network, including follow-ups such as redirects. The headers it sets are the ones
         * sent on the wire.
         */
        private static Interceptor getNetworkTokenInterceptor() {
            return chain -> {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                setHeaders(builder);
                return chain.proceed(builder.build());
            };
        }

        /**
         * When enabled, BODY logs headers and full bodies with the Authorization value redacted.
         * When disabled, the interceptor is still installed but logs nothing.
         */
        private static HttpLoggingInterceptor getHttpLoggingInterceptor(final boolean logEnabled) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.redactHeader("Authorization");
            interceptor.setLevel(logEnabled ?
                    HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE);
            return interceptor;
        }

        // Turns empty response bodies into "{}" before handing them to the next converter
        public static class EmptyBodyConverterFactory extends Converter.Factory {

            public EmptyBodyConverterFactory() {

            }

            /**
             * Retrofit asks converter factories in registration order and uses the first one that
             * returns a converter. This factory sits before GsonConverterFactory in create().
             */
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Asks Retrofit for the converter registered after this factory, normally Gson's,
                // and wraps it, so this factory never declines a type. Methods returning
                // ResponseBody never reach it, because Retrofit consults its built-in converters
                // before any added factory.
                final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
                return new EmptyBodyConverter<>(delegate);
            }

            /**
             * Holds the next converter and hands all real parsing to it.
             */
            public static class EmptyBodyConverter<T> implements Converter<ResponseBody, T> {
                private final Converter<ResponseBody, T> delegate;

                public EmptyBodyConverter(Converter<ResponseBody, T> delegate) {
                    this.delegate = delegate;
                }

                @Override
                public T convert(ResponseBody value) throws IOException {
                    // Only an exact length of 0 is rewritten. A length of -1, which OkHttp reports
                    // when the size is unknown, as with chunked replies, passes through unchanged.
                    // With Gson, the substituted {} parses into an object whose fields keep their
                    // default values.
                    if (value.contentLength() == 0) return delegate.convert(ResponseBody.create(value.contentType(), "{}"));
                    return delegate.convert(value);
                }
            }

        }


        /**
         * Builds a new client on each call, with 30-second connect, write and read timeouts. For
         * hosts matching the pinned wildcard, a connection is accepted only if the certificate
         * chain contains a key matching one of the two listed hashes; in OkHttp a leading *.
         * covers exactly one subdomain label, and other hosts are not pinned. The header
         * interceptor is added before the logger, so the logger sees the final headers.
         */
        private static OkHttpClient getOkHttpClient(final boolean logEnabled) {
            // Setup Certificate Pinner
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("*.finance-api.example", "sha256/untEs3TbLkWqKK+VOkAhg63ajMsBxZjHKfD2V0kIPP0=")
                    .add("*.finance-api.example", "sha256/5jcBPfsSyZxl2AIDGmA8eUQPtOmAyymsKxdBRAIDNxU=")
                    .build();

            // Add interceptor for all header to be set
            // Logging level set to body when logging is enabled
            return new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .certificatePinner(certificatePinner)
                    .addNetworkInterceptor(getNetworkTokenInterceptor())
                    .addNetworkInterceptor(getHttpLoggingInterceptor(logEnabled))
                    .build();
        }

        /**
         * Builds a fresh Gson, OkHttp client and Retrofit instance on each call, so every returned
         * API object has its own connection pool and interceptors.
         */
        public static DravolinApi create(final boolean logEnabled) {
            RxJava2CallAdapterFactory rxJavaCallAdapterFactory =
                    RxJava2CallAdapterFactory.create();

            GsonBuilder gsonBuilder = new GsonBuilder();

            // Default Gson settings apply, with no field naming policy, so JSON keys must match
            // model field names or their annotations.
            Gson gson = gsonBuilder.create();

            // Converter factories are tried in the order added, so the empty-body wrapper gets
            // first pick and then delegates to Gson. The callback executor affects only
            // Call.enqueue callbacks. The synchronous Rx adapter from create() runs calls on the
            // subscribing thread.
            Retrofit.Builder retroBuilder = new Retrofit.Builder()
                    .baseUrl(Endpoints.BASE_URL)
                    .addConverterFactory(new EmptyBodyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    // The download callbacks (enqueue) touch views, so they run on the main thread.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .client(getOkHttpClient(logEnabled));

            // Returns a proxy that implements every interface method from its annotations.
            return retroBuilder.build().create(DravolinApi.class);
        }
    }
}
