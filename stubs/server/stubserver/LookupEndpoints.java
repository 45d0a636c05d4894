// Server replacement (test scope): stands in for the ERP REST API's look-up lists that a
// transaction's header and lines use (DravolinApi.getCurrencyLookup ... getUserDefinedFieldsData,
// getOnBehalfOf), keys from app/tax/*, app/approval/UdfValueList.java, app/notify/*.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * GET LookupList/Currencies, VATCodes, CostCentres, Departments, GLAccounts, Locations,
 * AnalysisCodes, UserDefinedFields (CheckUDFLookups=true: which fields have a list; Header and
 * FieldNo: that field's values) and GET user/OnBehalfOf. The lists come from
 * stubs/server/seed-lookups.json, are the same for every company and are kept in
 * {@code store.records("currencies")}, {@code "vat_rates"}, {@code "gl_accounts"},
 * {@code "locations"}, {@code "analysis_codes"}, {@code "cost_centres"}, {@code "departments"};
 * the user-defined fields in {@code store.records("udf_header")} / {@code "udf_lines"}
 * ({FieldNo, Caption, Enabled, values:[{Value, Description, JobFilter}]}).
 */
public class LookupEndpoints implements Area {
    static final String[] LISTS = {"currencies", "vat_rates", "gl_accounts", "locations", "analysis_codes",
            "cost_centres", "departments"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        load(store);
        router.get("LookupList/Currencies", r -> list("currencies", "currencies"));
        router.get("LookupList/VATCodes", r -> list("vat_rates", "vat_rates"));
        router.get("LookupList/CostCentres", r -> list("cost_centres", "cost_centres"));
        router.get("LookupList/Departments", r -> list("departments", "departments"));
        router.get("LookupList/GLAccounts", r -> list("gl_accounts", "gl_accounts"));
        router.get("LookupList/Locations", r -> list("locations", "locations"));
        router.get("LookupList/AnalysisCodes", r -> list("analysis_codes", "analysis_codes"));
        router.get("LookupList/UserDefinedFields", this::userDefinedFields);
        router.get("user/OnBehalfOf", this::onBehalfOf);
    }

    /** Loads seed-lookups.json once per store (DocumentEndpoints may ask first). */
    static void load(Store store) {
        synchronized (store) {
            if (!store.records("currencies").isEmpty()) return;
            loadSeed(store);
        }
    }

    private static void loadSeed(Store store) {
        JsonObject seed = Seed.load("seed-lookups.json");
        for (String name : LISTS)
            for (JsonElement e : seed.getAsJsonArray(name)) store.records(name).add(e.getAsJsonObject());
        JsonObject udf = seed.getAsJsonObject("user_defined_fields");
        for (JsonElement e : udf.getAsJsonArray("header")) store.records("udf_header").add(e.getAsJsonObject());
        for (JsonElement e : udf.getAsJsonArray("lines")) store.records("udf_lines").add(e.getAsJsonObject());
    }

    private Response list(String records, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.records(records)) a.add(o.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add(key, a);
        return Response.json(answer);
    }

    /**
     * CheckUDFLookups=true: {udf_lookup_fields:{UDFH1..10, UDFL1..10}}, true where the field has a
     * value list. Otherwise Header=true|false and FieldNo=n: {udf_values:[...]} of that field.
     */
    private Response userDefinedFields(Request r) {
        JsonObject answer = new JsonObject();
        if ("true".equalsIgnoreCase(r.q("CheckUDFLookups"))) {
            JsonObject flags = new JsonObject();
            for (int n = 1; n <= 10; n++) {
                JsonObject h = udf(store, true, n);
                JsonObject l = udf(store, false, n);
                flags.addProperty("UDFH" + n, h != null && h.getAsJsonArray("values").size() > 0);
                flags.addProperty("UDFL" + n, l != null && l.getAsJsonArray("values").size() > 0);
            }
            answer.add("udf_lookup_fields", flags);
            return Response.json(answer);
        }
        String header = r.q("Header");
        String fieldNo = r.q("FieldNo");
        if (header == null || fieldNo == null)
            throw ApiError.badRequest("User defined fields", "Give CheckUDFLookups=true, or Header and FieldNo.");
        int n;
        try {
            n = Integer.parseInt(fieldNo.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("User defined fields", "FieldNo must be a number: " + fieldNo);
        }
        JsonObject field = udf(store, Boolean.parseBoolean(header), n);
        answer.add("udf_values", field == null ? new JsonArray() : field.getAsJsonArray("values").deepCopy());
        return Response.json(answer);
    }

    /** {on_behalf_of_list:[UserSummary]}: the other members of the caller's company. */
    private Response onBehalfOf(Request r) {
        JsonArray list = new JsonArray();
        for (Store.User u : store.usersOf(r.company().id)) {
            if (u.demo || u == r.user()) continue;
            list.add(userSummary(u));
        }
        JsonObject answer = new JsonObject();
        answer.add("on_behalf_of_list", list);
        return Response.json(answer);
    }

    static JsonObject userSummary(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("short_user_id", u.shortUserId);
        o.addProperty("user_name", u.userName);
        JsonElement avatar = u.details.get("avatar_thumbnail_url");
        o.addProperty("avatar_url", avatar == null || avatar.isJsonNull() ? "" : avatar.getAsString());
        o.addProperty("external_id", u.externalId);
        return o;
    }

    // ---- look-ups for the other areas --------------------------------------------------------

    /** The record of list {@code records} whose {@code key} equals {@code code} (text compare), or null. */
    static JsonObject find(Store store, String records, String key, Object code) {
        if (code == null) return null;
        load(store);
        String c = String.valueOf(code).trim();
        if (c.isEmpty()) return null;
        List<JsonObject> list = store.records(records);
        for (JsonObject o : list) {
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(c)) return o;
        }
        return null;
    }

    /** A user-defined field's definition (header or lines, 1..10), or null when not defined. */
    static JsonObject udf(Store store, boolean header, int fieldNo) {
        load(store);
        for (JsonObject o : store.records(header ? "udf_header" : "udf_lines"))
            if (o.get("FieldNo").getAsInt() == fieldNo) return o;
        return null;
    }

    static JsonObject currency(Store store, int code) {
        return find(store, "currencies", "scCode", code);
    }

    static JsonObject vat(Store store, String code) {
        return find(store, "vat_rates", "svCode", code);
    }
}
