// Server replacement (test scope): stands in for the ERP REST API's timesheet calls
// (DravolinApi.getTimesheetPeriods on User/TimesheetPeriods, getTimesheetRatesLookup on
// LookupList/TimesheetRates, getTimesheetDefaultLineValues on Document/Utils/DefaultTimesheetLineValues),
// keys from app/approval/TimesheetPeriodsResponse.java, app/tax/TimesheetRate(s).java,
// app/api/payload/TimesheetDocument.java, app/approval/TransactionLines.java and TimesheetLineError.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * GET User/TimesheetPeriods, GET LookupList/TimesheetRates?JobCode=, POST
 * Document/Utils/DefaultTimesheetLineValues. Periods are kept in {@code store.records("timesheet_periods")}
 * (one record per company and week, with CompanyID), rates in {@code store.records("timesheet_rates")}
 * (a rate with {@code _jrCode} belongs to that project or contract, one with trEmployeeCode to that
 * employee); both are built from seed-timesheets.json, which also adds timesheets (TSH documents) to
 * {@code store.records("documents")}. Timesheets themselves are served by {@link DocumentEndpoints};
 * {@link #completeHeader}/{@link #completeLine} add their period and rate, and
 * {@link #missingWeeks} gives the "O/S" rows of FilteredList/Timesheets.
 */
public class TimesheetEndpoints implements Area {
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        load(store);
        seedTimesheets(store);
        router.get("User/TimesheetPeriods", this::periods);
        router.get("LookupList/TimesheetRates", this::rates);
        router.post("Document/Utils/DefaultTimesheetLineValues", this::defaultLineValues);
    }

    // ---- seed --------------------------------------------------------------------------------

    /** Builds the periods and rates once per store (DocumentEndpoints may ask first). */
    static void load(Store store) {
        synchronized (store) {
            if (!store.records("timesheet_rates").isEmpty() || !store.records("timesheet_periods").isEmpty()) return;
            JsonObject seed = Seed.load("seed-timesheets.json");
            for (JsonElement e : seed.getAsJsonArray("rates")) store.records("timesheet_rates").add(e.getAsJsonObject());
            JsonObject spec = seed.getAsJsonObject("periods");
            String mask = spec.get("working_days").getAsString();
            List<String> mondays = new ArrayList<>();
            for (JsonElement e : spec.getAsJsonArray("ranges")) {
                JsonObject range = e.getAsJsonObject();
                String to = monday(range.get("to").getAsString());
                for (String w = monday(range.get("from").getAsString()); w.compareTo(to) <= 0; w = addDays(w, 7))
                    if (!mondays.contains(w)) mondays.add(w);
            }
            String current = monday(DocumentEndpoints.today());
            for (int i = -spec.get("weeks_before").getAsInt(); i <= spec.get("weeks_after").getAsInt(); i++) {
                String w = addDays(current, 7 * i);
                if (!mondays.contains(w)) mondays.add(w);
            }
            mondays.sort(Comparator.naturalOrder());
            for (Store.Company c : store.companies())
                for (String w : mondays) store.records("timesheet_periods").add(period(c, w, mask));
        }
    }

    /** A TimesheetPeriod of {@code company} starting on {@code monday}. */
    private static JsonObject period(Store.Company company, String monday, String mask) {
        JsonObject setup = company.systemSetup;
        Calendar t = calendar(monday);
        Calendar s = calendar(DocumentEndpoints.text(setup, "ssYearStartDate", monday.substring(0, 4) + "0101"));
        int months = (t.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + t.get(Calendar.MONTH) - s.get(Calendar.MONTH);
        int perYear = Math.max(1, DocumentEndpoints.num(setup, "ssPeriodsInYear"));
        int yearsOn = Math.floorDiv(months, perYear);
        int year = s.get(Calendar.YEAR) + yearsOn;
        int glPeriod = Math.floorMod(months, perYear) + 1;
        Calendar yearStart = (Calendar) s.clone();
        yearStart.add(Calendar.YEAR, yearsOn);
        long days = Math.round((t.getTimeInMillis() - yearStart.getTimeInMillis()) / 86400000.0);
        JsonObject p = new JsonObject();
        p.addProperty("Active", true);
        p.addProperty("CompanyID", company.id);
        p.addProperty("Date", monday);
        for (int d = 1; d <= 7; d++) p.addProperty("Day" + d, mask.length() >= d && mask.charAt(d - 1) == 'Y');
        p.addProperty("Finance", String.format(Locale.ROOT, "%02d/%d", glPeriod, year));
        p.addProperty("GLPeriod", glPeriod);
        p.addProperty("GLYear", year - 1900);
        p.addProperty("No", (int) Math.floorDiv(days, 7) + 1);
        return p;
    }

    /** Adds the seed's timesheets to the documents, dated by week relative to the current week. */
    private static void seedTimesheets(Store store) {
        String current = monday(DocumentEndpoints.today());
        for (JsonElement e : Seed.load("seed-timesheets.json").getAsJsonArray("timesheets")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            Store.Company c = store.company(d.remove("company_id").getAsString());
            String date = addDays(current, 7 * d.remove("week").getAsInt());
            d.addProperty("thTransDate", date);
            Store.User owner = null;
            for (Store.User u : store.usersOf(c.id)) if (u.shortUserId.equals(DocumentEndpoints.str(d, "thOriginator"))) owner = u;
            d.addProperty(DocumentEndpoints.COMPANY, c.id);
            d.addProperty("thOperator", DocumentEndpoints.str(d, "thOriginator"));
            DocumentEndpoints.complete(store, d, owner, c);
            store.records("documents").add(d);
            String ref = DocumentEndpoints.str(d, "thOurRef");
            store.idsAbove("document-" + c.id + "-TSH", Long.parseLong(ref.substring(3)));
        }
    }

    // ---- User/TimesheetPeriods ---------------------------------------------------------------

    /** {timesheet_period_list:[TimesheetPeriod]}: the company's active periods in date order. */
    private Response periods(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : periods(store, r.company().id)) list.add(p.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("timesheet_period_list", list);
        return Response.json(answer);
    }

    /** The company's active periods, oldest first. */
    static List<JsonObject> periods(Store store, String companyId) {
        load(store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.records("timesheet_periods"))
            if (companyId.equals(DocumentEndpoints.str(p, "CompanyID")) && DocumentEndpoints.bool(p, "Active")) out.add(p);
        out.sort(Comparator.comparing(p -> DocumentEndpoints.text(p, "Date", "")));
        return out;
    }

    /** The active period of the company that {@code date} (yyyyMMdd) falls in, or null. */
    static JsonObject periodOf(Store store, String companyId, String date) {
        if (date == null || date.length() < 8) return null;
        JsonObject found = null;
        for (JsonObject p : periods(store, companyId)) {
            String start = DocumentEndpoints.text(p, "Date", "");
            if (start.compareTo(date) <= 0 && addDays(start, 7).compareTo(date) > 0) found = p;
        }
        return found;
    }

    /**
     * The "O/S" rows of the caller's timesheet list: one pseudo document per active period that
     * has started (Date not after today) and holds none of the user's timesheets, with
     * thOurRef "O/S", thTransDate = Date, workflow/approval state 0 and the period's keys.
     */
    static List<JsonObject> missingWeeks(Store store, Store.User user, Store.Company company) {
        List<JsonObject> out = new ArrayList<>();
        String today = DocumentEndpoints.today();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject d : DocumentEndpoints.documents(store, company.id, "TSH"))
            if (TransactionListEndpoints.mine(d, user)) own.add(d);
        for (JsonObject p : periods(store, company.id)) {
            String start = DocumentEndpoints.text(p, "Date", "");
            if (start.compareTo(today) > 0) continue;
            String end = addDays(start, 7);
            boolean held = false;
            for (JsonObject d : own) {
                String date = DocumentEndpoints.text(d, "thTransDate", "");
                if (date.compareTo(start) >= 0 && date.compareTo(end) < 0) held = true;
            }
            if (held) continue;
            JsonObject o = new JsonObject();
            o.addProperty("thOurRef", "O/S");
            o.addProperty("thLongYourRef", "");
            o.addProperty("thYourRef", "");
            o.addProperty("thTransDate", start);
            o.addProperty("thOriginator", user.shortUserId);
            o.addProperty("thWorkflowState", 0);
            o.addProperty("thCurrency", 1);
            o.addProperty("thTotalInvoiced", 0.0);
            JsonObject b = new JsonObject();
            b.addProperty("ApprovalStatus", 0);
            b.addProperty("ApprovalStatusCaption", "Missing");
            o.add("BelvaRix", b);
            for (String k : new String[]{"Date", "Day1", "Day2", "Day3", "Day4", "Day5", "Day6", "Day7", "GLPeriod", "GLYear", "No"})
                o.add(k, p.get(k).deepCopy());
            out.add(o);
        }
        return out;
    }

    // ---- LookupList/TimesheetRates -----------------------------------------------------------

    /** JobCode -> {timesheet_rates:[TimesheetRate]}: the rates the caller may book to that project. */
    private Response rates(Request r) {
        String jobCode = r.q("JobCode");
        jobCode = jobCode == null ? "" : jobCode.trim();
        JsonObject job = null;
        if (!jobCode.isEmpty()) {
            job = JobEndpoints.job(store, jobCode);
            if (job == null) throw ApiError.badRequest("Timesheet rates", "Project " + jobCode + " does not exist.");
        }
        String employee = DocumentEndpoints.text(store.companySettings(r.user(), r.company()), "EmployeeCode", "");
        JsonArray list = new JsonArray();
        for (JsonObject rate : rates(store, job, employee).values()) list.add(publicRate(rate));
        JsonObject answer = new JsonObject();
        answer.add("timesheet_rates", list);
        return Response.json(answer);
    }

    /**
     * The rates valid for a project (null: none) and an employee, by trRateCode in code order: a
     * project's (or its contract's) rate replaces an employee's, which replaces a general one.
     */
    static Map<String, JsonObject> rates(Store store, JsonObject job, String employee) {
        load(store);
        Map<String, JsonObject> best = new TreeMap<>();
        Map<String, Integer> rank = new LinkedHashMap<>();
        String code = job == null ? "" : DocumentEndpoints.text(job, "jrCode", "");
        String parent = job == null ? "" : DocumentEndpoints.text(job, "jrParent", "");
        for (JsonObject rate : store.records("timesheet_rates")) {
            String forJob = DocumentEndpoints.text(rate, "_jrCode", "");
            String forEmployee = DocumentEndpoints.text(rate, "trEmployeeCode", "");
            if (!forJob.isEmpty() && !forJob.equalsIgnoreCase(code) && !forJob.equalsIgnoreCase(parent)) continue;
            if (!forEmployee.isEmpty() && !forEmployee.equalsIgnoreCase(employee == null ? "" : employee)) continue;
            int score = (forJob.isEmpty() ? 0 : forJob.equalsIgnoreCase(code) ? 4 : 2) + (forEmployee.isEmpty() ? 0 : 1);
            String key = DocumentEndpoints.text(rate, "trRateCode", "").toUpperCase(Locale.ROOT);
            Integer had = rank.get(key);
            if (had == null || score > had) {
                best.put(key, rate);
                rank.put(key, score);
            }
        }
        return best;
    }

    /** The rate {@code rateCode} valid for the project and employee, or null. */
    static JsonObject rate(Store store, String jobCode, String employee, String rateCode) {
        if (rateCode == null || rateCode.trim().isEmpty()) return null;
        JsonObject job = jobCode == null || jobCode.trim().isEmpty() ? null : JobEndpoints.job(store, jobCode.trim());
        return rates(store, job, employee).get(rateCode.trim().toUpperCase(Locale.ROOT));
    }

    /** A TimesheetRate as the app reads it: without the server's keys, with RateType. */
    static JsonObject publicRate(JsonObject rate) {
        JsonObject o = rate.deepCopy();
        String job = DocumentEndpoints.text(rate, "_jrCode", "");
        for (Iterator<String> it = o.keySet().iterator(); it.hasNext(); ) if (it.next().startsWith("_")) it.remove();
        o.addProperty("RateType", !job.isEmpty() ? "Job" : !DocumentEndpoints.text(rate, "trEmployeeCode", "").isEmpty()
                ? "Employee" : "Global");
        return o;
    }

    // ---- Document/Utils/DefaultTimesheetLineValues ---------------------------------------------

    /**
     * {thEmployeeCode, thLines:[{LineNo, tlJobCode, tlRateCode, tlCostCentre, tlDepartment}]} ->
     * {settings, line_errors, line_values}: per line the project's cost centre/department (unless
     * sent), the rate's charge as tlNetValue, its analysis code and timesheet_rate, and the
     * location, VAT and G/L a line gets; an unknown project or a rate not valid for it is a line error.
     */
    private Response defaultLineValues(Request r) {
        JsonObject body = r.body();
        JsonObject settings = store.companySettings(r.user(), r.company());
        String employee = DocumentEndpoints.text(body, "thEmployeeCode", DocumentEndpoints.text(settings, "EmployeeCode", ""));
        JsonObject h = new JsonObject();
        h.addProperty("thOurRef", "TSH");
        h.addProperty("thAcCode", "");
        h.addProperty("thTransDate", DocumentEndpoints.today());
        h.addProperty("thCurrency", 1);
        h.addProperty("thEmployeeCode", employee);
        JsonArray values = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray in = body.has("thLines") && body.get("thLines").isJsonArray() ? body.getAsJsonArray("thLines") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject q = e.getAsJsonObject();
            int lineNo = DocumentEndpoints.num(q, "LineNo");
            String jobCode = DocumentEndpoints.text(q, "tlJobCode", "").trim();
            String rateCode = DocumentEndpoints.text(q, "tlRateCode", "").trim();
            JsonObject job = jobCode.isEmpty() ? null : JobEndpoints.job(store, jobCode);
            if (jobCode.isEmpty() || job == null) {
                errors.add(lineError(lineNo, jobCode.isEmpty() ? "A project is required." : "Project " + jobCode + " does not exist.",
                        jobCode, rateCode));
                continue;
            }
            JsonObject rate = rateCode.isEmpty() ? null : rates(store, job, employee).get(rateCode.toUpperCase(Locale.ROOT));
            if (!rateCode.isEmpty() && rate == null) {
                errors.add(lineError(lineNo, "Rate " + rateCode + " is not valid for project " + jobCode + ".", jobCode, rateCode));
                continue;
            }
            JsonObject l = new JsonObject();
            l.addProperty("LineNo", lineNo);
            l.addProperty("line_number", lineNo);
            l.addProperty("tlLineNo", lineNo);
            l.addProperty("tlJobCode", DocumentEndpoints.text(job, "jrCode", jobCode));
            l.addProperty("tlStockCode", rate == null ? "" : DocumentEndpoints.text(rate, "trRateCode", ""));
            l.addProperty("tlQty", 0.0);
            l.addProperty("tlNetValue", rate == null ? 0.0 : DocumentEndpoints.dbl(rate, "trTimeCharge"));
            l.addProperty("tlAnalysisCode", rate == null ? "" : DocumentEndpoints.text(rate, "trAnalysisCode", ""));
            String cc = DocumentEndpoints.text(q, "tlCostCentre", DocumentEndpoints.text(job, "jrCostCentre",
                    DocumentEndpoints.text(settings, "DefaultCostCentre", "")));
            String dep = DocumentEndpoints.text(q, "tlDepartment", DocumentEndpoints.text(job, "jrDepartment",
                    DocumentEndpoints.text(settings, "DefaultDepartment", "")));
            l.addProperty("tlCostCentre", cc);
            l.addProperty("tlDepartment", dep);
            l.addProperty("tlLocation", DocumentEndpoints.text(settings, "DefaultLocation", ""));
            DocumentEndpoints.completeLine(store, h, l, settings, r.company(), true);
            if (rate == null) {
                JsonObject none = new JsonObject();
                none.addProperty("trRateCode", "");
                none.addProperty("trDescription", "");
                l.add("timesheet_rate", none);
            }
            values.add(l);
        }
        JsonObject answer = new JsonObject();
        answer.add("settings", DocumentEndpoints.settings(r));
        answer.add("line_errors", errors);
        answer.add("line_values", values);
        return Response.json(answer);
    }

    private static JsonObject lineError(int lineNo, String message, String job, String rate) {
        JsonObject o = new JsonObject();
        o.addProperty("LineNo", lineNo);
        o.addProperty("line_number", lineNo);
        o.addProperty("error_message", message);
        o.addProperty("tlJobCode", job);
        o.addProperty("tlRateCode", rate);
        return o;
    }

    // ---- completing a timesheet (called by DocumentEndpoints) -----------------------------------

    /**
     * A timesheet header: its period's keys (Date, Day1..7, GLPeriod, GLYear, No) when it has none,
     * thWeekMonth = the period's No, and the day mask thUserField10 (7 x Y/N, Monday first) when it
     * is not one already.
     */
    static void completeHeader(Store store, JsonObject d, Store.Company company) {
        JsonObject p = periodOf(store, company.id, DocumentEndpoints.str(d, "thTransDate"));
        if (p != null)
            for (String k : new String[]{"Date", "Day1", "Day2", "Day3", "Day4", "Day5", "Day6", "Day7", "GLPeriod", "GLYear", "No"})
                if (d.get(k) == null || d.get(k).isJsonNull()) d.add(k, p.get(k).deepCopy());
        if (DocumentEndpoints.num(d, "thWeekMonth") <= 0 && d.has("No")) d.addProperty("thWeekMonth", DocumentEndpoints.num(d, "No"));
        String mask = DocumentEndpoints.text(d, "thUserField10", "");
        if (!mask.matches("[YN]{7}") && d.has("Day1")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= 7; i++) sb.append(DocumentEndpoints.bool(d, "Day" + i) ? 'Y' : 'N');
            d.addProperty("thUserField10", sb.toString());
        }
    }

    /**
     * A timesheet line (tlStockCode = its rate code): timesheet_rate is the rate valid for the
     * line's project and the header's employee, and an unpriced line takes the rate's charge.
     */
    static void completeLine(Store store, JsonObject h, JsonObject l) {
        JsonObject rate = rate(store, DocumentEndpoints.str(l, "tlJobCode"), DocumentEndpoints.str(h, "thEmployeeCode"),
                DocumentEndpoints.str(l, "tlStockCode"));
        if (rate == null) return;
        l.add("timesheet_rate", publicRate(rate));
        if (DocumentEndpoints.dbl(l, "tlNetValue") == 0) l.addProperty("tlNetValue", DocumentEndpoints.dbl(rate, "trTimeCharge"));
    }

    // ---- dates -------------------------------------------------------------------------------

    private static Calendar calendar(String yyyyMMdd) {
        Calendar c = Calendar.getInstance(Locale.ROOT);
        c.clear();
        c.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        return c;
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(c.getTime());
    }

    static String addDays(String yyyyMMdd, int days) {
        Calendar c = calendar(yyyyMMdd);
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c);
    }

    /** The Monday of the week of {@code yyyyMMdd}. */
    static String monday(String yyyyMMdd) {
        Calendar c = calendar(yyyyMMdd);
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return format(c);
    }
}
