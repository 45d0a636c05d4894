// Server replacement (test scope): stands in for the ERP REST API's customer and supplier calls
// (DravolinApi.getCustomerList/getSuppliersList, getCustomer/getSupplier, get*History, get*Ledger,
// get*Order, get*Discounts), keys from app/model/account/sync/*, app/account/ledger/* and
// stock/model/QtyBreaks.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * GET FilteredList/Customers and FilteredList/Suppliers, customer and Supplier, Customer/History and
 * Supplier/History, Customer/Ledger and Supplier/Ledger, Customer/Orders and Supplier/Orders,
 * Customer/Discounts and Supplier/Discounts.
 * <p>
 * Records: accounts in {@code store.records("customers")} / {@code "suppliers"} (the keys of
 * app/account/ledger/AccountRecord.java plus {@code company_id}, latitude, longitude), shared with
 * DocumentEndpoints. Ledger transactions (SIN/SCR/SRC, PIN/PCR/PPY) and orders (SOR/SQU, POR/PQU) are
 * documents in {@code store.records("documents")} (th* keys, {@code _company}; a ledger row's
 * outstanding amount is its thTotals_TransTotOutstandingInBase, an order's its thTotalOrderOS;
 * {@code _matching} lists the thOurRefs matched to a transaction). Period totals in
 * {@code records("account_history")} ({@code _company, _list, acCode} + PeriodBalance keys),
 * discount rules in {@code records("discounts")} ({@code _company, _list, acCode} + DiscountRule keys).
 */
public class AccountEndpoints implements Area {
    static final String COMPANY = DocumentEndpoints.COMPANY;

    /** A saved filter of the customer or supplier list; "All" is id 0. */
    static final class Filter extends ListFilter {
        final Predicate<JsonObject> test;

        Filter(int id, String description, Predicate<JsonObject> test) {
            super(id, description);
            this.test = test;
        }
    }

    /** The AccountRecord keys a list row carries (app/model/account/sync/AccountRecord.java). */
    private static final String[] ROW_KEYS = {"acCode", "acCompany", "acAccStatusCaption", "acPhone", "acContact",
            "acAddressLine1", "acAddressLine2", "acAddressLine3", "acAddressLine4", "acAddressLine5", "acPostCode",
            "acEmailAddr", "acBalance"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        seed(store);
        router.get("FilteredList/Customers", r -> list(r, "customers"));
        router.get("FilteredList/Suppliers", r -> list(r, "suppliers"));
        router.get("customer", r -> account(r, "customers"));
        router.get("Supplier", r -> account(r, "suppliers"));
        router.get("Customer/History", r -> history(r, "customers"));
        router.get("Supplier/History", r -> history(r, "suppliers"));
        router.get("Customer/Ledger", r -> ledger(r, "customers"));
        router.get("Supplier/Ledger", r -> ledger(r, "suppliers"));
        router.get("Customer/Orders", r -> orders(r, "customers"));
        router.get("Supplier/Orders", r -> orders(r, "suppliers"));
        router.get("Customer/Discounts", r -> discounts(r, "customers"));
        router.get("Supplier/Discounts", r -> discounts(r, "suppliers"));
    }

    // ---- lists -------------------------------------------------------------------------------

    /** The saved filters of a list (ids >= 1 are real filters, 0 is "All"). */
    static List<Filter> filters(String list) {
        String noun = list.equals("customers") ? "customers" : "suppliers";
        List<Filter> f = new ArrayList<>();
        f.add(new Filter(0, "All " + noun, a -> true));
        f.add(new Filter(1, "On hold or closed", a -> num(a, "acAccStatus") >= 2));
        f.add(new Filter(2, "With a balance", a -> Math.abs(dbl(a, "acBalance")) >= 0.005));
        f.add(new Filter(3, "Area NORTH", a -> "NORTH".equalsIgnoreCase(str(a, "acArea"))));
        f.add(new Filter(4, "Over credit limit", a -> dbl(a, "acCreditLimit") > 0 && dbl(a, "acBalance") > dbl(a, "acCreditLimit")));
        return f;
    }

    /** The default filter for filter_id=-1: the user's company_settings value, else the company's system_setup one. */
    private int defaultFilter(Request r, String list) {
        String key = list.equals("customers") ? "DefaultFilterCustomers" : "DefaultFilterSuppliers";
        int own = num(store.companySettings(r.user(), r.company()), key);
        if (own > 0) return own;
        JsonObject setup = r.company().systemSetup;
        return list.equals("customers") ? Math.max(num(setup, "defaultFilterCustomers"), num(setup, "DefaultFilterCustomers"))
                : num(setup, key);
    }

    /**
     * filter_id (-1 = default), search_text, extended_search, list_mode (0 list, 1 lookup, 2 map: all
     * rows), last_row_key, max_rows, include_latlong -> SyncPayload {customers|suppliers, filter,
     * last_row_key, settings}.
     */
    private Response list(Request r, String list) {
        List<Filter> filters = filters(list);
        int filterId = intParam(r.q("filter_id"), -1);
        Filter applied = null;
        if (filterId == -1) {
            int def = defaultFilter(r, list);
            for (Filter f : filters) if (f.id == def) applied = f;
            if (applied == null) applied = filters.get(0);
        } else {
            for (Filter f : filters) if (f.id == filterId) applied = f;
            if (applied == null) throw ApiError.badRequest("Filter", "There is no filter with id " + filterId + ".");
        }
        int listMode = intParam(r.q("list_mode"), 0);
        if (listMode < 0 || listMode > 2) throw ApiError.badRequest("List", "Invalid list_mode " + listMode + ".");
        String search = lower(r.q("search_text"));
        boolean extended = "true".equalsIgnoreCase(r.q("extended_search"));
        boolean latLong = listMode == 2 || "true".equalsIgnoreCase(r.q("include_latlong"));
        String after = listMode == 2 ? "" : nz(r.q("last_row_key"));
        int maxRows = listMode == 2 ? Integer.MAX_VALUE : intParam(r.q("max_rows"), Integer.MAX_VALUE);
        if (maxRows <= 0) throw ApiError.badRequest("List", "max_rows must be above 0.");

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject a : accounts(r.company().id, list)) {
            if (!applied.test.test(a)) continue;
            if (!search.isEmpty() && !matches(a, search, extended ? null : new String[]{"acCode", "acCompany"})) continue;
            matches.add(a);
        }
        JsonObject page = new JsonObject();
        JsonArray rows = new JsonArray();
        String last = page(matches, "acCode", after, maxRows, a -> {
            JsonObject o = new JsonObject();
            for (String k : ROW_KEYS) o.add(k, copy(a.get(k)));
            if (latLong && a.has("latitude") && a.has("longitude")) {
                o.add("latitude", copy(a.get("latitude")));
                o.add("longitude", copy(a.get("longitude")));
            }
            rows.add(o);
        });
        page.add(list, rows);
        page.add("filter", ListFilter.block(filters, applied));
        page.addProperty("last_row_key", last);
        page.add("settings", settings(r));
        return Response.json(page);
    }

    /** acCode -> {customer|supplier: AccountRecord, settings}; 404 when unknown. */
    private Response account(Request r, String list) {
        JsonObject a = find(store, list, r.company().id, r.q("acCode"));
        if (a == null) throw ApiError.notFound(title(list), "Account " + r.q("acCode") + " was not found.");
        JsonObject o = publicCopy(a);
        o.remove("company_id");
        o.remove("latitude");
        o.remove("longitude");
        JsonObject answer = new JsonObject();
        answer.add(list.equals("customers") ? "customer" : "supplier", o);
        answer.add("settings", settings(r));
        return Response.json(answer);
    }

    /** acCode, acYearFrom/acYearTo (PrevYear, CurrYear or a year) -> {customer_history|supplier_history:[PeriodBalance]}. */
    private Response history(Request r, String list) {
        JsonObject a = find(store, list, r.company().id, r.q("acCode"));
        if (a == null) throw ApiError.notFound(title(list), "Account " + r.q("acCode") + " was not found.");
        int current = num(r.company().systemSetup, "ssCurrentYear");
        int from = year(r.q("acYearFrom"), current, current - 1);
        int to = year(r.q("acYearTo"), current, current);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.records("account_history"))
            if (r.company().id.equals(str(h, COMPANY)) && list.equals(str(h, "_list"))
                    && str(a, "acCode").equalsIgnoreCase(str(h, "acCode"))
                    && num(h, "acYear") >= from && num(h, "acYear") <= to) rows.add(h);
        rows.sort(Comparator.<JsonObject>comparingInt(h -> num(h, "acYear")).thenComparingInt(h -> num(h, "acPeriod")));
        JsonArray out = new JsonArray();
        for (JsonObject h : rows) {
            JsonObject o = publicCopy(h);
            o.remove("acCode");
            out.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add(list.equals("customers") ? "customer_history" : "supplier_history", out);
        return Response.json(answer);
    }

    private static int year(String v, int current, int fallback) {
        if (v == null || v.trim().isEmpty()) return fallback;
        if (v.equalsIgnoreCase("CurrYear")) return current;
        if (v.equalsIgnoreCase("PrevYear")) return current - 1;
        int y = intParam(v, fallback);
        return y < 1000 ? y + 1900 : y;
    }

    // ---- ledger and orders -------------------------------------------------------------------

    /** The ledger transaction types of a list, and which of them count against the account. */
    static boolean isLedgerType(String list, String type) {
        return list.equals("customers") ? type.equals("SIN") || type.equals("SCR") || type.equals("SRC")
                : type.equals("PIN") || type.equals("PCR") || type.equals("PPY");
    }

    /** -1 for credit notes and payments, 1 otherwise. */
    static int sign(String type) {
        return type.equals("SCR") || type.equals("SRC") || type.equals("PCR") || type.equals("PPY") ? -1 : 1;
    }

    /**
     * thAcCode, outstanding_only, search_text (our/your ref), last_row_key, max_rows ->
     * {customer_ledger|supplier_ledger:[LedgerEntry], last_row_key, settings}; newest first, keyed by
     * thOurRef in that order.
     */
    private Response ledger(Request r, String list) {
        JsonObject a = find(store, list, r.company().id, r.q("thAcCode"));
        if (a == null) throw ApiError.notFound(title(list), "Account " + r.q("thAcCode") + " was not found.");
        boolean outstandingOnly = "true".equalsIgnoreCase(r.q("outstanding_only"));
        String search = lower(r.q("search_text"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : transactions(r.company().id, str(a, "acCode"))) {
            String type = DocumentEndpoints.typeOf(d);
            if (!isLedgerType(list, type)) continue;
            if (outstandingOnly && Math.abs(dbl(d, "thTotals_TransTotOutstandingInBase")) < 0.005) continue;
            if (!search.isEmpty() && !matches(d, search, new String[]{"thOurRef", "thYourRef", "thLongYourRef"})) continue;
            rows.add(d);
        }
        rows.sort(newestFirst());
        JsonArray out = new JsonArray();
        String last = pageInOrder(rows, nz(r.q("last_row_key")), intParam(r.q("max_rows"), Integer.MAX_VALUE), d -> {
            String type = DocumentEndpoints.typeOf(d);
            int s = sign(type);
            JsonObject o = new JsonObject();
            o.addProperty("thOurRef", str(d, "thOurRef"));
            o.addProperty("thTransDate", str(d, "thTransDate"));
            o.addProperty("thDueDate", DocumentEndpoints.text(d, "thDueDate", str(d, "thTransDate")));
            o.addProperty("thYourRef", DocumentEndpoints.text(d, "thYourRef", ""));
            o.addProperty("thLongYourRef", DocumentEndpoints.text(d, "thLongYourRef", ""));
            o.addProperty("thCurrSymbol", DocumentEndpoints.text(d, "thCurrencyScreenSymbol", ""));
            o.addProperty("thCurrency", num(d, "thCurrency"));
            o.addProperty("thOriginalAmountInCcy", s * dbl(d, "thTotals_TransTotInCcy"));
            o.addProperty("thTotalAmountInBase", s * dbl(d, "thTotals_TransTotInBase"));
            o.addProperty("thTotalOutstandingInBase", dbl(d, "thTotals_TransTotOutstandingInBase"));
            out.add(o);
        });
        JsonObject answer = new JsonObject();
        answer.add(list.equals("customers") ? "customer_ledger" : "supplier_ledger", out);
        answer.addProperty("last_row_key", last);
        answer.add("settings", settings(r));
        return Response.json(answer);
    }

    /**
     * thAcCode, outstanding_only, search_text, last_row_key, max_rows -> {customer_orders|
     * supplier_orders:[TransactionHeader], last_row_key (absent on the last page), settings}: the
     * account's orders and quotes (SOR/SQU or POR/PQU), newest first.
     */
    private Response orders(Request r, String list) {
        JsonObject a = find(store, list, r.company().id, r.q("thAcCode"));
        if (a == null) throw ApiError.notFound(title(list), "Account " + r.q("thAcCode") + " was not found.");
        boolean outstandingOnly = "true".equalsIgnoreCase(r.q("outstanding_only"));
        String search = lower(r.q("search_text"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : transactions(r.company().id, str(a, "acCode"))) {
            String type = DocumentEndpoints.typeOf(d);
            boolean order = list.equals("customers") ? type.equals("SOR") || type.equals("SQU") : type.equals("POR") || type.equals("PQU");
            if (!order) continue;
            if (outstandingOnly && Math.abs(dbl(d, "thTotalOrderOS")) < 0.005) continue;
            if (!search.isEmpty() && !matches(d, search, new String[]{"thOurRef", "thYourRef", "thLongYourRef"})) continue;
            rows.add(d);
        }
        rows.sort(newestFirst());
        JsonArray out = new JsonArray();
        int maxRows = intParam(r.q("max_rows"), Integer.MAX_VALUE);
        String after = nz(r.q("last_row_key"));
        String last = pageInOrder(rows, after, maxRows, d -> {
            JsonObject o = new JsonObject();
            o.addProperty("thOurRef", str(d, "thOurRef"));
            o.addProperty("thTransDate", str(d, "thTransDate"));
            o.addProperty("thDueDate", DocumentEndpoints.text(d, "thDueDate", str(d, "thTransDate")));
            o.addProperty("thYourRef", DocumentEndpoints.text(d, "thYourRef", ""));
            o.addProperty("thLongYourRef", DocumentEndpoints.text(d, "thLongYourRef", ""));
            o.addProperty("thCurrSymbol", DocumentEndpoints.text(d, "thCurrencyScreenSymbol", ""));
            o.addProperty("thCurrency", num(d, "thCurrency"));
            o.addProperty("thOriginalNetAmountInCcy", dbl(d, "thTotals_TransTotNetInCcy"));
            o.addProperty("thTotalNetAmountInBase", dbl(d, "thTotals_TransTotNetInBase"));
            o.addProperty("thTotalOrderOS", dbl(d, "thTotalOrderOS"));
            out.add(o);
        });
        // more pages only while rows remain after this one: the app asks again whenever a key is sent
        boolean more = false;
        if (last != null && !last.isEmpty()) {
            boolean seen = false;
            for (JsonObject d : rows) {
                if (seen) { more = true; break; }
                if (last.equals(str(d, "thOurRef"))) seen = true;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(list.equals("customers") ? "customer_orders" : "supplier_orders", out);
        if (more) answer.addProperty("last_row_key", last);
        answer.add("settings", settings(r));
        return Response.json(answer);
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.<JsonObject, String>comparing(d -> nz(str(d, "thTransDate"))).reversed()
                .thenComparing(d -> nz(str(d, "thOurRef")), Comparator.reverseOrder());
    }

    /** The company's documents of an account (any type). */
    List<JsonObject> transactions(String companyId, String acCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.records("documents"))
            if (companyId.equals(str(d, COMPANY)) && acCode.equalsIgnoreCase(nz(str(d, "thAcCode")))) out.add(d);
        return out;
    }

    // ---- discounts ---------------------------------------------------------------------------

    /** acCode, stCode (substring of the stock code or description; empty: all) -> {customer_discounts|supplier_discounts:[DiscountRule]}. */
    private Response discounts(Request r, String list) {
        JsonObject a = find(store, list, r.company().id, r.q("acCode"));
        if (a == null) throw ApiError.notFound(title(list), "Account " + r.q("acCode") + " was not found.");
        String search = lower(r.q("stCode"));
        JsonArray out = new JsonArray();
        for (JsonObject d : store.records("discounts")) {
            if (!r.company().id.equals(str(d, COMPANY)) || !list.equals(str(d, "_list"))
                    || !str(a, "acCode").equalsIgnoreCase(str(d, "acCode"))) continue;
            if (!search.isEmpty() && !matches(d, search, new String[]{"adStockCode", "stDesc1"})) continue;
            JsonObject o = publicCopy(d);
            o.remove("acCode");
            JsonObject p = LookupEndpoints.find(store, "stock", "stCode", str(d, "adStockCode"));
            if (p != null && str(p, "stDescLine1") != null) o.addProperty("stDesc1", str(p, "stDescLine1"));
            out.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add(list.equals("customers") ? "customer_discounts" : "supplier_discounts", out);
        return Response.json(answer);
    }

    // ---- paging and search helpers -----------------------------------------------------------

    interface Sink {
        void add(JsonObject record);
    }

    /** Sorted by key ascending, the rows after {@code after}, at most maxRows; returns the last key sent (or {@code after}). */
    static String page(List<JsonObject> records, String key, String after, int maxRows, Sink sink) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing(o -> nz(str(o, key))));
        String last = after;
        int n = 0;
        for (JsonObject o : sorted) {
            String k = nz(str(o, key));
            if (!after.isEmpty() && k.compareTo(after) <= 0) continue;
            if (n >= maxRows) break;
            sink.add(o);
            last = k;
            n++;
        }
        return last;
    }

    /** In the given order, the rows after the one whose thOurRef is {@code after}; returns the last thOurRef sent (or {@code after}). */
    static String pageInOrder(List<JsonObject> rows, String after, int maxRows, Sink sink) {
        int start = 0;
        if (!after.isEmpty()) {
            start = rows.size();
            for (int i = 0; i < rows.size(); i++) if (after.equals(str(rows.get(i), "thOurRef"))) start = i + 1;
        }
        String last = after;
        for (int i = start, n = 0; i < rows.size() && n < maxRows; i++, n++) {
            sink.add(rows.get(i));
            last = str(rows.get(i), "thOurRef");
        }
        return last;
    }

    /** Whether one of the fields (null: any string field not starting with "_") contains {@code lower}. */
    static boolean matches(JsonObject o, String lower, String[] fields) {
        if (fields == null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().startsWith("_")) continue;
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                        && v.getAsString().toLowerCase(Locale.ROOT).contains(lower)) return true;
            }
            return false;
        }
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(lower)) return true;
        }
        return false;
    }

    /** The company's accounts of a list. */
    List<JsonObject> accounts(String companyId, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.records(list)) {
            String c = str(a, "company_id");
            if (c == null || c.equals(companyId)) out.add(a);
        }
        return out;
    }

    /** The account of the company with this code (ignoring case), or null. */
    static JsonObject find(Store store, String list, String companyId, String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (JsonObject a : store.records(list)) {
            String c = str(a, "company_id");
            if (c != null && !c.equals(companyId)) continue;
            if (code.trim().equalsIgnoreCase(str(a, "acCode"))) return a;
        }
        return null;
    }

    /** CurrencyInfo {scSymbol} of the company. */
    static JsonObject settings(Request r) {
        JsonObject s = new JsonObject();
        s.addProperty("scSymbol", DocumentEndpoints.text(r.company().systemSetup, "scSymbol", ""));
        return s;
    }

    private static String title(String list) {
        return list.equals("customers") ? "Customer" : "Supplier";
    }

    static JsonObject publicCopy(JsonObject o) {
        return DocumentEndpoints.publicCopy(o);
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    static String str(JsonObject o, String key) {
        return DocumentEndpoints.str(o, key);
    }

    static int num(JsonObject o, String key) {
        return DocumentEndpoints.num(o, key);
    }

    static double dbl(JsonObject o, String key) {
        return DocumentEndpoints.dbl(o, key);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static int intParam(String v, int fallback) {
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Invalid request", "'" + v + "' is not a number.");
        }
    }

    // ---- seed --------------------------------------------------------------------------------

    /** Loads seed-accounts.json (and seed-trade.json's accounts) once per store. */
    static void seed(Store store) {
        synchronized (store) {
            if (store.shared("accounts.seeded", () -> new boolean[1])[0]) return;
            store.shared("accounts.seeded", () -> new boolean[1])[0] = true;
            new Seeder(store, Seed.load("seed-accounts.json")).run();
        }
    }

    /** Builds the seeded accounts, ledgers, orders, history and discounts. */
    static final class Seeder {
        final Store store;
        final JsonObject seed;
        final Store.Company company;
        final Store.User owner;

        Seeder(Store store, JsonObject seed) {
            this.store = store;
            this.seed = seed;
            this.company = store.company(seed.get("company_id").getAsString());
            this.owner = store.usersOf(company.id).get(0);
        }

        void run() {
            LookupEndpoints.load(store);
            JsonObject trade = Seed.load("seed-trade.json");
            for (String list : new String[]{"customers", "suppliers"}) {
                List<JsonObject> given = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray(list)) given.add(e.getAsJsonObject().deepCopy());
                for (JsonElement e : trade.getAsJsonArray(list)) {
                    JsonObject t = e.getAsJsonObject();
                    if (!company.id.equals(str(t, "company_id"))) {
                        add(list, t.deepCopy(), store.company(str(t, "company_id")));
                        continue;
                    }
                    given.add(t.deepCopy());
                }
                for (JsonObject a : given) add(list, a, company);
                generate(list);
            }
            ledgers();
            orders();
            history();
            discounts();
            for (String list : new String[]{"customers", "suppliers"})
                for (JsonObject a : store.records(list)) balance(list, a);
        }

        /** Adds an account (keys already stored win, missing ones get defaults). */
        void add(String list, JsonObject a, Store.Company c) {
            if (c == null) return;
            JsonObject existing = find(store, list, c.id, str(a, "acCode"));
            JsonObject target = existing == null ? a : existing;
            if (existing != null)
                for (Map.Entry<String, JsonElement> e : a.entrySet()) if (!existing.has(e.getKey())) existing.add(e.getKey(), e.getValue());
            complete(list, target, c);
            if (existing == null) store.records(list).add(target);
        }

        void complete(String list, JsonObject a, Store.Company c) {
            a.addProperty("company_id", c.id);
            String[] strings = {"acAddressLine1", "acAddressLine2", "acAddressLine3", "acAddressLine4", "acAddressLine5",
                    "acPostCode", "acContact", "acEmailAddr", "acPhone", "acPhone2", "acFax", "acAccType", "acArea",
                    "acDiscountBand", "acCostCentre", "acDepartment", "acDelAddressLine1", "acDelAddressLine2",
                    "acDelAddressLine3", "acDelAddressLine4", "acDelAddressLine5", "acDeliveryPostCode", "acAltCode",
                    "acVATCode", "acLocation", "acCountryCode", "acTheirAcc", "acVATRegNo", "acLastOperator"};
            for (String k : strings) def(a, k, "");
            if (str(a, "acVATCode").isEmpty()) a.addProperty("acVATCode", "S");
            if (str(a, "acCountryCode").isEmpty()) a.addProperty("acCountryCode", "GB");
            def(a, "acCustSupp", list.equals("customers") ? "C" : "S");
            def(a, "acAccStatus", 0);
            JsonArray captions = seed.getAsJsonArray("status_captions");
            int status = num(a, "acAccStatus");
            a.addProperty("acAccStatusCaption", status >= 0 && status < captions.size() ? captions.get(status).getAsString() : "");
            def(a, "acBalance", 0.0);
            def(a, "acCreditLimit", 5000.0);
            def(a, "acDiscount", 0.0);
            def(a, "acCurrency", 1);
            def(a, "acPayTerms", 30);
            def(a, "acSalesGL", list.equals("customers") ? 4000 : 0);
            def(a, "acCOSGL", list.equals("customers") ? 0 : 5000);
            def(a, "acLastUsed", "20240601");
            def(a, "acTimeStamp", "120000");
            for (String k : new String[]{"acCostCentre", "acDepartment"}) {
                String list2 = k.equals("acCostCentre") ? "cost_centres" : "departments";
                JsonObject cd = LookupEndpoints.find(store, list2, "cdCode", str(a, k));
                a.addProperty(k + "Description", cd == null ? "" : DocumentEndpoints.text(cd, "cdName", ""));
            }
            JsonObject ccy = LookupEndpoints.currency(store, num(a, "acCurrency"));
            a.addProperty("acCurrencyDescription", ccy == null ? "" : DocumentEndpoints.text(ccy, "scDesc", ""));
            a.addProperty("acCurrencyScreenSymbol", ccy == null ? "" : DocumentEndpoints.text(ccy, "scSymbol", ""));
            a.addProperty("acCurrencyPrintSymbol", ccy == null ? "" : DocumentEndpoints.text(ccy, "scPrintSymb", ""));
            JsonArray udc = seed.getAsJsonArray("user_def_captions");
            for (int i = 1; i <= 15; i++) {
                def(a, "acUserDef" + i, "");
                String caption = i <= udc.size() ? udc.get(i - 1).getAsString() : "";
                a.addProperty("acUserDef" + i + "Caption", caption);
                a.addProperty("acUserDef" + i + "Enabled", !caption.isEmpty());
            }
            if (str(a, "acDelAddressLine1").isEmpty()) {
                for (int i = 1; i <= 5; i++) a.addProperty("acDelAddressLine" + i, str(a, "acAddressLine" + i));
                a.addProperty("acDeliveryPostCode", str(a, "acPostCode"));
            }
        }

        /** Generated accounts up to "generate" per list. */
        void generate(String list) {
            String prefix = list.equals("customers") ? "customer" : "supplier";
            JsonArray words = seed.getAsJsonArray(prefix + "_words");
            JsonArray suffixes = seed.getAsJsonArray(prefix + "_suffixes");
            JsonArray towns = seed.getAsJsonArray("towns");
            JsonArray contacts = seed.getAsJsonArray("contact_names");
            JsonArray areas = seed.getAsJsonArray("areas");
            int wanted = seed.get("generate").getAsInt();
            int index = 0;
            for (int s = 0; s < suffixes.size() && index < wanted; s++)
                for (int w = 0; w < words.size() && index < wanted; w++, index++) {
                    String word = words.get(w).getAsString();
                    String name = word + " " + suffixes.get(s).getAsString();
                    String stem = word.substring(0, Math.min(4, word.length())).toUpperCase(Locale.ROOT);
                    String code;
                    int n = 1;
                    do {
                        code = String.format(Locale.ROOT, "%s%02d", stem, n++);
                    } while (find(store, list, company.id, code) != null);
                    JsonObject town = towns.get(index % towns.size()).getAsJsonObject();
                    String contact = contacts.get(index % contacts.size()).getAsString();
                    JsonObject a = new JsonObject();
                    a.addProperty("acCode", code);
                    a.addProperty("acCompany", name);
                    a.addProperty("acContact", contact);
                    String domain = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "") + ".example";
                    a.addProperty("acEmailAddr", contact.split(" ")[0].toLowerCase(Locale.ROOT) + "@" + domain);
                    a.addProperty("acPhone", String.format(Locale.ROOT, "01%03d %06d", 100 + index * 7 % 900, 400000 + index * 1234 % 599999));
                    a.addProperty("acAddressLine1", (index % 90 + 1) + " " + str(town, "street"));
                    a.addProperty("acAddressLine2", str(town, "town"));
                    a.addProperty("acAddressLine3", str(town, "county"));
                    a.addProperty("acPostCode", str(town, "postcode"));
                    if (index % 3 != 0) {
                        a.addProperty("latitude", Math.round((dbl(town, "lat") + (index % 7 - 3) * 0.004) * 1e6) / 1e6);
                        a.addProperty("longitude", Math.round((dbl(town, "lon") + (index % 5 - 2) * 0.006) * 1e6) / 1e6);
                    }
                    a.addProperty("acArea", areas.get(index % areas.size()).getAsString());
                    a.addProperty("acAccType", list.equals("customers") ? (index % 2 == 0 ? "TRADE" : "RETAIL") : "MATERIALS");
                    a.addProperty("acCreditLimit", 2000.0 + (index % 6) * 1500);
                    a.addProperty("acDiscount", (index % 4) * 1.25);
                    a.addProperty("acDiscountBand", index % 4 == 3 ? "C" : "");
                    a.addProperty("acCostCentre", index % 2 == 0 ? "OPS" : "ADM");
                    a.addProperty("acDepartment", list.equals("customers") ? "SAL" : "PUR");
                    a.addProperty("acAccStatus", index == 17 ? 1 : index == 41 ? 3 : 0);
                    a.addProperty("acLastUsed", String.format(Locale.ROOT, "2024%02d%02d", 1 + index % 9, 1 + index % 28));
                    a.addProperty("acTimeStamp", String.format(Locale.ROOT, "%02d%02d00", 8 + index % 10, index % 60));
                    if (index % 5 == 0) a.addProperty("acUserDef1", index % 10 == 0 ? "Gold" : "Silver");
                    add(list, a, company);
                }
        }

        // -- ledgers

        void ledgers() {
            JsonObject cfg = seed.getAsJsonObject("ledger");
            String today = cfg.get("today").getAsString();
            JsonArray codes = cfg.getAsJsonArray("stock_codes");
            List<String> rich = new ArrayList<>();
            for (JsonElement e : cfg.getAsJsonArray("accounts")) {
                JsonObject x = e.getAsJsonObject();
                rich.add(str(x, "list") + "/" + str(x, "acCode"));
                ledger(str(x, "list"), str(x, "acCode"), num(x, "count"), num(x, "months"), today, codes);
            }
            for (String list : new String[]{"customers", "suppliers"}) {
                int i = 0;
                for (JsonObject a : new ArrayList<>(store.records(list))) {
                    if (!company.id.equals(str(a, "company_id")) || rich.contains(list + "/" + str(a, "acCode"))) continue;
                    if (str(a, "acCode").startsWith("EXP") || str(a, "acCode").startsWith("CC")) continue;
                    int count = i++ % 4;
                    if (str(a, "acCode").equals("OVER01")) count = 3;
                    for (int k = 0; k < count; k++) {
                        String date = addDays(today, -20 - k * 35 - i % 9);
                        boolean open = str(a, "acCode").equals("OVER01") || k == 0;
                        transaction(list.equals("customers") ? "SIN" : "PIN", a, date, 150 + (i * 53 + k * 71) % 700,
                                codes.get((i + k) % codes.size()).getAsString(), open ? 1 : 0);
                    }
                }
            }
        }

        /** count rows over months: invoices, every 5th a payment matching the earlier paid invoices, every 13th a credit. */
        void ledger(String list, String code, int count, int months, String today, JsonArray codes) {
            JsonObject a = find(store, list, company.id, code);
            if (a == null) return;
            boolean customer = list.equals("customers");
            List<JsonObject> unpaid = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int back = (int) ((long) (count - 1 - i) * months * 30 / count);
                String date = addDays(today, -back);
                boolean recent = back <= 60;
                String stock = codes.get(i % codes.size()).getAsString();
                double net = 120 + (i * 37 % 880) + 0.25 * (i % 4);
                if (i % 5 == 4 && !unpaid.isEmpty()) {
                    // a payment of the invoices so far that are not recent
                    List<JsonObject> paid = new ArrayList<>();
                    double total = 0;
                    for (JsonObject inv : unpaid) {
                        if (paid.size() == 2) break;
                        paid.add(inv);
                        total += dbl(inv, "thTotals_TransTotInBase");
                    }
                    JsonObject p = transaction(customer ? "SRC" : "PPY", a, date, total, null, 0);
                    JsonArray m = new JsonArray();
                    for (JsonObject inv : paid) {
                        unpaid.remove(inv);
                        inv.addProperty("thTotals_TransTotOutstandingInBase", 0.0);
                        inv.addProperty("thTotals_TransTotOutstandingInCcy", 0.0);
                        m.add(str(inv, "thOurRef"));
                        JsonArray back2 = new JsonArray();
                        back2.add(str(p, "thOurRef"));
                        inv.add("_matching", back2);
                    }
                    p.add("_matching", m);
                } else if (i % 13 == 12) {
                    transaction(customer ? "SCR" : "PCR", a, date, net / 4, stock, recent ? -1 : 0);
                } else {
                    JsonObject inv = transaction(customer ? "SIN" : "PIN", a, date, net, stock, 1);
                    if (!recent) unpaid.add(inv);
                }
            }
        }

        /**
         * A ledger document of one line: stored, completed by DocumentEndpoints, its outstanding
         * amount = open * gross (1 open, 0 settled, -1 an open credit).
         */
        JsonObject transaction(String type, JsonObject a, String date, double net, String stockCode, int open) {
            JsonObject d = new JsonObject();
            long no = store.nextId("document-" + company.id + "-" + type);
            String ref = type + String.format(Locale.ROOT, "%07d", no);
            d.addProperty("thOurRef", ref);
            d.addProperty("thAcCode", str(a, "acCode"));
            d.addProperty("thTransDate", date);
            d.addProperty("thDueDate", addDays(date, Math.max(0, num(a, "acPayTerms"))));
            d.addProperty("thYourRef", yourRef(type, a, no));
            d.addProperty("thLongYourRef", "");
            d.addProperty("thOriginator", owner.shortUserId);
            d.addProperty("thWorkflowState", 0);
            d.addProperty("thUserField1", "");
            JsonArray lines = new JsonArray();
            JsonObject l = new JsonObject();
            boolean payment = type.equals("SRC") || type.equals("PPY");
            l.addProperty("tlStockCode", stockCode == null ? "" : stockCode);
            l.addProperty("tlQty", 1.0);
            JsonArray descr = new JsonArray();
            descr.add(payment ? "Payment, thank you" : stockCode);
            l.add("tlDescr", descr);
            l.addProperty("tlNetValue", DocumentEndpoints.round(net));
            l.addProperty("tlVATCode", payment ? "Z" : "S");
            l.addProperty("tlAnalysisCode", "");
            if (payment) l.addProperty("tlQtyDel", 1.0);
            lines.add(l);
            d.add("thLines", lines);
            d.addProperty(COMPANY, company.id);
            DocumentEndpoints.complete(store, d, owner, company);
            d.addProperty("thOperator", owner.shortUserId);
            double gross = dbl(d, "thTotals_TransTotInBase");
            d.addProperty("thTotals_TransTotOutstandingInBase", DocumentEndpoints.round(open * gross));
            d.addProperty("thTotals_TransTotOutstandingInCcy", DocumentEndpoints.round(open * dbl(d, "thTotals_TransTotInCcy")));
            d.addProperty("thTotals_TransTotSettledInBase", open == 0 ? gross : 0.0);
            d.addProperty("thOutstanding", open == 0 ? "" : "O");
            store.records("documents").add(d);
            return d;
        }

        private static String yourRef(String type, JsonObject a, long no) {
            switch (type) {
                case "SRC": case "PPY": return "BACS " + (10000 + no);
                case "SCR": case "PCR": return "CR-" + str(a, "acCode") + "-" + no;
                default: return "PO-" + str(a, "acCode").substring(0, Math.min(4, str(a, "acCode").length())) + "-" + (1000 + no);
            }
        }

        // -- orders

        void orders() {
            JsonObject cfg = seed.getAsJsonObject("orders");
            int first = cfg.get("first_number").getAsInt();
            String today = seed.getAsJsonObject("ledger").get("today").getAsString();
            JsonArray codes = seed.getAsJsonObject("ledger").getAsJsonArray("stock_codes");
            int[] next = new int[1];
            for (JsonElement e : cfg.getAsJsonArray("accounts")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject a = find(store, str(x, "list"), company.id, str(x, "acCode"));
                if (a == null) continue;
                for (String type : new String[]{"SOR", "SQU", "POR", "PQU"}) {
                    int count = num(x, type);
                    for (int i = 0; i < count; i++) {
                        int no = first + i;
                        JsonObject d = new JsonObject();
                        String ref = type + String.format(Locale.ROOT, "%07d", no);
                        d.addProperty("thOurRef", ref);
                        d.addProperty("thAcCode", str(a, "acCode"));
                        String date = addDays(today, -(i * 7 + next[0]++ % 3));
                        d.addProperty("thTransDate", date);
                        d.addProperty("thDueDate", addDays(date, 14));
                        d.addProperty("thYourRef", "ORD-" + str(a, "acCode") + "-" + (100 + i));
                        d.addProperty("thLongYourRef", "");
                        d.addProperty("thOriginator", owner.shortUserId);
                        d.addProperty("thWorkflowState", 0);
                        JsonArray lines = new JsonArray();
                        for (int k = 0; k < 1 + i % 2; k++) {
                            JsonObject l = new JsonObject();
                            String stock = codes.get((i + k) % codes.size()).getAsString();
                            l.addProperty("tlStockCode", stock);
                            double qty = 5 + (i * 3 + k) % 20;
                            l.addProperty("tlQty", qty);
                            JsonArray descr = new JsonArray();
                            descr.add(stock);
                            l.add("tlDescr", descr);
                            l.addProperty("tlNetValue", DocumentEndpoints.round(2.5 + (i * 13 + k * 7) % 40));
                            l.addProperty("tlVATCode", "S");
                            l.addProperty("tlAnalysisCode", "");
                            // every third order fully delivered, every fifth part delivered
                            if (i % 3 == 0) l.addProperty("tlQtyDel", qty);
                            else if (i % 5 == 1) l.addProperty("tlQtyDel", Math.floor(qty / 2));
                            lines.add(l);
                        }
                        d.add("thLines", lines);
                        d.addProperty(COMPANY, company.id);
                        DocumentEndpoints.complete(store, d, owner, company);
                        d.addProperty("thOperator", owner.shortUserId);
                        store.records("documents").add(d);
                        store.idsAbove("document-" + company.id + "-" + type, no);
                    }
                }
            }
        }

        // -- history and discounts

        void history() {
            int current = num(company.systemSetup, "ssCurrentYear");
            int currentPeriod = num(company.systemSetup, "ssCurrentPeriod");
            int periods = Math.max(1, num(company.systemSetup, "ssPeriodsInYear"));
            String symbol = DocumentEndpoints.text(company.systemSetup, "scSymbol", "");
            for (JsonElement e : seed.getAsJsonArray("history")) {
                JsonObject x = e.getAsJsonObject();
                String list = str(x, "list");
                JsonObject a = find(store, list, company.id, str(x, "acCode"));
                if (a == null) continue;
                double base = dbl(x, "base");
                double balance = 0;
                for (int year = current - 1; year <= current; year++)
                    for (int period = 1; period <= periods; period++) {
                        int k = (year - current + 1) * periods + period;
                        boolean future = year == current && period > currentPeriod;
                        double sales = future ? 0 : DocumentEndpoints.round(base * (0.7 + ((k * 37) % 60) / 100.0));
                        double costs = DocumentEndpoints.round(sales * 0.68);
                        double credits = DocumentEndpoints.round(future ? 0 : sales * 0.95);
                        balance = DocumentEndpoints.round(balance + sales - credits);
                        JsonObject h = new JsonObject();
                        h.addProperty(COMPANY, company.id);
                        h.addProperty("_list", list);
                        h.addProperty("acCode", str(a, "acCode"));
                        h.addProperty("acYear", year);
                        h.addProperty("acPeriod", period);
                        h.addProperty("acSales", sales);
                        h.addProperty("acCosts", costs);
                        h.addProperty("acMargin", DocumentEndpoints.round(sales - costs));
                        h.addProperty("acDebits", sales);
                        h.addProperty("acCredits", credits);
                        h.addProperty("acBalance", balance);
                        h.addProperty("acBudget", DocumentEndpoints.round(base));
                        h.addProperty("acRevisedBudget", DocumentEndpoints.round(base * 1.05));
                        h.addProperty("acCommitted", future ? 0.0 : DocumentEndpoints.round(sales * 0.1));
                        h.addProperty("acCurrency", 1);
                        h.addProperty("scSymbol", symbol);
                        store.records("account_history").add(h);
                    }
            }
        }

        void discounts() {
            String symbol = DocumentEndpoints.text(company.systemSetup, "scSymbol", "");
            String[] types = {"", "P", "B", "M", "U", "Q"};
            for (JsonElement e : seed.getAsJsonArray("discounts")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                String list = x.remove("list").getAsString();
                String caption = str(x, "adTypeCaption");
                int type = 0;
                for (int i = 1; i < types.length; i++) if (types[i].equals(caption)) type = i;
                x.addProperty(COMPANY, company.id);
                x.addProperty("_list", list);
                x.addProperty("adType", type);
                def(x, "adPriceBand", "");
                def(x, "adPrice", 0.0);
                def(x, "adDiscPercent", 0.0);
                def(x, "adDiscValue", 0.0);
                def(x, "adMarkupMarginPercent", 0.0);
                def(x, "adCurrency", 1);
                def(x, "adDateEffectiveFrom", "");
                def(x, "adDateEffectiveTo", "");
                def(x, "adUseEffectiveDates", false);
                x.addProperty("scSymbol", symbol);
                JsonArray breaks = new JsonArray();
                if (x.has("adQtyBreaks"))
                    for (JsonElement b : x.getAsJsonArray("adQtyBreaks")) {
                        JsonObject q = b.getAsJsonObject();
                        def(q, "qbPriceBand", "");
                        def(q, "qbPrice", 0.0);
                        def(q, "qbDiscPercent", 0.0);
                        def(q, "qbDiscValue", 0.0);
                        def(q, "qbMarkupMarginPercent", 0.0);
                        q.addProperty("qbCurrency", 1);
                        q.addProperty("qbCurrencySymbol", symbol);
                        q.addProperty("qbDateEffectiveFrom", str(x, "adDateEffectiveFrom"));
                        q.addProperty("qbDateEffectiveTo", str(x, "adDateEffectiveTo"));
                        q.addProperty("qbUseEffectiveDates", DocumentEndpoints.bool(x, "adUseEffectiveDates"));
                        String qc = str(q, "qbTypeCaption");
                        int qt = 0;
                        for (int i = 1; i < types.length; i++) if (types[i].equals(qc)) qt = i;
                        q.addProperty("qbType", qt);
                        q.addProperty("qbFolio", 0);
                        breaks.add(q);
                    }
                x.add("adQtyBreaks", breaks);
                store.records("discounts").add(x);
            }
        }

        /** acBalance = the sum of the account's outstanding ledger amounts. */
        void balance(String list, JsonObject a) {
            String c = str(a, "company_id");
            if (c == null) return;
            double sum = 0;
            boolean any = false;
            for (JsonObject d : store.records("documents"))
                if (c.equals(str(d, COMPANY)) && str(a, "acCode").equalsIgnoreCase(nz(str(d, "thAcCode")))
                        && isLedgerType(list, DocumentEndpoints.typeOf(d))) {
                    sum += dbl(d, "thTotals_TransTotOutstandingInBase");
                    any = true;
                }
            if (any) a.addProperty("acBalance", DocumentEndpoints.round(sum));
        }
    }

    static void def(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        if (e != null && !e.isJsonNull()) return;
        if (value instanceof String) o.addProperty(key, (String) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (Number) value);
    }

    /** yyyyMMdd plus {@code days}. */
    static String addDays(String yyyyMMdd, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(yyyyMMdd));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad date " + yyyyMMdd, e);
        }
    }
}
