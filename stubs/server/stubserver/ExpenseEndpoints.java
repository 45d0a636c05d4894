// Server replacement (test scope): stands in for the ERP REST API's expense set-up calls
// (DravolinApi.getExpenseTypes on User/ExpenseTypes and getFuelBands on User/MileageBands), keys from
// app/approval/ExpenseTypeList.java and app/approval/MileageBandList.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * GET User/ExpenseTypes?all_fields=, GET User/MileageBands. Expense types (claim categories) are
 * kept in {@code store.records("expense_types")} (a type with GrantAllUsers false is granted to the
 * short user ids in its {@code _users}), mileage bands in {@code store.records("mileage_bands")};
 * both from seed-expenses.json and the same for every company. Claims themselves are EXP documents
 * served by {@link DocumentEndpoints}; {@link #completeLine} gives a claim line its category's G/L.
 */
public class ExpenseEndpoints implements Area {
    /** Every ExpenseType key with the value sent when the record has none. */
    private static final String[] TEXT_KEYS = {"ClaimPolicyNotes", "DefAnalysis", "DefCC", "DefDep", "DefDesc1", "DefDesc2",
            "DefDesc3", "DefDesc4", "DefDesc5", "DefDesc6", "DefLoc", "DefProduct", "DefProject", "DefUser1", "DefUser2",
            "DefUser3", "DefUser4", "DefUser5", "DefUser6", "DefUser7", "DefUser8", "DefUser9", "DefUser10", "DefVAT",
            "Description", "EntryTypeCaption", "LblAnalysis", "LblCC", "LblDep", "LblDesc1", "LblDesc2", "LblDesc3",
            "LblDesc4", "LblDesc5", "LblDesc6", "LblGL", "LblLineDate", "LblLoc", "LblProduct", "LblProject", "LblQuantity",
            "LblUnitPrice", "LblUser1", "LblUser2", "LblUser3", "LblUser4", "LblUser5", "LblUser6", "LblUser7", "LblUser8",
            "LblUser9", "LblUser10", "LblVAT"};
    private static final String[] FLAG_KEYS = {"Active", "DefAnalysisEdit", "DefAnalysisMandatory", "DefAnalysisShow",
            "DefCCEdit", "DefCCShow", "DefDepEdit", "DefDepShow", "DefDesc1Show", "DefDesc2Show", "DefDesc3Show",
            "DefDesc4Show", "DefDesc5Show", "DefDesc6Show", "DefGLEdit", "DefGLShow", "DefLocEdit", "DefLocMandatory",
            "DefLocShow", "DefProductEdit", "DefProductMandatory", "DefProductShow", "DefProjectEdit",
            "DefProjectMandatory", "DefProjectShow", "DefQuantityEdit", "DefQuantityShow", "DefUnitPriceEdit",
            "DefUnitPriceShow", "DefUser1Show", "DefUser2Show", "DefUser3Show", "DefUser4Show", "DefUser5Show",
            "DefUser6Show", "DefUser7Show", "DefUser8Show", "DefUser9Show", "DefUser10Show", "DefVATEdit", "DefVATShow",
            "GrantAllUsers", "LineDateEdit", "LineDateShow", "MileageOverrideSystemRates", "VATReceiptShow"};
    private static final String[] NUMBER_KEYS = {"ClaimPolicy", "ClaimPolicyValue", "DefGL", "DefQuantity", "DefUnitPrice",
            "EntryType", "ID", "LineDateDefault", "MileagePassengerRatePerMile", "MileageRateOver10K", "MileageRateUpto10K",
            "MileageTier2RateOver10K", "MileageTier2RateUpto10K", "MileageTier2TripThreshold", "SeqID"};
    /** The keys sent without all_fields=true. */
    private static final String[] SUMMARY_KEYS = {"ID", "SeqID", "Description", "Active", "EntryType", "EntryTypeCaption",
            "GrantAllUsers"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        load(store);
        router.get("User/ExpenseTypes", this::expenseTypes);
        router.get("User/MileageBands", this::mileageBands);
    }

    /** Loads seed-expenses.json once per store (DocumentEndpoints may ask first). */
    static void load(Store store) {
        synchronized (store) {
            if (!store.records("expense_types").isEmpty()) return;
            JsonObject seed = Seed.load("seed-expenses.json");
            for (JsonElement e : seed.getAsJsonArray("expense_types")) store.records("expense_types").add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("mileage_bands")) store.records("mileage_bands").add(e.getAsJsonObject());
        }
    }

    /**
     * all_fields -> {expense_type_list:[ExpenseType]}: the active types granted to the caller, by
     * SeqID; every key with all_fields=true, else ID, SeqID, Description, Active, EntryType,
     * EntryTypeCaption and GrantAllUsers.
     */
    private Response expenseTypes(Request r) {
        boolean all = "true".equalsIgnoreCase(r.q("all_fields"));
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : store.records("expense_types"))
            if (DocumentEndpoints.bool(t, "Active") && granted(t, r.user())) types.add(t);
        types.sort(Comparator.comparingInt(t -> DocumentEndpoints.num(t, "SeqID")));
        JsonArray list = new JsonArray();
        for (JsonObject t : types) {
            JsonObject o = full(t);
            if (!all) {
                JsonObject s = new JsonObject();
                for (String k : SUMMARY_KEYS) s.add(k, o.get(k));
                o = s;
            }
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("expense_type_list", list);
        return Response.json(answer);
    }

    private static boolean granted(JsonObject type, Store.User user) {
        if (DocumentEndpoints.bool(type, "GrantAllUsers")) return true;
        JsonElement users = type.get("_users");
        if (users != null && users.isJsonArray())
            for (JsonElement u : users.getAsJsonArray()) if (u.getAsString().equalsIgnoreCase(user.shortUserId)) return true;
        return false;
    }

    /** An ExpenseType with every key (absent ones as "", false, 0) and without the server's own keys. */
    private static JsonObject full(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : NUMBER_KEYS) o.add(k, t.has(k) && !t.get(k).isJsonNull() ? t.get(k).deepCopy() : new JsonPrimitive(0));
        for (String k : FLAG_KEYS) o.addProperty(k, DocumentEndpoints.bool(t, k));
        for (String k : TEXT_KEYS) o.addProperty(k, DocumentEndpoints.text(t, k, ""));
        for (String k : t.keySet()) if (!o.has(k)) o.add(k, t.get(k).deepCopy());
        for (Iterator<String> it = o.keySet().iterator(); it.hasNext(); ) if (it.next().startsWith("_")) it.remove();
        return o;
    }

    /** {mileage_band_list:[MileageBand]}: the active bands and the caller's own band (MileageFuelBand), by SeqID. */
    private Response mileageBands(Request r) {
        int own = DocumentEndpoints.num(store.companySettings(r.user(), r.company()), "MileageFuelBand");
        List<JsonObject> bands = new ArrayList<>();
        for (JsonObject b : store.records("mileage_bands"))
            if (DocumentEndpoints.bool(b, "Active") || DocumentEndpoints.num(b, "ID") == own) bands.add(b);
        bands.sort(Comparator.comparingInt(b -> DocumentEndpoints.num(b, "SeqID")));
        JsonArray list = new JsonArray();
        for (JsonObject b : bands) list.add(b.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("mileage_band_list", list);
        return Response.json(answer);
    }

    // ---- for DocumentEndpoints ---------------------------------------------------------------

    /** The expense type of this ID (a claim line's tlReference), or null. */
    static JsonObject expenseType(Store store, String id) {
        load(store);
        return id == null || id.trim().isEmpty() ? null : LookupEndpoints.find(store, "expense_types", "ID", id.trim());
    }

    /**
     * A claim line always has tlLineType (0 unless sent; the app unboxes it); one without a G/L
     * account (tlGLCode 0) takes its category's DefGL.
     */
    static void completeLine(Store store, JsonObject l) {
        if (l.get("tlLineType") == null || l.get("tlLineType").isJsonNull()) l.addProperty("tlLineType", 0);
        if (DocumentEndpoints.num(l, "tlGLCode") > 0) return;
        JsonObject type = expenseType(store, DocumentEndpoints.str(l, "tlReference"));
        if (type != null && DocumentEndpoints.num(type, "DefGL") > 0) l.addProperty("tlGLCode", DocumentEndpoints.num(type, "DefGL"));
    }
}
