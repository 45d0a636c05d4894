// Server replacement (test scope): stands in for the ERP REST API's project calls
// (DravolinApi.getProjects on FilteredList/Jobs and getJob on Job), keys from app/jobs/Job.java,
// JobPage.java and JobResponse.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * GET FilteredList/Jobs, GET Job. Records: {@code store.records("jobs")}, one project per record
 * with the keys of app/jobs/Job.java (contracts have jrType 0, jobs jrType 1 and their contract in
 * jrParent). Also seeds the projects' notes and links into {@code records("notes")} and
 * {@code records("links")}, which the Notes and links endpoints serve for RecordType Job.
 */
public class JobEndpoints implements Area {
    static final String[] STATUS_CAPTIONS = {"Quotation", "Active", "Suspended", "Completed", "Closed"};
    static final String[] TYPE_CAPTIONS = {"Contract", "Job"};
    static final String[] CHARGE_TYPE_CAPTIONS = {"Fixed price", "Time and materials"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        new Seeder(Seed.load("seed-jobs.json"), store).run();
        router.get("FilteredList/Jobs", this::list);
        router.get("Job", this::job);
    }

    /** The saved filters of the projects list; 0 shows everything. */
    static List<StockEndpoints.FilteredList.Filter> filters() {
        List<StockEndpoints.FilteredList.Filter> f = new ArrayList<>();
        f.add(new StockEndpoints.FilteredList.Filter(0, "All projects", j -> true));
        f.add(new StockEndpoints.FilteredList.Filter(1, "Active projects", j -> status(j) == 1));
        f.add(new StockEndpoints.FilteredList.Filter(2, "Quotations", j -> status(j) == 0));
        f.add(new StockEndpoints.FilteredList.Filter(3, "Completed or closed", j -> status(j) == 3 || status(j) == 4));
        return f;
    }

    private static int status(JsonObject j) {
        return j.get("jrStatus").getAsInt();
    }

    /** JobPage {jobs:[Job], filter, last_row_key}; a row carries the cost centre and department a lookup returns. */
    private Response list(Request r) {
        return Response.json(StockEndpoints.FilteredList.page(r, store.records("jobs"), "jrCode",
                new String[]{"jrCode", "jrDesc"}, filters(),
                StockEndpoints.FilteredList.defaultFilter(r, "DefaultFilterJobs"), JobEndpoints::row, "jobs"));
    }

    private static JsonObject row(JsonObject j) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"jrCode", "jrDesc", "jrQuotePriceCurrSymbol", "jrQuotePrice", "jrStatus",
                "jrStatusCaption", "jrParent", "jrAcCode", "jrAcCompanyName", "jrType", "jrTypeCaption",
                "jrCostCentre", "jrDepartment"})
            o.add(k, j.get(k));
        return o;
    }

    /** JobResponse {job: Job}; 400 without jrCode, 404 for an unknown one. */
    private Response job(Request r) {
        String jrCode = r.q("jrCode");
        if (jrCode == null || jrCode.trim().isEmpty())
            throw ApiError.badRequest("Project", "No project code (jrCode) was given.");
        JsonObject j = job(store, jrCode.trim());
        if (j == null) throw ApiError.notFound("Project", "Project " + jrCode + " does not exist.");
        JsonObject answer = new JsonObject();
        answer.add("job", j.deepCopy());
        return Response.json(answer);
    }

    /** The stored project of this code (ignoring case), or null. */
    static JsonObject job(Store store, String jrCode) {
        for (JsonObject j : store.records("jobs"))
            if (j.get("jrCode").getAsString().equalsIgnoreCase(jrCode)) return j;
        return null;
    }

    // ---- seed --------------------------------------------------------------------------------

    /** Builds the project records from seed-jobs.json (see its _comment). */
    private static final class Seeder {
        private final JsonObject seed;
        private final Store store;
        private final Random random;
        private final Map<String, String> jobTypes = new HashMap<>();
        private final Map<String, String> costCentres = new HashMap<>();
        private final Map<String, String> departments = new HashMap<>();
        private final Map<String, JsonObject> contracts = new HashMap<>();
        private final JsonObject currency;
        private int folio;

        Seeder(JsonObject seed, Store store) {
            this.seed = seed;
            this.store = store;
            random = new Random(seed.get("random_seed").getAsLong());
            currency = seed.getAsJsonObject("currency");
            for (JsonElement e : seed.getAsJsonArray("job_types"))
                jobTypes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("name").getAsString());
            for (JsonElement e : seed.getAsJsonArray("cost_centres"))
                costCentres.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("description").getAsString());
            for (JsonElement e : seed.getAsJsonArray("departments"))
                departments.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("description").getAsString());
        }

        void run() {
            JsonArray contractList = seed.getAsJsonArray("contracts");
            for (JsonElement e : contractList) {
                JsonObject spec = e.getAsJsonObject();
                JsonObject c = record(spec.get("jrCode").getAsString(), spec.get("jrDesc").getAsString(), 0, 1, spec, null);
                c.addProperty("jrQuotePrice", 0.0);
                contracts.put(c.get("jrCode").getAsString(), c);
                add(c);
            }
            JsonArray stems = seed.getAsJsonArray("stems");
            JsonArray sites = seed.getAsJsonArray("sites");
            JsonArray cycle = seed.getAsJsonArray("status_cycle");
            int count = seed.get("count").getAsInt();
            for (int i = 0; i < count; i++) {
                JsonObject contract = contracts.get(contractList.get(i % contractList.size()).getAsJsonObject().get("jrCode").getAsString());
                String desc = stems.get(i % stems.size()).getAsString() + ", " + sites.get((i / 3) % sites.size()).getAsString();
                int status = cycle.get(i % cycle.size()).getAsInt();
                String code = String.format("J%05d", 10001 + i);
                add(job(code, desc, status, contract, i));
            }
            for (JsonElement e : seed.getAsJsonArray("jobs")) {
                JsonObject spec = e.getAsJsonObject();
                JsonObject contract = contracts.get(spec.get("jrParent").getAsString());
                JsonObject j = job(spec.get("jrCode").getAsString(), spec.get("jrDesc").getAsString(),
                        spec.get("jrStatus").getAsInt(), contract, count);
                for (Map.Entry<String, JsonElement> en : spec.entrySet()) j.add(en.getKey(), en.getValue().deepCopy());
                int status = j.get("jrStatus").getAsInt();
                j.addProperty("jrStatusCaption", STATUS_CAPTIONS[status]);
                j.addProperty("jrCompleted", status >= 3);
                add(j);
            }
            notesAndLinks();
        }

        /** The projects' dated notes and links, in the layout LinksEndpoints keeps them (RecordType Job). */
        private void notesAndLinks() {
            String company = seed.get("company_id").getAsString();
            int line = 0;
            for (JsonElement e : seed.getAsJsonArray("notes")) {
                JsonObject s = e.getAsJsonObject();
                store.records("notes").add(LinksEndpoints.note(company, "Job", s.get("jrCode").getAsString(), "Dated",
                        ++line, s.get("ntDate").getAsString(), s.get("ntOperator").getAsString(), s.get("ntText").getAsString()));
            }
            line = 0;
            for (JsonElement e : seed.getAsJsonArray("links")) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("RecordType", "Job");
                l.addProperty("RecordKey", l.remove("jrCode").getAsString());
                l.addProperty("_company", company);
                l.addProperty("LinkLineNo", ++line);
                JsonElement text = l.remove("_text");
                if (text != null) {
                    String name = l.get("lkFileName").getAsString();
                    byte[] bytes = name.toLowerCase(java.util.Locale.ROOT).endsWith(".pdf")
                            ? LinksEndpoints.pdf(text.getAsString(), new ArrayList<>())
                            : text.getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    l.addProperty("_bytes", java.util.Base64.getEncoder().encodeToString(bytes));
                    l.addProperty("_contentType", TransactionNotesLinksEndpoints.contentType(name));
                }
                store.records("links").add(l);
            }
        }

        /** Stores the project, or adds the keys it lacks to a record of the same code another area stored first. */
        private void add(JsonObject j) {
            JsonObject existing = JobEndpoints.job(store, j.get("jrCode").getAsString());
            if (existing == null) {
                store.records("jobs").add(j);
                return;
            }
            for (Map.Entry<String, JsonElement> en : j.entrySet()) {
                JsonElement mine = existing.get(en.getKey());
                if (mine == null || mine.isJsonNull()) existing.add(en.getKey(), en.getValue());
            }
        }

        private JsonObject job(String code, String desc, int status, JsonObject contract, int i) {
            JsonObject j = record(code, desc, 1, status, contract, contract.get("jrCode").getAsString());
            j.addProperty("jrQuotePrice", status == 0 && i % 4 == 0 ? 0.0 : 500.0 * (2 + random.nextInt(200)));
            String start = plusDays(seed.get("first_start_date").getAsString(), 9 * i);
            String end = plusDays(start, 30 + random.nextInt(150));
            j.addProperty("jrStartDate", start);
            j.addProperty("jrEndDate", end);
            j.addProperty("jrRevisedEndDate", i % 5 == 2 ? plusDays(end, 14 + random.nextInt(30)) : "");
            j.addProperty("jrSORNumber", status == 0 ? "" : String.format("SOR%06d", 400 + i));
            j.addProperty("jrQSCode", i % 3 == 0 ? String.format("QS-%02d", 10 + i) : "");
            j.addProperty("jrChargeType", i % 2);
            j.addProperty("jrChargeTypeCaption", CHARGE_TYPE_CAPTIONS[i % 2]);
            j.addProperty("jrUserField1", (10 + i) + " " + seed.getAsJsonArray("sites").get(i % seed.getAsJsonArray("sites").size()).getAsString());
            j.addProperty("jrUserField2", i % 4 == 0 ? String.format("PL/%d/%04d", 2023 + i % 2, 100 + i) : "");
            JsonArray notes = seed.getAsJsonArray("access_notes");
            j.addProperty("jrUserField3", notes.get(i % notes.size()).getAsString());
            return j;
        }

        /** A record with every Job key; classification and customer from {@code from}. */
        private JsonObject record(String code, String desc, int type, int status, JsonObject from, String parent) {
            JsonObject j = new JsonObject();
            folio++;
            j.addProperty("jrCode", code);
            j.addProperty("jrDesc", desc);
            j.addProperty("jrAltCode", code.replace("-", ""));
            j.addProperty("jrType", type);
            j.addProperty("jrTypeCaption", TYPE_CAPTIONS[type]);
            j.addProperty("jrParent", parent == null ? "" : parent);
            j.addProperty("jrStatus", status);
            j.addProperty("jrStatusCaption", STATUS_CAPTIONS[status]);
            j.addProperty("jrCompleted", status >= 3);
            j.addProperty("jrFolio", folio);
            String acCode = from.get("jrAcCode").getAsString();
            j.addProperty("jrAcCode", acCode);
            j.addProperty("jrAcCompanyName", from.get("jrAcCompanyName").getAsString());
            String type2 = from.get("jrJobType").getAsString();
            j.addProperty("jrJobType", type2);
            j.addProperty("jrJobTypeName", jobTypes.get(type2));
            String cc = from.get("jrCostCentre").getAsString();
            j.addProperty("jrCostCentre", cc);
            j.addProperty("jrCostCentreDescription", costCentres.get(cc));
            String dep = from.get("jrDepartment").getAsString();
            j.addProperty("jrDepartment", dep);
            j.addProperty("jrDepartmentDescription", departments.get(dep));
            JsonArray managers = seed.getAsJsonArray("managers");
            JsonArray contacts = seed.getAsJsonArray("contacts");
            j.addProperty("jrManager", managers.get(folio % managers.size()).getAsString());
            j.addProperty("jrContact", acCode.isEmpty() ? "" : contacts.get(folio % contacts.size()).getAsString());
            j.addProperty("jrQuotePriceCurr", currency.get("jrQuotePriceCurr").getAsInt());
            j.addProperty("jrQuotePriceCurrSymbol", currency.get("symbol").getAsString());
            j.addProperty("jrQuotePriceCurrPrintSymbol", currency.get("print_symbol").getAsString());
            j.addProperty("jrQuotePriceCurrDescription", currency.get("description").getAsString());
            JsonObject vat = seed.getAsJsonObject("vat");
            j.addProperty("jrVATCode", vat.get("code").getAsString());
            j.addProperty("jrVATCodeRate", vat.get("rate").getAsDouble());
            j.addProperty("jrVATCodeDescription", vat.get("description").getAsString());
            j.addProperty("jrStartDate", "");
            j.addProperty("jrEndDate", "");
            j.addProperty("jrRevisedEndDate", "");
            j.addProperty("jrSORNumber", "");
            j.addProperty("jrQSCode", "");
            j.addProperty("jrChargeType", 0);
            j.addProperty("jrChargeTypeCaption", CHARGE_TYPE_CAPTIONS[0]);
            JsonArray captions = seed.getAsJsonArray("user_field_captions");
            for (int i = 1; i <= 10; i++) {
                String caption = captions.get(i - 1).getAsString();
                j.addProperty("jrUserField" + i, "");
                j.addProperty("jrUserField" + i + "Caption", caption);
                j.addProperty("jrUserField" + i + "Enabled", !caption.isEmpty());
            }
            return j;
        }

        private static String plusDays(String yyyymmdd, int days) {
            java.time.LocalDate d = java.time.LocalDate.parse(yyyymmdd, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return d.plusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        }
    }
}
