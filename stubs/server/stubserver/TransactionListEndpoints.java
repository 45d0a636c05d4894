// Server replacement (test scope): stands in for the ERP REST API's transaction lists
// (DravolinApi.getSalesQuotes / getSalesOrders / getPurchaseQuotes / getPurchaseOrders /
// getExpenses / getTimesheets), keys from app/approval/*Request.java, ExpenseListPage.java,
// TimesheetSearchResult.java, TimesheetEntry.java and app/model/account/sync/FilterState.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiPredicate;

/**
 * GET FilteredList/SalesQuotes, SalesOrders, PurchaseQuotes, PurchaseOrders, Expenses,
 * Timesheets with filter_id, search_text, last_row_key, max_rows, device_id. Rows are built from
 * the company's documents of the type in {@code store.records("documents")} (see
 * {@link DocumentEndpoints}), newest first; expenses and timesheets are the caller's own, and the
 * timesheet list also holds an "O/S" row per started period without one of the caller's timesheets
 * ({@link TimesheetEndpoints#missingWeeks}).
 * Answer: {filter:{filters_list:[{filter_id, filter_description}], filter_applied}, last_row_key,
 * rows key: [TimesheetEntry], settings:{scSymbol}}.
 */
public class TransactionListEndpoints implements Area {
    /** One filter of a list: id, description and which documents it keeps. */
    static final class Filter extends ListFilter {
        final BiPredicate<JsonObject, Store.User> keeps;

        Filter(int id, String description, BiPredicate<JsonObject, Store.User> keeps) {
            super(id, description);
            this.keeps = keeps;
        }
    }

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("FilteredList/SalesQuotes", r -> list(r, "SQU", "sales_quotes", "DefaultFilterSalesQuotes"));
        router.get("FilteredList/SalesOrders", r -> list(r, "SOR", "sales_orders", "DefaultFilterSalesOrders"));
        router.get("FilteredList/PurchaseQuotes", r -> list(r, "PQU", "purchase_quotes", "DefaultFilterPurchaseQuotes"));
        router.get("FilteredList/PurchaseOrders", r -> list(r, "POR", "purchase_orders", "DefaultFilterPurchaseOrders"));
        router.get("FilteredList/Expenses", r -> list(r, "EXP", "expenses", null));
        router.get("FilteredList/Timesheets", r -> list(r, "TSH", "timesheets", null));
    }

    static int state(JsonObject d) {
        return DocumentEndpoints.num(d, "thWorkflowState");
    }

    static boolean mine(JsonObject d, Store.User u) {
        return u.shortUserId.equalsIgnoreCase(DocumentEndpoints.text(d, "thOriginator", ""));
    }

    /** The filters a list offers, by type. */
    static List<Filter> filters(String type) {
        List<Filter> f = new ArrayList<>();
        switch (type) {
            case "EXP":
                f.add(new Filter(1, "Expenses In Progress", (d, u) -> state(d) <= 3));
                f.add(new Filter(2, "Approved", (d, u) -> state(d) == 4));
                f.add(new Filter(3, "Paid", (d, u) -> state(d) == 5));
                f.add(new Filter(4, "All Expenses", (d, u) -> true));
                break;
            case "TSH":
                f.add(new Filter(1, "Missing or In Progress", (d, u) -> state(d) <= 3));
                f.add(new Filter(2, "Approved", (d, u) -> state(d) == 4));
                f.add(new Filter(3, "All Timesheets", (d, u) -> true));
                break;
            default:
                String plural = type.equals("SQU") ? "Sales Quotes" : type.equals("SOR") ? "Sales Orders"
                        : type.equals("PQU") ? "Purchase Quotes" : "Purchase Orders";
                f.add(new Filter(1, "All " + plural, (d, u) -> true));
                f.add(new Filter(2, "Created by me", TransactionListEndpoints::mine));
                f.add(new Filter(3, "Draft", (d, u) -> state(d) == 0));
                f.add(new Filter(4, "Awaiting approval", (d, u) -> state(d) == 1));
                f.add(new Filter(5, "Approved", (d, u) -> state(d) == 4));
                f.add(new Filter(6, "Rejected", (d, u) -> state(d) == 3));
                if (type.equals("SOR") || type.equals("POR"))
                    f.add(new Filter(7, "Outstanding", (d, u) -> DocumentEndpoints.dbl(d, "thTotalOrderOS") > 0));
        }
        return f;
    }

    private Response list(Request r, String type, String rowsKey, String defaultSetting) {
        List<Filter> filters = filters(type);
        Filter applied = null;
        int wanted = parse(r.q("filter_id"));
        if (wanted > 0) {
            for (Filter f : filters) if (f.id == wanted) applied = f;
            if (applied == null) throw ApiError.badRequest("Filter", "Unknown filter " + wanted + ".");
        } else {
            int def = 0;
            if (defaultSetting != null) {
                JsonObject s = store.companySettings(r.user(), r.company());
                def = DocumentEndpoints.num(s, defaultSetting);
            }
            for (Filter f : filters) if (f.id == def) applied = f;
            if (applied == null) applied = filters.get(0);
        }
        String search = r.q("search_text");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        boolean own = type.equals("EXP") || type.equals("TSH");

        List<JsonObject> docs = new ArrayList<>();
        List<JsonObject> candidates = new ArrayList<>(DocumentEndpoints.documents(store, r.company().id, type));
        // the weeks of the timesheet periods that hold none of the user's timesheets ("O/S" rows)
        if (type.equals("TSH")) candidates.addAll(TimesheetEndpoints.missingWeeks(store, r.user(), r.company()));
        for (JsonObject d : candidates) {
            if (own && !mine(d, r.user())) continue;
            if (!applied.keeps.test(d, r.user())) continue;
            if (!search.isEmpty() && !matches(d, search)) continue;
            docs.add(d);
        }
        docs.sort(Comparator.comparing((JsonObject d) -> DocumentEndpoints.text(d, "thTransDate", ""))
                .thenComparing(d -> DocumentEndpoints.text(d, "thOurRef", "")).reversed());

        int max = parse(r.q("max_rows"));
        if (max <= 0) max = 50;
        int start = 0;
        String after = r.q("last_row_key");
        if (after != null && !after.trim().isEmpty()) {
            start = -1;
            for (int i = 0; i < docs.size(); i++)
                if (after.trim().equalsIgnoreCase(key(docs.get(i), type))) start = i + 1;
            if (start < 0) start = docs.size();
        }
        JsonArray rows = new JsonArray();
        String last = "";
        for (int i = start; i < docs.size() && rows.size() < max; i++) {
            rows.add(row(docs.get(i), type));
            last = key(docs.get(i), type);
        }

        JsonObject filter = ListFilter.block(filters, applied);
        JsonObject settings = new JsonObject();
        settings.addProperty("scSymbol", DocumentEndpoints.text(r.company().systemSetup, "scSymbol", ""));
        JsonObject answer = new JsonObject();
        answer.add("filter", filter);
        answer.addProperty("last_row_key", last);
        answer.add(rowsKey, rows);
        answer.add("settings", settings);
        return Response.json(answer);
    }

    /**
     * The key a row is known by: thLongYourRef for expense claims, "O/S " + the period's Date for a
     * missing timesheet week, thOurRef otherwise.
     */
    static String key(JsonObject d, String type) {
        if (type.equals("TSH") && "O/S".equals(DocumentEndpoints.str(d, "thOurRef")))
            return "O/S " + DocumentEndpoints.text(d, "Date", "");
        return type.equals("EXP") ? DocumentEndpoints.text(d, "thLongYourRef", DocumentEndpoints.text(d, "thOurRef", ""))
                : DocumentEndpoints.text(d, "thOurRef", "");
    }

    private static boolean matches(JsonObject d, String search) {
        for (String k : new String[]{"thOurRef", "thYourRef", "thLongYourRef", "thAcCode", "acCompany"}) {
            String v = DocumentEndpoints.str(d, k);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    /** A TimesheetEntry row of a document. */
    static JsonObject row(JsonObject d, String type) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"thOurRef", "thYourRef", "thLongYourRef", "thAcCode", "thTransDate", "thOriginator"})
            o.addProperty(k, DocumentEndpoints.text(d, k, ""));
        o.addProperty("thAcCompany", DocumentEndpoints.text(d, "acCompany", ""));
        o.addProperty("thCurrency", DocumentEndpoints.num(d, "thCurrency"));
        o.addProperty("thCurrSymbol", DocumentEndpoints.text(d, "thCurrencyScreenSymbol", ""));
        o.addProperty("thTransTotNetInCcy", DocumentEndpoints.dbl(d, "thTotals_TransTotNetInCcy"));
        o.addProperty("thTransTotInCcy", DocumentEndpoints.dbl(d, "thTotals_TransTotInCcy"));
        o.addProperty("thTotalOrderOS", DocumentEndpoints.dbl(d, "thTotalOrderOS"));
        o.addProperty("thTotalInvoiced", DocumentEndpoints.dbl(d, "thTotalInvoiced"));
        o.addProperty("thWorkflowState", Math.max(0, Math.min(5, state(d))));
        o.addProperty("thHoldFlag", DocumentEndpoints.num(d, "thHoldFlag"));
        JsonObject b = DocumentEndpoints.obj(d.deepCopy(), "BelvaRix");
        o.addProperty("ApprovalStatus", DocumentEndpoints.num(b, "ApprovalStatus"));
        o.addProperty("ApprovalStatusCaption", DocumentEndpoints.text(b, "ApprovalStatusCaption", ""));
        if (type.equals("TSH")) {
            o.addProperty("Date", DocumentEndpoints.text(d, "Date", DocumentEndpoints.text(d, "thTransDate", "")));
            for (int i = 1; i <= 7; i++) o.addProperty("Day" + i, DocumentEndpoints.bool(d, "Day" + i));
            o.addProperty("GLPeriod", DocumentEndpoints.num(d, d.has("GLPeriod") ? "GLPeriod" : "thPeriod"));
            o.addProperty("GLYear", DocumentEndpoints.num(d, d.has("GLYear") ? "GLYear" : "thYear"));
            o.addProperty("No", DocumentEndpoints.num(d, "No"));
        }
        return o;
    }

    private static int parse(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
