/*
 * Keeps the service's base URL and the relative path of each endpoint as string constants, grouped
 * by area: authentication and user, filtered search lists, lookup lists, document utilities,
 * notifications, customer and supplier detail, and object paths. The class has no methods and
 * holds no state beyond these values. Every path is a final compile-time constant, but BASE_URL is
 * a non-final static field, so it can be reassigned at run time.
 */
package app.api;

/**
 * <h2>{@code Endpoints}</h2>
 * The base URL and endpoint paths of the service.
 */
public class Endpoints {

    // ---- String constants ------------------------------------------------------------------

    /**
     * Base URL for service endpoint calls.
     */
    public static String BASE_URL = "https://service.example/mobileapp/API/v1/";

    /**
     * These two hold the same text as the first two path segments of BASE_URL, but they are
     * separate literals, so changing one does not change the other.
     */
    private static final String SEGMENT_1 = "mobileapp";
    private static final String SEGMENT_2 = "API";

    // ---- endpoint callsigns -----------------------------------------------------------------

    /*
     * Authentication endpoint.
     */
    public static final String AUTHENTICATE_ENDPOINT = "Authenticate";
    /*
     * User endpoints.
     */
    public static final String USER_SETTINGS_ENDPOINT = "User/Settings";
    /**
     * No path starts with '/'. Under standard URL resolution, a path resolved against BASE_URL,
     * which ends in '/', is appended after the version segment, while a leading slash would
     * replace the whole base path.
     */
    public static final String RESET_PASSWORD_ENDPOINT = "User/ResetPassword";
    public static final String CHANGE_PASSWORD_ENDPOINT = "User/ChangePassword";
    /**
     * Search endpoints
     */
    public static final String CUSTOMER_LIST_ENDPOINT = "FilteredList/Customers";
    public static final String SUPPLIER_LIST_ENDPOINT = "FilteredList/Suppliers";
    /**
     * The project list is served as Jobs, matching JOB_ENDPOINT rather than the project wording of
     * the constant name.
     */
    public static final String PROJECT_LIST_ENDPOINT = "FilteredList/Jobs";

    public static final String STOCK_LIST_ENDPOINT = "FilteredList/Stock";

    /**
     * This sits with the search lists although its path is under User/ rather than FilteredList/.
     */
    public static final String TIMESHEETS_PERIOD_ENDPOINT = "User/TimesheetPeriods";
    /**
     * Drilling and printing endpoints
     */
    public static final String DRILL_ENDPOINT = "ObjectDrill";
    public static final String PRINT_FORM_ENDPOINT = "PrintForm";
    /**
     * Application Lookup Lists
     */

    public static final String LOOKUP_VAT_CODES_ENDPOINT = "LookupList/VATCodes";
    /**
     * Every lookup list shares the LookupList/ prefix and differs only in the list name.
     */
    public static final String LOOKUP_CURRENCIES_ENDPOINT = "LookupList/Currencies";
    public static final String LOOKUP_ANALYSIS_CODES_ENDPOINT = "LookupList/AnalysisCodes";
    public static final String LOOKUP_TIME_SHEET_RATES_ENDPOINT = "LookupList/TimesheetRates";
    public static final String LOOKUP_LOCATIONS_ENDPOINT = "LookupList/Locations";
    public static final String LOOKUP_COST_CENTRES_ENDPOINT = "LookupList/CostCentres";
    public static final String LOOKUP_DEPARTMENTS_ENDPOINT = "LookupList/Departments";
    public static final String LOOKUP_GL_ACCOUNTS_ENDPOINT = "LookupList/GLAccounts";
    public static final String LOOKUP_USER_DEFINED_FIELDS_ENDPOINT = "LookupList/UserDefinedFields";

    /**
     * This path starts with a lowercase 'user', unlike the 'User/' paths above. URL paths are
     * case-sensitive by the standard, so the two spellings are not interchangeable.
     */
    public static final String LOOKUP_ON_BEHALF_OF_ENDPOINT = "user/OnBehalfOf";

    public static final String DEFAULT_LINE_VALUES_ENDPOINT = "Document/Utils/DefaultLineValues";
    public static final String DEFAULT_TIMESHEET_LINE_VALUES_ENDPOINT = "Document/Utils/DefaultTimesheetLineValues";
    /**
     * Constant names and paths diverge here: VALIDATE_LINE maps to the plural
     * ValidateTransactionLines, and HEADER_VALUES maps to DefaultHeaderValues.
     */
    public static final String VALIDATE_LINE_ENDPOINT = "Document/Utils/ValidateTransactionLines";
    public static final String HEADER_VALUES_ENDPOINT = "Document/Utils/DefaultHeaderValues";
    public static final String CONVERT_DOCUMENT_ENDPOINT = "Document/Utils/ConvertDocument";

    /**
     * Write-off also lives under Document/Utils/, although it is grouped separately.
     */
    public static final String WRITE_OFF_ENDPOINT = "Document/Utils/OrderReceiveWriteOff";

    public static final String NOTES_ENDPOINT = "Notes";
    public static final String CONTACTS_ENDPOINT = "Contacts";
    public static final String APPROVER_LIST_ENDPOINT = "Approvals/ApproverList";
    public static final String REPORT_LIST_ENDPOINT = "User/Reports";

    public static final String LINKS_LIST_ENDPOINT = "links";
    public static final String EXPENSE_TYPES_ENDPOINT = "User/ExpenseTypes";

    public static final String SYSTEM_SETUP_ENDPOINT = "SystemSetup";

    /**
     * This group mixes prefixes: the delegate list and device registration are under User/,
     * approval actions are under Approvals/, and only two paths are under Notifications/.
     */
    public static final String APPROVAL_DELEGATE_NOTIFICATIONS_ENDPOINT = "User/DelegateList";
    public static final String ADDRESS_NOTIFICATIONS_ENDPOINT = "Notifications/addresslist";
    public static final String NOTIFICATIONS_ENDPOINT = "Notifications";
    public static final String APPROVAL_ACTIONS_APPROVE_NOTIFICATIONS_ENDPOINT = "Approvals/ApprovalAction";
    public static final String FIREBASE_NOTIFICATION_ENDPOINT = "User/RegisterMobileDevice";
    public static final String FUEL_BANDS_ENDPOINT = "User/MileageBands";

    /**
     * Customer and supplier detail paths use the same four suffixes, Discounts, History, Ledger
     * and Orders, each under its own prefix.
     */
    public static final String CUSTOMER_DISCOUNT_ENDPOINT = "Customer/Discounts";
    public static final String CUSTOMER_HISTORY_ENDPOINT = "Customer/History";
    public static final String CUSTOMER_LEDGER_ENDPOINT = "Customer/Ledger";
    public static final String CUSTOMER_ORDER_ENDPOINT = "Customer/Orders";

    public static final String SUPPLIER_DISCOUNT_ENDPOINT = "Supplier/Discounts";
    public static final String SUPPLIER_HISTORY_ENDPOINT = "Supplier/History";
    public static final String SUPPLIER_LEDGER_ENDPOINT = "Supplier/Ledger";
    public static final String SUPPLIER_ORDER_ENDPOINT = "Supplier/Orders";
    /**
     * Document Search list callsigns.
     */
    public static final String PURCHASE_ORDERS_ENDPOINT = "FilteredList/PurchaseOrders";
    public static final String PURCHASE_QUOTES_ENDPOINT = "FilteredList/PurchaseQuotes";
    public static final String SALES_ORDERS_ENDPOINT = "FilteredList/SalesOrders";
    public static final String SALES_QUOTES_ENDPOINT = "FilteredList/SalesQuotes";
    public static final String TIMESHEETS_ENDPOINT = "FilteredList/Timesheets";
    public static final String EXPENSES_ENDPOINT = "FilteredList/Expenses";

    // ---- object callsigns -------------------------------------------------------------------

    public static final String CUSTOMER_ENDPOINT = "customer";
    /**
     * Object paths mix case: customer, stock and document are lowercase, Supplier and Job are
     * capitalised, and the stock sub-paths below use 'Stock/'.
     */
    public static final String STOCK_ENDPOINT = "stock";
    public static final String DOCUMENT_ENDPOINT = "document";
    public static final String SUPPLIER_ENDPOINT = "Supplier";
    public static final String JOB_ENDPOINT = "Job";

    public static final String STOCK_HISTORY_ENDPOINT = "Stock/History";
    public static final String STOCK_LOCATIONS_ENDPOINT = "Stock/Locations";
    public static final String STOCK_QTY_BREAKS_ENDPOINT = "Stock/QtyBreaks";

}
