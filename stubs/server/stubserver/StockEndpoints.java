// Server replacement (test scope): stands in for the ERP REST API's product calls
// (DravolinApi.getStockProducts, getProduct, getStockHistory, getStockLocations, getStockQtyBreaks),
// keys from stock/model/StockRecord, StockStatus, StockLocations, QtyBreaks and
// app/stock/data/StockRecord, StockHistory, PriceBands.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * GET FilteredList/Stock, GET stock, GET Stock/History, GET Stock/Locations, GET Stock/QtyBreaks.
 * <p>
 * Records: {@code store.records("stock")} holds one product per record with the keys of
 * app/stock/data/StockRecord.StockItem (shared with the document area);
 * {@code records("stock_locations")} the StockLocation rows (slStockCode = the product);
 * {@code records("stock_history")} the StockHistoryEntry rows plus {@code stCode};
 * {@code records("stock_qtybreaks")} the QtyBreak rows plus {@code stCode}.
 * The helper key {@code stCode} of history and qty breaks is not sent.
 */
public class StockEndpoints implements Area {
    static final String[] TYPE_CAPTIONS = {"Group", "Product", "Description", "Bill Of Materials", "Discontinued"};
    static final String[] BANDS = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /** Band A is the list price; each later band sells at a smaller margin over cost. */
    static final double[] BAND_MARGINS = {1.60, 1.50, 1.45, 1.40, 1.35, 1.30, 1.20, 1.10};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        new Seeder(Seed.load("seed-stock.json"), store).run();
        router.get("FilteredList/Stock", this::list);
        router.get("stock", this::product);
        router.get("Stock/History", this::history);
        router.get("Stock/Locations", this::locations);
        router.get("Stock/QtyBreaks", this::qtyBreaks);
    }

    // ---- the list ----------------------------------------------------------------------------

    /** The saved filters of the products list; 0 shows everything. */
    static List<FilteredList.Filter> filters() {
        List<FilteredList.Filter> f = new ArrayList<>();
        f.add(new FilteredList.Filter(0, "All products", p -> true));
        f.add(new FilteredList.Filter(1, "In stock", p -> num(p, "stQtyInStock") > 0));
        f.add(new FilteredList.Filter(2, "Below minimum level", p -> bool(p, "stBelowMinLevel")));
        f.add(new FilteredList.Filter(3, "Discontinued", p -> num(p, "stType") == 4));
        return f;
    }

    /**
     * stock.model.StockRecord {stock:[StockStatus], filter, last_row_key, settings}; a row carries the
     * codes the document line editor takes over after a pick in look-up mode.
     */
    private Response list(Request r) {
        JsonObject page = FilteredList.page(r, store.records("stock"), "stCode",
                new String[]{"stCode", "stDescLine1"}, filters(),
                FilteredList.defaultFilter(r, "DefaultFilterStock"), StockEndpoints::row, "stock");
        page.add("settings", settings(r));
        return Response.json(page);
    }

    private static JsonObject row(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"stCode", "stDescLine1", "stQtyFree", "stQtyInStock", "stQtyOnOrder", "stTypeCaption",
                "stAnalysisCode", "stCostCentre", "stDepartment", "stVATCode", "stInclusiveVATCode"})
            o.add(k, p.get(k));
        return o;
    }

    // ---- one product -------------------------------------------------------------------------

    /** app.stock.data.StockRecord {stock: StockItem, settings}. */
    private Response product(Request r) {
        JsonObject p = find(r);
        JsonObject answer = new JsonObject();
        answer.add("stock", p.deepCopy());
        answer.add("settings", settings(r));
        return Response.json(answer);
    }

    /** {stock_history:[StockHistoryEntry]} of the years stYearFrom..stYearTo, year then period ascending. */
    private Response history(Request r) {
        JsonObject p = find(r);
        int from = year(r, "stYearFrom");
        int to = year(r, "stYearTo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.records("stock_history")) {
            if (!code(p).equals(h.get("stCode").getAsString())) continue;
            int y = h.get("saYear").getAsInt();
            if (y >= from && y <= to) rows.add(h);
        }
        rows.sort(Comparator.comparingInt((JsonObject h) -> h.get("saYear").getAsInt())
                .thenComparingInt(h -> h.get("saPeriod").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject h : rows) {
            JsonObject o = h.deepCopy();
            o.remove("stCode");
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("stock_history", list);
        return Response.json(answer);
    }

    /** {stock_locations:[StockLocation]} of the product, by location code. */
    private Response locations(Request r) {
        JsonObject p = find(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : store.records("stock_locations"))
            if (code(p).equals(l.get("slStockCode").getAsString())) rows.add(l);
        rows.sort(Comparator.comparing(l -> l.get("slLocationCode").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject l : rows) list.add(l.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("stock_locations", list);
        return Response.json(answer);
    }

    /** {stock_qtybreaks:[QtyBreak]} of the product, by quantity from. */
    private Response qtyBreaks(Request r) {
        JsonObject p = find(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.records("stock_qtybreaks"))
            if (code(p).equals(b.get("stCode").getAsString())) rows.add(b);
        rows.sort(Comparator.comparingDouble(b -> b.get("qbQuantityFrom").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject o = b.deepCopy();
            o.remove("stCode");
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("stock_qtybreaks", list);
        return Response.json(answer);
    }

    /** The product named by query stCode; 400 without one, 404 when there is none. */
    private JsonObject find(Request r) {
        String stCode = r.q("stCode");
        if (stCode == null || stCode.trim().isEmpty())
            throw ApiError.badRequest("Product", "No product code (stCode) was given.");
        JsonObject p = product(store, stCode.trim());
        if (p == null) throw ApiError.notFound("Product", "Product " + stCode + " does not exist.");
        return p;
    }

    /** The stored product of this code (ignoring case), or null. */
    static JsonObject product(Store store, String stCode) {
        for (JsonObject p : store.records("stock"))
            if (p.has("stCode") && p.get("stCode").getAsString().equalsIgnoreCase(stCode)) return p;
        return null;
    }

    /** "CurrYear" / "PrevYear" against the company's ssCurrentYear, or a year number. */
    private static int year(Request r, String name) {
        String v = r.q(name);
        JsonObject setup = r.company().systemSetup;
        int current = setup.has("ssCurrentYear") ? setup.get("ssCurrentYear").getAsInt()
                : java.time.LocalDate.now().getYear();
        if (v == null || v.isEmpty() || "CurrYear".equalsIgnoreCase(v)) return current;
        if ("PrevYear".equalsIgnoreCase(v)) return current - 1;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Product history", "Invalid year " + name + "=" + v + ".");
        }
    }

    /** CurrencyInfo {scSymbol} of the token's company. */
    static JsonObject settings(Request r) {
        JsonObject s = new JsonObject();
        JsonElement symbol = r.company().systemSetup.get("scSymbol");
        s.add("scSymbol", symbol == null ? new JsonPrimitive("") : symbol.deepCopy());
        return s;
    }

    private static String code(JsonObject p) {
        return p.get("stCode").getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    // ---- filtered lists (also used by the projects list) --------------------------------------

    /**
     * The FilteredList/* behaviour: query filter_id (-1 or absent = the company's default filter),
     * search_text with extended_search (false: code or name contains it, ignoring case; true: any
     * text field does), list_mode (0 list, 1 look-up: same rows), last_row_key (rows after that
     * key; empty = from the first) and max_rows (absent = all). Rows are sorted by their key.
     */
    static final class FilteredList {
        static final class Filter extends ListFilter {
            final Predicate<JsonObject> test;

            Filter(int id, String description, Predicate<JsonObject> test) {
                super(id, description);
                this.test = test;
            }
        }

        private FilteredList() {
        }

        /** The company's default filter id from its system_setup (0 when it has none). */
        static int defaultFilter(Request r, String setupKey) {
            JsonElement e = r.company().systemSetup.get(setupKey);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        /** {listName:[row], filter:{filters_list, filter_applied}, last_row_key}. */
        static JsonObject page(Request r, List<JsonObject> records, String key, String[] basicFields,
                               List<Filter> filters, int defaultFilter, Function<JsonObject, JsonObject> row,
                               String listName) {
            int filterId = intParam(r, "filter_id", -1);
            Filter applied = null;
            if (filterId == -1) {
                for (Filter f : filters) if (f.id == defaultFilter) applied = f;
                if (applied == null) applied = filters.get(0);
            } else {
                for (Filter f : filters) if (f.id == filterId) applied = f;
                if (applied == null) throw ApiError.badRequest("Filter", "There is no filter with id " + filterId + ".");
            }
            String search = r.q("search_text");
            search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
            boolean extended = "true".equalsIgnoreCase(r.q("extended_search"));
            String listMode = r.q("list_mode");
            if (listMode != null && !listMode.isEmpty() && !listMode.equals("0") && !listMode.equals("1"))
                throw ApiError.badRequest("List", "Invalid list_mode " + listMode + ".");
            String after = r.q("last_row_key");
            int maxRows = intParam(r, "max_rows", Integer.MAX_VALUE);
            if (maxRows <= 0) throw ApiError.badRequest("List", "max_rows must be above 0.");

            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject rec : records) {
                if (!applied.test.test(rec)) continue;
                if (!search.isEmpty() && !matches(rec, search, extended ? null : basicFields)) continue;
                if (after != null && !after.isEmpty() && rec.get(key).getAsString().compareTo(after) <= 0) continue;
                matches.add(rec);
            }
            matches.sort(Comparator.comparing(rec -> rec.get(key).getAsString()));

            JsonArray rows = new JsonArray();
            String lastKey = after == null ? "" : after;
            for (JsonObject rec : matches) {
                if (rows.size() >= maxRows) break;
                rows.add(row.apply(rec));
                lastKey = rec.get(key).getAsString();
            }

            JsonObject filter = ListFilter.block(filters, applied);

            JsonObject page = new JsonObject();
            page.add(listName, rows);
            page.add("filter", filter);
            page.addProperty("last_row_key", lastKey);
            return page;
        }

        /** Whether one of the fields (null: any text field) contains {@code lowerText}. */
        private static boolean matches(JsonObject rec, String lowerText, String[] fields) {
            if (fields != null) {
                for (String f : fields) {
                    JsonElement e = rec.get(f);
                    if (e != null && e.isJsonPrimitive() && e.getAsString().toLowerCase(Locale.ROOT).contains(lowerText))
                        return true;
                }
                return false;
            }
            for (Map.Entry<String, JsonElement> en : rec.entrySet()) {
                JsonElement e = en.getValue();
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                        && e.getAsString().toLowerCase(Locale.ROOT).contains(lowerText)) return true;
            }
            return false;
        }

        private static int intParam(Request r, String name, int absent) {
            String v = r.q(name);
            if (v == null || v.trim().isEmpty()) return absent;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("List", "Invalid " + name + " " + v + ".");
            }
        }
    }

    // ---- seed --------------------------------------------------------------------------------

    /** Builds the product records from seed-stock.json (see its _comment). */
    private static final class Seeder {
        private final JsonObject seed;
        private final Store store;
        private final Random random;
        private final Map<String, JsonObject> suppliers = new HashMap<>();
        private final Map<String, String> costCentres = new HashMap<>();
        private final Map<String, String> departments = new HashMap<>();
        private final Map<String, JsonObject> groups = new HashMap<>();
        private final JsonArray locations;
        private final JsonObject currency;
        private int folio;
        private int index;
        private int breaksMade;

        Seeder(JsonObject seed, Store store) {
            this.seed = seed;
            this.store = store;
            random = new Random(seed.get("random_seed").getAsLong());
            for (JsonElement e : seed.getAsJsonArray("suppliers"))
                suppliers.put(e.getAsJsonObject().get("acCode").getAsString(), e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("cost_centres"))
                costCentres.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("description").getAsString());
            for (JsonElement e : seed.getAsJsonArray("departments"))
                departments.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("description").getAsString());
            locations = seed.getAsJsonArray("locations");
            currency = seed.getAsJsonObject("currency");
        }

        void run() {
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                groups.put(g.get("stCode").getAsString(), g);
                add(groupRecord(g), false, false, -1);
                JsonArray stems = g.getAsJsonArray("stems");
                JsonArray variants = g.getAsJsonArray("variants");
                int count = g.get("count").getAsInt();
                for (int j = 0; j < count; j++) {
                    String desc = stems.get(j % stems.size()).getAsString() + " "
                            + variants.get((j / stems.size()) % variants.size()).getAsString();
                    JsonObject p = productRecord(g, String.format("%s-%03d", g.get("prefix").getAsString(), j + 1), desc);
                    add(p, true, true, -1);
                }
            }
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject spec = e.getAsJsonObject();
                JsonObject g = groups.get(spec.get("group").getAsString());
                JsonObject p = productRecord(g, spec.get("stCode").getAsString(), spec.get("stDescLine1").getAsString());
                for (Map.Entry<String, JsonElement> en : spec.entrySet())
                    if (en.getKey().startsWith("st")) p.add(en.getKey(), en.getValue().deepCopy());
                if (spec.has("stCostPrice")) prices(p, p.get("stCostPrice").getAsDouble());
                if (spec.has("stSupplier")) supplier(p, spec.get("stSupplier").getAsString());
                boolean held = !spec.has("locations") || spec.get("locations").getAsBoolean();
                boolean history = !spec.has("history") || spec.get("history").getAsBoolean();
                add(p, held, history, spec.has("qty") ? spec.get("qty").getAsInt() : -1);
            }
            notesAndLinks();
        }

        /** The dated notes and the links of some products, for company_id, in the records of LinksEndpoints. */
        private void notesAndLinks() {
            String company = seed.get("company_id").getAsString();
            Map<String, Integer> lines = new HashMap<>();
            for (JsonElement e : seed.getAsJsonArray("notes")) {
                JsonObject n = e.getAsJsonObject();
                String key = n.get("RecordKey").getAsString();
                int line = lines.merge("N" + key, 1, Integer::sum);
                store.records("notes").add(LinksEndpoints.note(company, "Stock", key, "Dated", line,
                        n.get("ntDate").getAsString(), n.get("ntOperator").getAsString(), n.get("ntText").getAsString()));
            }
            for (JsonElement e : seed.getAsJsonArray("links")) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("_company", company);
                l.addProperty("RecordType", "Stock");
                l.addProperty("LinkLineNo", lines.merge("L" + l.get("RecordKey").getAsString(), 1, Integer::sum));
                store.records("links").add(l);
            }
        }

        /**
         * Stores the product (merged into a record of the same code that another area put there
         * first: that area's values stay) with its locations, history and qty breaks.
         */
        private void add(JsonObject p, boolean held, boolean history, int fixedQty) {
            index++;
            if (held) stockAt(p, fixedQty);
            else {
                p.addProperty("stLocation", "");
                p.addProperty("stLocationName", "");
                p.addProperty("stBinLocation", "");
            }
            if (history) history(p);
            if (p.get("stType").getAsInt() == 1 && index % 3 != 0) qtyBreaks(p);
            JsonObject existing = product(store, p.get("stCode").getAsString());
            if (existing == null) store.records("stock").add(p);
            else merge(existing, p);
        }

        /** Adds the keys {@code into} lacks (inside stSalesBands too: every band A-H is needed). */
        private static void merge(JsonObject into, JsonObject from) {
            for (Map.Entry<String, JsonElement> en : from.entrySet()) {
                JsonElement mine = into.get(en.getKey());
                if (mine == null || mine.isJsonNull()) into.add(en.getKey(), en.getValue());
                else if (en.getKey().equals("stSalesBands") && mine.isJsonObject())
                    for (Map.Entry<String, JsonElement> band : en.getValue().getAsJsonObject().entrySet())
                        if (!mine.getAsJsonObject().has(band.getKey())) mine.getAsJsonObject().add(band.getKey(), band.getValue());
            }
        }

        private JsonObject base(String code, String desc1, String desc2, int type) {
            JsonObject p = new JsonObject();
            folio++;
            p.addProperty("stCode", code);
            p.addProperty("stDescLine1", desc1);
            p.addProperty("stDescLine2", desc2);
            for (int i = 3; i <= 6; i++) p.addProperty("stDescLine" + i, "");
            p.addProperty("stType", type);
            p.addProperty("stTypeCaption", TYPE_CAPTIONS[type]);
            p.addProperty("stFolioNum", folio);
            p.addProperty("stCostPriceCur", currency.get("stCurrency").getAsInt());
            p.addProperty("stCostPriceCurrencyPrintSymbol", currency.get("print_symbol").getAsString());
            p.addProperty("stCostPriceCurrencyScreenSymbol", currency.get("symbol").getAsString());
            p.addProperty("stCostPriceCurrencyDescription", currency.get("description").getAsString());
            JsonObject vat = seed.getAsJsonObject("vat");
            p.addProperty("stVATCode", vat.get("code").getAsString());
            p.addProperty("stVATCodeRate", vat.get("rate").getAsDouble());
            p.addProperty("stVATCodeDescription", vat.get("description").getAsString());
            p.addProperty("stInclusiveVATCode", "");
            p.addProperty("stIsService", false);
            p.addProperty("stQtyInStock", 0.0);
            p.addProperty("stQtyAllocated", 0.0);
            p.addProperty("stQtyFree", 0.0);
            p.addProperty("stQtyOnOrder", 0.0);
            p.addProperty("stQtyPicked", 0.0);
            p.addProperty("stQtyMin", 0.0);
            p.addProperty("stQtyMax", 0.0);
            p.addProperty("stBelowMinLevel", false);
            p.addProperty("stBarCode", "");
            p.addProperty("stAltCode", "");
            p.addProperty("stAnalysisCode", "");
            p.addProperty("stOperator", "MANAGER");
            p.addProperty("stDefaultLineType", 0);
            p.addProperty("stPricingMethod", 0);
            p.addProperty("stValuationMethod", 0);
            JsonArray captions = seed.getAsJsonArray("user_field_captions");
            for (int i = 1; i <= 10; i++) {
                String caption = captions.get(i - 1).getAsString();
                p.addProperty("stUserField" + i, "");
                p.addProperty("stUserField" + i + "Caption", caption);
                p.addProperty("stUserField" + i + "Enabled", !caption.isEmpty());
            }
            String date = String.format("2024%02d%02d", 1 + random.nextInt(6), 1 + random.nextInt(28));
            p.addProperty("stLastUsed", date);
            p.addProperty("stTimeChange", String.format("%02d%02d%02d", 8 + random.nextInt(10), random.nextInt(60), random.nextInt(60)));
            p.addProperty("stReorderDate", "");
            return p;
        }

        private JsonObject groupRecord(JsonObject g) {
            JsonObject p = base(g.get("stCode").getAsString(), g.get("description").getAsString(), "", 0);
            p.addProperty("stParentCode", "");
            p.addProperty("stUnitOfStock", "");
            p.addProperty("stUnitOfSale", "");
            p.addProperty("stUnitOfPurch", "");
            p.addProperty("stSalesUnits", 1.0);
            p.addProperty("stPurchUnits", 1.0);
            p.addProperty("stCostPrice", 0.0);
            supplier(p, "");
            p.addProperty("stCostCentre", "");
            p.addProperty("stCostCentreDescription", "");
            p.addProperty("stDepartment", "");
            p.addProperty("stDepartmentDescription", "");
            prices(p, 0.0);
            return p;
        }

        private JsonObject productRecord(JsonObject g, String code, String desc) {
            JsonObject p = base(code, desc, g.get("description").getAsString(), 1);
            p.addProperty("stParentCode", g.get("stCode").getAsString());
            JsonArray units = g.getAsJsonArray("units");
            p.addProperty("stUnitOfStock", units.get(0).getAsString());
            p.addProperty("stUnitOfSale", units.get(1).getAsString());
            p.addProperty("stUnitOfPurch", units.get(2).getAsString());
            p.addProperty("stSalesUnits", 1.0);
            p.addProperty("stPurchUnits", units.get(2).getAsString().equals(units.get(0).getAsString()) ? 1.0 : 10.0);
            double from = g.get("price_from").getAsDouble();
            double to = g.get("price_to").getAsDouble();
            double cost = round2(from + random.nextDouble() * (to - from));
            p.addProperty("stCostPrice", cost);
            prices(p, cost);
            supplier(p, g.get("supplier").getAsString());
            String cc = g.get("cost_centre").getAsString();
            String dep = g.get("department").getAsString();
            p.addProperty("stCostCentre", cc);
            p.addProperty("stCostCentreDescription", costCentres.get(cc));
            p.addProperty("stDepartment", dep);
            p.addProperty("stDepartmentDescription", departments.get(dep));
            p.addProperty("stBarCode", String.format("50%011d", (long) (random.nextDouble() * 1e11)));
            p.addProperty("stAltCode", code.replace("-", ""));
            JsonObject values = seed.getAsJsonObject("user_field_values");
            for (Map.Entry<String, JsonElement> en : values.entrySet()) {
                JsonArray v = en.getValue().getAsJsonArray();
                p.addProperty("stUserField" + en.getKey(), v.get(random.nextInt(v.size())).getAsString());
            }
            p.addProperty("stReorderQty", 50.0);
            p.addProperty("stReorderPrice", cost);
            p.addProperty("stReorderCur", currency.get("stCurrency").getAsInt());
            return p;
        }

        private void prices(JsonObject p, double cost) {
            JsonObject bands = new JsonObject();
            for (int i = 0; i < BANDS.length; i++) {
                JsonObject b = new JsonObject();
                b.addProperty("stCurrency", currency.get("stCurrency").getAsInt());
                b.addProperty("stCurrencyDescription", currency.get("description").getAsString());
                b.addProperty("stCurrencyPrintSymbol", currency.get("print_symbol").getAsString());
                b.addProperty("stCurrencyScreenSymbol", currency.get("symbol").getAsString());
                b.addProperty("stPrice", round2(cost * BAND_MARGINS[i]));
                bands.add(BANDS[i], b);
            }
            p.add("stSalesBands", bands);
        }

        private void supplier(JsonObject p, String code) {
            p.addProperty("stSupplier", code);
            if (code.isEmpty()) {
                p.add("supplier", com.google.gson.JsonNull.INSTANCE);
                return;
            }
            JsonObject s = new JsonObject();
            s.addProperty("acCode", code);
            s.addProperty("acCompany", suppliers.get(code).get("acCompany").getAsString());
            p.add("supplier", s);
        }

        /** 1 or more locations; the product's quantities are their sums; the first is its default location. */
        private void stockAt(JsonObject p, int fixedQty) {
            int n = 1 + random.nextInt(locations.size());
            int start = random.nextInt(locations.size());
            if (p.has("stLocation"))
                for (int k = 0; k < locations.size(); k++)
                    if (locations.get(k).getAsJsonObject().get("code").getAsString().equals(p.get("stLocation").getAsString())) start = k;
            double inStock = 0, allocated = 0, onOrder = 0;
            double min = seed.get("min_level").getAsDouble();
            String bin = String.format("R%02d-S%d", 1 + random.nextInt(20), 1 + random.nextInt(5));
            for (int k = 0; k < n; k++) {
                JsonObject loc = locations.get((start + k) % locations.size()).getAsJsonObject();
                double qty = fixedQty >= 0 ? fixedQty : (random.nextInt(7) == 0 ? 0 : random.nextInt(400));
                double alloc = qty == 0 ? 0 : random.nextInt((int) qty / 4 + 1);
                double order = random.nextInt(3) == 0 ? 10 * random.nextInt(10) : 0;
                JsonObject l = new JsonObject();
                l.addProperty("slStockCode", p.get("stCode").getAsString());
                l.addProperty("slLocationCode", loc.get("code").getAsString());
                l.addProperty("slLocationName", loc.get("name").getAsString());
                l.addProperty("slBinLocation", bin);
                l.addProperty("slQtyInStock", qty);
                l.addProperty("slQtyAllocated", alloc);
                l.addProperty("slQtyFree", qty - alloc);
                l.addProperty("slQtyOnOrder", order);
                l.addProperty("slQtyPicked", 0.0);
                l.addProperty("slQtyMin", min / n);
                l.addProperty("slQtyMax", 500.0 / n);
                l.addProperty("slBelowMinLevel", qty - alloc < min / n);
                l.addProperty("slCostPrice", p.get("stCostPrice").getAsDouble());
                l.addProperty("slCostPriceCur", currency.get("stCurrency").getAsInt());
                l.addProperty("slCostPriceCurSymbol", currency.get("symbol").getAsString());
                l.addProperty("slCostCentre", p.get("stCostCentre").getAsString());
                l.addProperty("slDepartment", p.get("stDepartment").getAsString());
                l.addProperty("slSupplier", p.get("stSupplier").getAsString());
                l.addProperty("slLastUsed", p.get("stLastUsed").getAsString());
                l.addProperty("slTimeChange", p.get("stTimeChange").getAsString());
                l.add("slSalesBands", p.get("stSalesBands").deepCopy());
                store.records("stock_locations").add(l);
                inStock += qty;
                allocated += alloc;
                onOrder += order;
                if (k == 0) {
                    p.addProperty("stLocation", loc.get("code").getAsString());
                    p.addProperty("stLocationName", loc.get("name").getAsString());
                }
            }
            p.addProperty("stBinLocation", bin);
            p.addProperty("stQtyInStock", inStock);
            p.addProperty("stQtyAllocated", allocated);
            p.addProperty("stQtyFree", inStock - allocated);
            p.addProperty("stQtyOnOrder", onOrder);
            p.addProperty("stQtyMin", min);
            p.addProperty("stQtyMax", 500.0);
            p.addProperty("stBelowMinLevel", inStock - allocated < min);
        }

        /** 12 periods of each history year; the last year only up to last_period, with the forecast for all. */
        private void history(JsonObject p) {
            double price = p.getAsJsonObject("stSalesBands").getAsJsonObject("A").get("stPrice").getAsDouble();
            double cost = p.get("stCostPrice").getAsDouble();
            JsonArray years = seed.getAsJsonArray("history_years");
            int lastYear = years.get(years.size() - 1).getAsInt();
            int lastPeriod = seed.get("last_period").getAsInt();
            boolean discontinued = p.get("stType").getAsInt() == 4;
            for (JsonElement y : years) {
                int year = y.getAsInt();
                for (int period = 1; period <= 12; period++) {
                    boolean future = year == lastYear && period > lastPeriod;
                    double qty = future || (discontinued && year == lastYear) ? 0 : 5 + random.nextInt(120);
                    // the app sets the forecast against the quantity sold (actual vs budget)
                    double forecast = 40 + random.nextInt(60);
                    JsonObject h = new JsonObject();
                    h.addProperty("stCode", p.get("stCode").getAsString());
                    h.addProperty("saYear", year);
                    h.addProperty("saPeriod", period);
                    h.addProperty("saQty", qty);
                    h.addProperty("saSales", round2(qty * price));
                    h.addProperty("saCost", round2(qty * cost));
                    h.addProperty("saForecast", forecast);
                    h.addProperty("saRevisedForecast", forecast);
                    h.addProperty("saCurrency", currency.get("stCurrency").getAsInt());
                    h.addProperty("scSymbol", currency.get("symbol").getAsString());
                    store.records("stock_history").add(h);
                }
            }
        }

        /** Three breaks: by price ("P"), by band with a discount ("B") or by markup ("M"), by turns. */
        private void qtyBreaks(JsonObject p) {
            String[] types = {"P", "B", "M"};
            breaksMade++;
            String type = types[breaksMade % types.length];
            double listPrice = p.getAsJsonObject("stSalesBands").getAsJsonObject("A").get("stPrice").getAsDouble();
            double[][] ranges = {{1, 9}, {10, 49}, {50, 999999}};
            boolean dated = breaksMade % 4 == 1;
            for (int k = 0; k < ranges.length; k++) {
                JsonObject b = new JsonObject();
                b.addProperty("stCode", p.get("stCode").getAsString());
                b.addProperty("qbFolio", p.get("stFolioNum").getAsInt());
                b.addProperty("qbQuantityFrom", ranges[k][0]);
                b.addProperty("qbQuantityTo", ranges[k][1]);
                b.addProperty("qbTypeCaption", type);
                b.addProperty("qbType", 1 + breaksMade % types.length);
                b.addProperty("qbPriceBand", type.equals("B") ? BANDS[k] : "");
                b.addProperty("qbPrice", type.equals("P") ? round2(listPrice * (1 - 0.05 * k)) : 0.0);
                b.addProperty("qbDiscPercent", type.equals("B") ? 2.5 * (k + 1) : 0.0);
                b.addProperty("qbDiscValue", 0.0);
                b.addProperty("qbMarkupMarginPercent", type.equals("M") ? 40.0 - 5 * k : 0.0);
                b.addProperty("qbCurrency", currency.get("stCurrency").getAsInt());
                b.addProperty("qbCurrencySymbol", currency.get("symbol").getAsString());
                b.addProperty("qbUseEffectiveDates", dated);
                b.addProperty("qbDateEffectiveFrom", dated ? "20240101" : "");
                b.addProperty("qbDateEffectiveTo", dated ? "20241231" : "");
                store.records("stock_qtybreaks").add(b);
            }
        }
    }
}
