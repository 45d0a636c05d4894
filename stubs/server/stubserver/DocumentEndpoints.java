// Server replacement (test scope): stands in for the ERP REST API's transaction documents
// (DravolinApi.getDocument / getDocumentForExpenses / createDocument / updateDocument /
// deleteDocument, getHeaderValues, getDefaultLineValues, validateLines), keys from
// app/model/account/DravolinDocument.java, app/approval/* and app/api/payload/*.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET/POST/PUT/DELETE document, POST Document/Utils/DefaultHeaderValues, DefaultLineValues and
 * ValidateTransactionLines. Documents are kept in {@code store.records("documents")}: one header
 * per record with the th* keys the app reads and its lines in {@code thLines}, plus the server's
 * own {@code _company} (company id), never sent. A document's type is the first 3 characters of
 * thOurRef; new ones are numbered type + 7 digits (SQU0000065); expense claims carry the same
 * number in thLongYourRef. Every key the app sends is stored; account, currency, descriptions,
 * line and header totals are (re)computed on each save. Trading accounts are looked up in
 * {@code store.records("customers")} (S*) and {@code store.records("suppliers")} (P*, EXP),
 * products in {@code "stock"}, projects in {@code "jobs"}. A timesheet's period and its lines'
 * rates come from {@link TimesheetEndpoints}, a claim line's default G/L from its expense type
 * ({@link ExpenseEndpoints}).
 */
public class DocumentEndpoints implements Area {
    static final String COMPANY = "_company";
    /** The document types and the thDocType number sent with them (TSH 24 as the app sets it). */
    static final Map<String, Integer> DOC_TYPES = new LinkedHashMap<>();

    static {
        DOC_TYPES.put("SQU", 7);
        DOC_TYPES.put("SOR", 8);
        DOC_TYPES.put("PQU", 22);
        DOC_TYPES.put("POR", 23);
        DOC_TYPES.put("TSH", 24);
        DOC_TYPES.put("EXP", 25);
    }

    /** ApprovalStatusCaption by BelvaRix.ApprovalStatus. */
    static final String[] APPROVAL_CAPTIONS = {"Not requested", "Awaiting approval", "Approved", "Rejected"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        seedAccounts(store);
        seedDocuments(store);
        router.get("document", this::get);
        router.post("document", this::create);
        router.put("document", this::update);
        router.delete("document", this::delete);
        router.post("Document/Utils/DefaultHeaderValues", this::defaultHeaderValues);
        router.post("Document/Utils/DefaultLineValues", this::defaultLineValues);
        router.post("Document/Utils/ValidateTransactionLines", this::validateLines);
    }

    // ---- seed --------------------------------------------------------------------------------

    private static void seedAccounts(Store store) {
        JsonObject seed = Seed.load("seed-trade.json");
        for (String list : new String[]{"customers", "suppliers"})
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject a = e.getAsJsonObject();
                if (findAccount(store, list, a.get("company_id").getAsString(), a.get("acCode").getAsString()) == null)
                    store.records(list).add(a);
            }
    }

    private static void seedDocuments(Store store) {
        for (JsonElement e : Seed.load("seed-documents.json").getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            Store.Company c = store.company(d.remove("company_id").getAsString());
            Store.User owner = null;
            for (Store.User u : store.usersOf(c.id)) if (u.shortUserId.equals(str(d, "thOriginator"))) owner = u;
            d.addProperty(COMPANY, c.id);
            complete(store, d, owner, c);
            d.addProperty("thOperator", str(d, "thOriginator"));
            store.records("documents").add(d);
            String ref = str(d, "thOurRef");
            store.idsAbove("document-" + c.id + "-" + ref.substring(0, 3), Long.parseLong(ref.substring(3)));
        }
    }

    // ---- document CRUD -----------------------------------------------------------------------

    /** thOurRef (either key), includeMatching, for EXP also expPersonalAcCode/expCreditCardAcCode. */
    private Response get(Request r) {
        String ref = r.q("thOurRef");
        if (ref == null || ref.trim().isEmpty())
            throw ApiError.badRequest("Document", "No document reference (thOurRef) was given.");
        JsonObject d = find(store, r.company().id, ref);
        JsonObject answer = new JsonObject();
        answer.add("settings", settings(r));
        answer.add("document", d == null ? JsonNull.INSTANCE : publicCopy(d));
        return Response.json(answer);
    }

    /** Body: the header with thOurRef = the 3-letter type (or "" and thDocType); numbered, completed and stored. */
    private Response create(Request r) {
        JsonObject d = r.body().deepCopy();
        String type = str(d, "thOurRef");
        type = type == null ? "" : type.trim().toUpperCase(Locale.ROOT);
        if (type.length() > 3) type = type.substring(0, 3);
        // a new timesheet goes out with thOurRef "" and its type only as thDocType (24)
        if (type.isEmpty())
            for (Map.Entry<String, Integer> e : DOC_TYPES.entrySet()) if (e.getValue() == num(d, "thDocType")) type = e.getKey();
        return Response.json(answer(r, createDocument(r, d, type)));
    }

    private JsonObject createDocument(Request r, JsonObject d, String type) {
        if (!DOC_TYPES.containsKey(type))
            throw ApiError.badRequest("Save document", "Unknown document type '" + type + "'.");
        JsonObject settings = store.companySettings(r.user(), r.company());
        JsonElement allowed = settings.get("CreateEdit" + type);
        if (allowed != null && !allowed.isJsonNull() && !allowed.getAsBoolean())
            throw new ApiError(403, "Save document", "You are not allowed to create " + type + " documents.");
        checkAccount(type, d, r.company());
        String ref = type + String.format(Locale.ROOT, "%07d", store.nextId("document-" + r.company().id + "-" + type));
        d.addProperty("thOurRef", ref);
        if (type.equals("EXP")) d.addProperty("thLongYourRef", ref);
        d.addProperty(COMPANY, r.company().id);
        d.addProperty("thOriginator", r.user().shortUserId);
        d.addProperty("thOperator", r.user().shortUserId);
        d.addProperty("thWorkflowState", 0);
        d.addProperty("thRunNo", 0);
        String now = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        d.addProperty("thCreationDate", now);
        d.addProperty("thCreationTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date()));
        JsonObject b = obj(d, "BelvaRix");
        b.addProperty("ApprovalStatus", 0);
        b.addProperty("ApprovalStatusCaption", APPROVAL_CAPTIONS[0]);
        b.addProperty("DaybookStatus", "");
        b.addProperty("HeaderReadOnly", false);
        b.addProperty("LinesReadOnly", false);
        dropClientState(d);
        complete(store, d, r.user(), r.company());
        store.records("documents").add(d);
        return d;
    }

    /**
     * Body: the full header with its lines. Replaces the stored header and lines (the server's own
     * values stay: number, company, originator, workflow and approval state); a thOurRef of 3
     * characters or fewer ("copy as new") is a create.
     */
    private Response update(Request r) {
        JsonObject body = r.body().deepCopy();
        String ref = str(body, "thOurRef");
        if (ref == null || ref.trim().length() <= 3) {
            String type = ref == null ? "" : ref.trim().toUpperCase(Locale.ROOT);
            return Response.json(answer(r, createDocument(r, body, type)));
        }
        JsonObject stored = find(store, r.company().id, ref);
        if (stored == null) throw ApiError.notFound("Save document", "Document " + ref + " was not found.");
        JsonObject sb = obj(stored, "BelvaRix");
        if (bool(sb, "HeaderReadOnly") && bool(sb, "LinesReadOnly"))
            throw ApiError.badRequest("Save document", "Document " + str(stored, "thOurRef") + " can no longer be changed.");
        String type = typeOf(stored);
        checkAccount(type, body, r.company());
        for (String k : new String[]{COMPANY, "thOurRef", "thLongYourRef", "thOriginator", "thWorkflowState", "thRunNo",
                "thCreationDate", "thCreationTime", "thDocType"})
            // a timesheet's description is its thLongYourRef (TimesheetHeaderActivity), so that one is the app's
            if (stored.has(k) && !(type.equals("TSH") && k.equals("thLongYourRef"))) body.add(k, stored.get(k).deepCopy());
        if (!type.equals("EXP") && body.get("thLongYourRef") == null) body.addProperty("thLongYourRef", "");
        JsonObject b = obj(body, "BelvaRix");
        for (String k : new String[]{"ApprovalStatus", "ApprovalStatusCaption", "DaybookStatus", "HeaderReadOnly", "LinesReadOnly"})
            if (sb.has(k)) b.add(k, sb.get(k).deepCopy());
        body.addProperty("thOperator", r.user().shortUserId);
        dropClientState(body);
        complete(store, body, r.user(), r.company());
        // Replace in place so the list order and other areas' references to the record stay.
        for (String k : new ArrayList<>(stored.keySet())) stored.remove(k);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) stored.add(e.getKey(), e.getValue());
        return Response.json(answer(r, stored));
    }

    /** thOurRef (either key); only drafts (workflow 0) and rejected documents (3) may go. */
    private Response delete(Request r) {
        String ref = r.q("thOurRef");
        JsonObject d = ref == null ? null : find(store, r.company().id, ref);
        if (d == null) throw ApiError.notFound("Delete document", "Document " + ref + " was not found.");
        int state = num(d, "thWorkflowState");
        if (state != 0 && state != 3)
            throw ApiError.badRequest("Delete document", "Document " + str(d, "thOurRef")
                    + " cannot be deleted: it is " + workflowName(state).toLowerCase(Locale.ROOT) + ".");
        JsonObject settings = store.companySettings(r.user(), r.company());
        JsonElement allowed = settings.get("Delete" + typeOf(d));
        if (allowed != null && !allowed.isJsonNull() && !allowed.getAsBoolean())
            throw new ApiError(403, "Delete document", "You are not allowed to delete " + typeOf(d) + " documents.");
        store.records("documents").remove(d);
        return Response.ok();
    }

    // ---- Document/Utils ----------------------------------------------------------------------

    /**
     * {thDocType, thAcCode, thEmployeeCode} or for EXP {thDocType:"EXP", expPersonalAcCode,
     * expCreditCardAcCode} -> {settings, header_values}: the trader's (or the user's expense
     * account's) defaults.
     */
    private Response defaultHeaderValues(Request r) {
        String type = str(r.body(), "thDocType");
        type = type == null ? "" : type.trim().toUpperCase(Locale.ROOT);
        if (type.length() > 3) type = type.substring(0, 3);
        if (!DOC_TYPES.containsKey(type))
            throw ApiError.badRequest("Header values", "Unknown document type '" + type + "'.");
        JsonObject settings = store.companySettings(r.user(), r.company());
        JsonObject h = new JsonObject();
        h.addProperty("thOurRef", type);
        String acCode = r.str("thAcCode");
        if (type.equals("EXP")) {
            String personal = r.str("expPersonalAcCode");
            if (personal == null || personal.isEmpty()) personal = str(settings, "PersonalExpenseAccount");
            String card = r.str("expCreditCardAcCode");
            if (card == null || card.isEmpty()) card = str(settings, "CreditCardExpenseAccount");
            JsonObject b = obj(h, "BelvaRix");
            b.addProperty("expPersonalAcCode", personal == null ? "" : personal);
            b.addProperty("expCreditCardAcCode", card == null ? "" : card);
            if (acCode == null || acCode.isEmpty()) acCode = personal;
        }
        if (acCode != null && !acCode.isEmpty() && account(store, type, r.company().id, acCode) == null)
            throw ApiError.badRequest("Header values", "Account " + acCode + " was not found.");
        h.addProperty("thAcCode", acCode == null ? "" : acCode);
        String employee = r.str("thEmployeeCode");
        h.addProperty("thEmployeeCode", employee == null || employee.isEmpty() ? str(settings, "EmployeeCode") : employee);
        JsonObject acc = account(store, type, r.company().id, acCode);
        if (acc != null) {
            h.addProperty("thCurrency", Math.max(1, num(acc, "acCurrency")));
            for (int i = 1; i <= 5; i++) h.addProperty("thDelAddressLine" + i, text(acc, "acDelAddressLine" + i, text(acc, "acAddressLine" + i, "")));
            h.addProperty("thDeliveryPostcode", text(acc, "acDeliveryPostCode", text(acc, "acPostCode", "")));
            h.addProperty("thDeliveryTerms", text(acc, "acSSDDeliveryTerms", ""));
            h.addProperty("thTransportMode", num(acc, "acSSDModeOfTransport"));
        } else {
            h.addProperty("thCurrency", 1);
            for (int i = 1; i <= 5; i++) h.addProperty("thDelAddressLine" + i, "");
            h.addProperty("thDeliveryPostcode", "");
            h.addProperty("thDeliveryTerms", "");
            h.addProperty("thTransportMode", 0);
        }
        h.addProperty("thJobCode", "");
        h.addProperty("thAnalysisCode", "");
        h.add("thLines", new JsonArray());
        complete(store, h, r.user(), r.company());
        h.remove("thOurRef");
        h.remove("thLines");
        JsonObject answer = new JsonObject();
        answer.add("settings", settings(r));
        answer.add("header_values", h);
        return Response.json(answer);
    }

    /**
     * {PriceList, thDocType, thAcCode, thTransDate, thCurrency, thJobCode, thAnalysisCode,
     * thLines:[{LineNo, tlQty, tlStockCode, tlJobCode, tlLocation, tlGLCode, tlDepartment,
     * tlCostCentre}]} -> {settings, line_errors, line_values}: one completed line per request line.
     */
    private Response defaultLineValues(Request r) {
        JsonObject body = r.body();
        String type = str(body, "thDocType");
        type = type == null ? "" : type.trim().toUpperCase(Locale.ROOT);
        if (type.length() > 3) type = type.substring(0, 3);
        JsonObject h = new JsonObject();
        h.addProperty("thOurRef", type);
        h.addProperty("thAcCode", text(body, "thAcCode", ""));
        h.addProperty("thTransDate", text(body, "thTransDate", ""));
        h.addProperty("thCurrency", Math.max(1, num(body, "thCurrency")));
        h.addProperty("thJobCode", text(body, "thJobCode", ""));
        h.addProperty("thAnalysisCode", text(body, "thAnalysisCode", ""));
        JsonArray values = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray in = body.has("thLines") && body.get("thLines").isJsonArray() ? body.getAsJsonArray("thLines") : new JsonArray();
        JsonObject settings = store.companySettings(r.user(), r.company());
        for (JsonElement e : in) {
            JsonObject q = e.getAsJsonObject();
            int lineNo = num(q, "LineNo");
            JsonObject l = new JsonObject();
            l.addProperty("tlLineNo", lineNo);
            String code = text(q, "tlStockCode", "");
            l.addProperty("tlStockCode", code);
            double qty = dbl(q, "tlQty");
            l.addProperty("tlQty", qty == 0 ? 1.0 : qty);
            l.addProperty("tlNetValue", 0.0);
            l.addProperty("tlDiscount", 0.0);
            l.addProperty("tlDiscFlag", "");
            l.addProperty("tlQtyMul", 1.0);
            String job = text(q, "tlJobCode", str(h, "thJobCode"));
            l.addProperty("tlJobCode", job);
            if (!job.isEmpty()) l.addProperty("tlAnalysisCode", str(h, "thAnalysisCode"));
            String location = text(q, "tlLocation", "");
            l.addProperty("tlLocation", location.isEmpty() ? str(settings, "DefaultLocation") : location);
            if (num(q, "tlGLCode") > 0) l.addProperty("tlGLCode", num(q, "tlGLCode"));
            String cc = text(q, "tlCostCentre", "");
            l.addProperty("tlCostCentre", cc.isEmpty() ? str(settings, "DefaultCostCentre") : cc);
            String dep = text(q, "tlDepartment", "");
            l.addProperty("tlDepartment", dep.isEmpty() ? str(settings, "DefaultDepartment") : dep);
            l.addProperty("tlLineDate", text(h, "thTransDate", today()));
            if (!code.isEmpty() && product(store, code) == null) {
                errors.add(lineError(lineNo, "Product " + code + " was not found.", job));
                continue;
            }
            if (!job.isEmpty() && LookupEndpoints.find(store, "jobs", "jrCode", job) == null) {
                errors.add(lineError(lineNo, "Job " + job + " was not found.", job));
                continue;
            }
            completeLine(store, h, l, settings, r.company(), true);
            values.add(l);
        }
        JsonObject answer = new JsonObject();
        answer.add("settings", settings(r));
        answer.add("line_errors", errors);
        answer.add("line_values", values);
        return Response.json(answer);
    }

    private static JsonObject lineError(int lineNo, String message, String job) {
        JsonObject o = new JsonObject();
        o.addProperty("LineNo", lineNo);
        o.addProperty("line_number", lineNo);
        o.addProperty("error_message", message);
        o.addProperty("tlJobCode", job);
        o.addProperty("tlRateCode", "");
        return o;
    }

    /**
     * {thLines:[{LineNumber, tlJobCode, tlAnalysisCode, tlCostCentre, tlDepartment, tlVATCode}]}
     * -> {ValidationErrors: ""} when every code exists (and a job has an analysis code), else the
     * messages joined by new lines.
     */
    private Response validateLines(Request r) {
        List<String> messages = new ArrayList<>();
        JsonObject body = r.body();
        JsonArray lines = body.has("thLines") && body.get("thLines").isJsonArray() ? body.getAsJsonArray("thLines") : new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            String at = "Line " + num(l, "LineNumber") + ": ";
            String job = text(l, "tlJobCode", "");
            String analysis = text(l, "tlAnalysisCode", "");
            String cc = text(l, "tlCostCentre", "");
            String dep = text(l, "tlDepartment", "");
            String vat = text(l, "tlVATCode", "");
            if (!job.isEmpty() && LookupEndpoints.find(store, "jobs", "jrCode", job) == null)
                messages.add(at + "job " + job + " does not exist.");
            if (!job.isEmpty() && analysis.isEmpty())
                messages.add(at + "an analysis code is required for job " + job + ".");
            if (!analysis.isEmpty() && LookupEndpoints.find(store, "analysis_codes", "anCode", analysis) == null)
                messages.add(at + "analysis code " + analysis + " does not exist.");
            if (!cc.isEmpty()) {
                JsonObject c = LookupEndpoints.find(store, "cost_centres", "cdCode", cc);
                if (c == null) messages.add(at + "cost centre " + cc + " does not exist.");
                else if (bool(c, "cdInactive")) messages.add(at + "cost centre " + cc + " is inactive.");
            }
            if (!dep.isEmpty()) {
                JsonObject c = LookupEndpoints.find(store, "departments", "cdCode", dep);
                if (c == null) messages.add(at + "department " + dep + " does not exist.");
                else if (bool(c, "cdInactive")) messages.add(at + "department " + dep + " is inactive.");
            }
            if (!vat.isEmpty() && LookupEndpoints.vat(store, vat) == null)
                messages.add(at + "VAT code " + vat + " does not exist.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ValidationErrors", String.join("\n", messages));
        return Response.json(answer);
    }

    // ---- completing a document ---------------------------------------------------------------

    /**
     * Fills what the app reads from the stored values: account, currency, job, analysis,
     * BelvaRix, user-defined field captions, line values and totals.
     */
    static void complete(Store store, JsonObject d, Store.User user, Store.Company company) {
        String type = typeOf(d);
        JsonObject settings = user == null ? null : store.companySettings(user, company);
        if (DOC_TYPES.containsKey(type)) d.addProperty("thDocType", DOC_TYPES.get(type));
        def(d, "thAcCode", "");
        def(d, "thYourRef", "");
        def(d, "thLongYourRef", "");
        def(d, "thOriginator", user == null ? "" : user.shortUserId);
        def(d, "thOperator", "");
        def(d, "thEmployeeCode", settings == null ? "" : str(settings, "EmployeeCode"));
        def(d, "thTransDate", today());
        def(d, "thWorkflowState", 0);
        def(d, "thHoldFlag", 0);
        def(d, "thRunNo", 0);
        // the header's other whole numbers, which the ERP always sends (0 when unused)
        for (String k : new String[]{"thCISSource", "thControlGL", "thFolioNum", "thLastDebtChaseLetter", "thNoLabels",
                "thOrderPaymentElement", "thOrderPaymentFlags", "thPPDDays", "thPrePost", "thTagNo", "thTransportNature"})
            def(d, k, 0);
        def(d, "thJobCode", "");
        def(d, "thAnalysisCode", "");
        if (type.equals("TSH")) TimesheetEndpoints.completeHeader(store, d, company);
        d.addProperty("VersionToken", Long.toHexString(System.nanoTime()));

        // account
        JsonObject acc = account(store, type, company.id, str(d, "thAcCode"));
        JsonObject a = new JsonObject();
        String[] keys = {"acCompany", "acAddressLine1", "acAddressLine2", "acAddressLine3", "acAddressLine4", "acAddressLine5",
                "acPostCode", "acContact", "acPhone", "acPhone2", "acFax", "acEmailAddr", "acLocation", "acVATCode",
                "acInclusiveVATCode", "acCostCentre", "acDepartment", "acCountryCode"};
        for (String k : keys) a.addProperty(k, acc == null ? "" : text(acc, k, ""));
        a.addProperty("acCurrency", acc == null ? 1 : Math.max(1, num(acc, "acCurrency")));
        a.addProperty("acSalesGL", acc == null ? 0 : num(acc, "acSalesGL"));
        a.addProperty("acCOSGL", acc == null ? 0 : num(acc, "acCOSGL"));
        d.add("account", a);
        d.addProperty("acCompany", str(a, "acCompany"));
        d.addProperty("acVATCode", str(a, "acVATCode"));
        d.addProperty("acInclusiveVATCode", str(a, "acInclusiveVATCode"));
        d.addProperty("acCostCentre", str(a, "acCostCentre"));
        d.addProperty("acCostCentreDescription", name(store, "cost_centres", "cdCode", "cdName", str(a, "acCostCentre")));
        d.addProperty("acDepartment", str(a, "acDepartment"));
        d.addProperty("acDepartmentDescription", name(store, "departments", "cdCode", "cdName", str(a, "acDepartment")));
        if (acc != null && str(d, "thDueDate") == null) d.addProperty("thDueDate", addDays(str(d, "thTransDate"), num(acc, "acPayTerms")));
        def(d, "thDueDate", str(d, "thTransDate"));
        for (int i = 1; i <= 5; i++) def(d, "thDelAddressLine" + i, "");
        def(d, "thDeliveryPostcode", "");

        // currency
        int ccy = num(d, "thCurrency");
        if (ccy <= 0) ccy = acc == null ? 1 : Math.max(1, num(acc, "acCurrency"));
        JsonObject c = LookupEndpoints.currency(store, ccy);
        if (c == null) c = LookupEndpoints.currency(store, ccy = 1);
        d.addProperty("thCurrency", ccy);
        d.addProperty("thCurrencyDescription", str(c, "scDesc"));
        d.addProperty("thCurrencyPrintSymbol", str(c, "scPrintSymb"));
        d.addProperty("thCurrencyScreenSymbol", str(c, "scSymbol"));
        if (dbl(d, "thDailyRate") <= 0) d.addProperty("thDailyRate", dbl(c, "scDailyRate"));
        if (dbl(d, "thCompanyRate") <= 0) d.addProperty("thCompanyRate", dbl(c, "scDailyRate"));

        // period from the company's year start
        String date = str(d, "thTransDate");
        JsonObject setup = company.systemSetup;
        try {
            Calendar t = calendar(date);
            Calendar s = calendar(str(setup, "ssYearStartDate"));
            int months = (t.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + t.get(Calendar.MONTH) - s.get(Calendar.MONTH);
            int perYear = Math.max(1, num(setup, "ssPeriodsInYear"));
            int year = s.get(Calendar.YEAR) + Math.floorDiv(months, perYear);
            d.addProperty("thPeriod", Math.floorMod(months, perYear) + 1);
            d.addProperty("thYear", year - 1900);
        } catch (RuntimeException e) {
            def(d, "thPeriod", num(setup, "ssCurrentPeriod"));
            def(d, "thYear", num(setup, "ssCurrentYear") - 1900);
        }

        // job and analysis
        d.add("job", job(store, str(d, "thJobCode"), d.get("job")));
        d.add("analysis", analysis(store, str(d, "thAnalysisCode")));

        // approval block
        JsonObject b = obj(d, "BelvaRix");
        int state = num(d, "thWorkflowState");
        if (b.get("ApprovalStatus") == null || b.get("ApprovalStatus").isJsonNull())
            b.addProperty("ApprovalStatus", state == 1 ? 1 : state == 3 ? 3 : state >= 4 ? 2 : 0);
        int status = num(b, "ApprovalStatus");
        def(b, "ApprovalStatusCaption", status >= 0 && status < APPROVAL_CAPTIONS.length ? APPROVAL_CAPTIONS[status] : "");
        def(b, "DaybookStatus", "");
        def(b, "HeaderReadOnly", state == 1 || state == 5);
        def(b, "LinesReadOnly", state == 1 || state == 5);
        if (type.equals("EXP")) {
            def(b, "expPersonalAcCode", settings == null ? "" : str(settings, "PersonalExpenseAccount"));
            def(b, "expCreditCardAcCode", settings == null ? "" : str(settings, "CreditCardExpenseAccount"));
            JsonObject p = account(store, "EXP", company.id, str(b, "expPersonalAcCode"));
            JsonObject k = account(store, "EXP", company.id, str(b, "expCreditCardAcCode"));
            b.addProperty("expPersonalAcCompany", p == null ? "" : text(p, "acCompany", ""));
            b.addProperty("expCreditCardAcCompany", k == null ? "" : text(k, "acCompany", ""));
        }

        // user-defined field captions
        for (int n = 1; n <= 10; n++) {
            JsonObject hu = LookupEndpoints.udf(store, true, n);
            JsonObject lu = LookupEndpoints.udf(store, false, n);
            def(d, "thUserField" + n, "");
            d.addProperty("thUserField" + n + "Caption", hu == null ? "" : str(hu, "Caption"));
            d.addProperty("thUserField" + n + "Enabled", hu != null && bool(hu, "Enabled"));
            d.addProperty("tlUserField" + n + "Caption", lu == null ? "" : str(lu, "Caption"));
            d.addProperty("tlUserField" + n + "Enabled", lu != null && bool(lu, "Enabled"));
        }

        // lines and totals
        JsonArray lines = d.has("thLines") && d.get("thLines").isJsonArray() ? d.getAsJsonArray("thLines") : new JsonArray();
        d.add("thLines", lines);
        double net = 0, vat = 0, disc = 0, os = 0, hours = 0, cost = 0;
        boolean batch = false;
        int no = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("tlLineNo", ++no);
            completeLine(store, d, l, settings, company, false);
            net += dbl(l, "tlTotals_LineTotNet");
            vat += dbl(l, "tlVATAmount");
            disc += dbl(l, "tlTotals_LineTotTotalDiscounts");
            cost += dbl(l, "tlTotals_LineTotTotalCost");
            hours += dbl(l, "tlQty");
            double outstanding = dbl(l, "tlQty") - dbl(l, "tlQtyDel") - dbl(l, "tlQtyWOFF");
            if (outstanding > 0 && dbl(l, "tlQty") != 0)
                os += dbl(l, "tlTotals_LineTotNet") * outstanding / dbl(l, "tlQty");
            JsonObject stock = l.has("stock") && l.get("stock").isJsonObject() ? l.getAsJsonObject("stock") : null;
            if (stock != null && (num(stock, "stValuationMethod") == 5 || num(stock, "stValuationMethod") == 6)) batch = true;
        }
        b.addProperty("ContainsSerialBatchLines", batch);
        double rate = dbl(d, "thDailyRate") > 0 ? dbl(d, "thDailyRate") : 1;
        net = round(net);
        vat = round(vat);
        d.addProperty("thNetValue", net);
        d.addProperty("thTotalVAT", vat);
        d.addProperty("thTotalLineDiscount", round(disc));
        d.addProperty("thTotalCost", round(cost));
        d.addProperty("thTotalOrderOS", round(os));
        d.addProperty("thTotalInvoiced", type.equals("TSH") ? round(hours) : 0.0);
        d.addProperty("thTotals_TransTotNetInCcy", net);
        d.addProperty("thTotals_TransTotInCcy", round(net + vat));
        d.addProperty("thTotals_TransTotSignedInCcy", round(net + vat));
        d.addProperty("thTotals_TransTotNetInBase", round(net / rate));
        d.addProperty("thTotals_TransTotInBase", round((net + vat) / rate));
        d.addProperty("thTotals_TransTotSignedInBase", round((net + vat) / rate));
        d.addProperty("thTotals_TransTotCostInBase", round(cost / rate));
        boolean paid = num(d, "thWorkflowState") == 5;
        d.addProperty("thTotals_TransTotOutstandingInCcy", paid ? 0.0 : round(net + vat));
        d.addProperty("thTotals_TransTotOutstandingInBase", paid ? 0.0 : round((net + vat) / rate));
        d.addProperty("thTotals_TransTotSettledInBase", paid ? round((net + vat) / rate) : 0.0);
    }

    /**
     * One line: product values (price when the line has none, descriptions, location, VAT, G/L),
     * code descriptions, job and analysis, totals. {@code defaults} also takes the account's and
     * product's codes over empty ones (DefaultLineValues).
     */
    static void completeLine(Store store, JsonObject h, JsonObject l, JsonObject settings, Store.Company company, boolean defaults) {
        String type = typeOf(h);
        boolean purchase = type.startsWith("P") || type.equals("EXP");
        JsonObject acc = account(store, type, company.id, str(h, "thAcCode"));
        String code = text(l, "tlStockCode", "");
        l.addProperty("tlStockCode", code);
        // a timesheet line's tlStockCode is its rate code, not a product
        JsonObject p = code.isEmpty() || type.equals("TSH") ? null : product(store, code);
        if (type.equals("TSH")) TimesheetEndpoints.completeLine(store, h, l);
        if (type.equals("EXP")) ExpenseEndpoints.completeLine(store, l);
        def(l, "tlQty", 0.0);
        if (dbl(l, "tlQtyMul") <= 0) l.addProperty("tlQtyMul", 1.0);
        def(l, "tlDiscount", 0.0);
        def(l, "tlDiscFlag", "");
        def(l, "tlQtyDel", 0.0);
        def(l, "tlQtyWOFF", 0.0);
        def(l, "tlQtyPicked", 0.0);
        def(l, "tlQtyPickedWO", 0.0);
        def(l, "tlLineDate", text(h, "thTransDate", today()));
        if (p != null) {
            if (dbl(l, "tlNetValue") == 0) l.addProperty("tlNetValue", price(p, purchase, dbl(h, "thDailyRate")));
            List<String> descr = descriptions(l);
            if (descr.isEmpty() || (descr.size() == 1 && descr.get(0).isEmpty())) {
                JsonArray a = new JsonArray();
                for (int i = 1; i <= 6; i++) {
                    String s = text(p, "stDescLine" + i, "");
                    if (!s.isEmpty()) a.add(s);
                }
                l.add("tlDescr", a);
            }
            if (text(l, "tlLocation", "").isEmpty()) l.addProperty("tlLocation", text(p, "stLocation", ""));
            if (defaults || text(l, "tlVATCode", "").isEmpty()) {
                // a zero-rated or exempt account keeps its code, otherwise the product's rate applies
                String v = text(acc, "acVATCode", "");
                if (!v.equals("Z") && !v.equals("E")) v = text(p, "stVATCode", v);
                l.addProperty("tlVATCode", v);
            }
            if (num(l, "tlGLCode") <= 0) l.addProperty("tlGLCode", num(p, purchase ? "stCOSGL" : "stSalesGL"));
            if (text(l, "tlAnalysisCode", "").isEmpty() && !text(p, "stAnalysisCode", "").isEmpty())
                l.addProperty("tlAnalysisCode", text(p, "stAnalysisCode", ""));
            if (text(l, "tlCostCentre", "").isEmpty()) l.addProperty("tlCostCentre", text(p, "stCostCentre", ""));
            if (text(l, "tlDepartment", "").isEmpty()) l.addProperty("tlDepartment", text(p, "stDepartment", ""));
            JsonObject s = new JsonObject();
            s.addProperty("stType", num(p, "stType"));
            s.addProperty("stValuationMethod", num(p, "stValuationMethod"));
            l.add("stock", s);
        }
        def(l, "tlNetValue", 0.0);
        if (descriptions(l).isEmpty()) {
            JsonArray a = new JsonArray();
            a.add("");
            l.add("tlDescr", a);
        }
        if (text(l, "tlVATCode", "").isEmpty()) l.addProperty("tlVATCode", text(acc, "acVATCode", "S"));
        if (num(l, "tlGLCode") <= 0) {
            int gl = acc == null ? 0 : num(acc, purchase ? "acCOSGL" : "acSalesGL");
            if (gl <= 0 && settings != null) gl = num(settings, "DefaultNonStockGLAccount");
            l.addProperty("tlGLCode", gl);
        }
        if (text(l, "tlCostCentre", "").isEmpty()) l.addProperty("tlCostCentre", text(acc, "acCostCentre", ""));
        if (text(l, "tlDepartment", "").isEmpty()) l.addProperty("tlDepartment", text(acc, "acDepartment", ""));
        if (text(l, "tlLocation", "").isEmpty()) l.addProperty("tlLocation", text(acc, "acLocation", ""));
        def(l, "tlJobCode", "");
        def(l, "tlAnalysisCode", "");
        for (int n = 1; n <= 10; n++) def(l, "tlUserField" + n, "");

        JsonObject v = LookupEndpoints.vat(store, str(l, "tlVATCode"));
        double rate = v == null ? 0 : dbl(v, "svRate");
        l.addProperty("tlVATCodeDescription", v == null ? "" : str(v, "svDesc"));
        l.addProperty("tlVATCodeRate", rate);
        def(l, "tlInclusiveVATCode", text(acc, "acInclusiveVATCode", ""));
        JsonObject g = LookupEndpoints.find(store, "gl_accounts", "glCode", num(l, "tlGLCode"));
        l.addProperty("tlGLAccountName", g == null ? "" : str(g, "glName"));
        l.addProperty("tlLocationName", name(store, "locations", "loCode", "loName", str(l, "tlLocation")));
        l.addProperty("tlCostCentreDescription", name(store, "cost_centres", "cdCode", "cdName", str(l, "tlCostCentre")));
        l.addProperty("tlDepartmentDescription", name(store, "departments", "cdCode", "cdName", str(l, "tlDepartment")));
        l.add("job", job(store, str(l, "tlJobCode"), l.get("job")));
        l.add("analysis", analysis(store, str(l, "tlAnalysisCode")));

        double qty = dbl(l, "tlQty") * dbl(l, "tlQtyMul");
        double unit = dbl(l, "tlNetValue");
        double discUnit = "%".equals(str(l, "tlDiscFlag")) ? unit * dbl(l, "tlDiscount") : dbl(l, "tlDiscount");
        double lineNet, lineVat;
        if (type.equals("EXP")) {
            // a claim line's net and VAT are the amounts on the receipt, as the app packs them
            lineNet = round(unit);
            lineVat = round(dbl(l, "tlVATAmount"));
        } else {
            lineNet = round(qty * (unit - discUnit));
            lineVat = round(lineNet * rate / 100.0);
        }
        l.addProperty("tlVATAmount", lineVat);
        l.addProperty("tlVATIncValue", round(lineNet + lineVat));
        l.addProperty("tlTotals_LineTotNet", lineNet);
        l.addProperty("tlTotals_LineTotGross", round(lineNet + lineVat));
        l.addProperty("tlTotals_LineTotTotalDiscounts", type.equals("EXP") ? 0.0 : round(qty * discUnit));
        double costPrice = p == null ? 0 : dbl(p, "stCostPrice");
        l.addProperty("tlCost", costPrice);
        l.addProperty("tlTotals_LineTotTotalCost", round(costPrice * qty));
        l.addProperty("entLineTotal", lineNet);
    }

    /** Price of a product: sales band A for sales, cost price for purchases, in the document's currency. */
    private static double price(JsonObject p, boolean purchase, double dailyRate) {
        double base;
        if (purchase) base = dbl(p, "stCostPrice");
        else {
            JsonObject bands = p.has("stSalesBands") && p.get("stSalesBands").isJsonObject() ? p.getAsJsonObject("stSalesBands") : null;
            JsonObject a = bands != null && bands.has("A") && bands.get("A").isJsonObject() ? bands.getAsJsonObject("A") : null;
            base = a == null ? 0 : dbl(a, "stPrice");
        }
        return round(base * (dailyRate > 0 ? dailyRate : 1));
    }

    private static List<String> descriptions(JsonObject l) {
        List<String> out = new ArrayList<>();
        JsonElement e = l.get("tlDescr");
        if (e != null && e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray()) out.add(x == null || x.isJsonNull() ? "" : x.getAsString());
        return out;
    }

    /** CostAllocation {jrDesc, jrCostCentre, jrDepartment} of a project, empty strings without one. */
    private static JsonObject job(Store store, String code, JsonElement sent) {
        JsonObject j = code == null || code.isEmpty() ? null : LookupEndpoints.find(store, "jobs", "jrCode", code);
        JsonObject o = new JsonObject();
        JsonObject s = sent != null && sent.isJsonObject() && code != null && !code.isEmpty() ? sent.getAsJsonObject() : null;
        for (String k : new String[]{"jrDesc", "jrCostCentre", "jrDepartment"})
            o.addProperty(k, j != null ? text(j, k, "") : s != null ? text(s, k, "") : "");
        return o;
    }

    /** ApprovalDescription {anDescription}; always present (the app reads it whenever thAnalysisCode is set). */
    private static JsonObject analysis(Store store, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("anDescription", name(store, "analysis_codes", "anCode", "anDescription", code));
        return o;
    }

    /** For sales and purchase documents thAcCode must name a known account. */
    private void checkAccount(String type, JsonObject d, Store.Company company) {
        if (type.equals("EXP") || type.equals("TSH")) return;
        String code = str(d, "thAcCode");
        if (code == null || code.trim().isEmpty())
            throw ApiError.badRequest("Save document", "An account code is required.");
        if (account(store, type, company.id, code) == null)
            throw ApiError.badRequest("Save document", "Account " + code + " was not found.");
    }

    /** The client-only flags the app sends with a header and its lines. */
    private static void dropClientState(JsonObject d) {
        d.remove("LinesNotModified");
        d.remove("ChangesUnsaved");
        JsonElement lines = d.get("thLines");
        if (lines != null && lines.isJsonArray())
            for (JsonElement e : lines.getAsJsonArray()) if (e.isJsonObject()) e.getAsJsonObject().remove("ChangesUnsaved");
    }

    private JsonObject answer(Request r, JsonObject d) {
        JsonObject answer = new JsonObject();
        answer.add("settings", settings(r));
        answer.add("document", publicCopy(d));
        return answer;
    }

    /** The {@code settings} object sent with documents (app/approval/CompanySettings keys). */
    static JsonObject settings(Request r) {
        return r.company().systemSetup.deepCopy();
    }

    // ---- look-ups for the other areas --------------------------------------------------------

    /** The document of the company whose thOurRef or thLongYourRef is {@code ref} (ignoring case), or null. */
    public static JsonObject find(Store store, String companyId, String ref) {
        if (ref == null) return null;
        String k = ref.trim();
        if (k.isEmpty()) return null;
        for (JsonObject d : store.records("documents")) {
            if (d.has(COMPANY) && !d.get(COMPANY).getAsString().equals(companyId)) continue;
            if (k.equalsIgnoreCase(str(d, "thOurRef")) || k.equalsIgnoreCase(str(d, "thLongYourRef"))) return d;
        }
        return null;
    }

    /** The company's documents of one type (SQU, SOR, ...), in stored order. */
    public static List<JsonObject> documents(Store store, String companyId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.records("documents")) {
            if (d.has(COMPANY) && !d.get(COMPANY).getAsString().equals(companyId)) continue;
            if (type.equals(typeOf(d))) out.add(d);
        }
        return out;
    }

    /** A copy without the server's own keys (those starting with "_"). */
    public static JsonObject publicCopy(JsonObject d) {
        JsonObject o = d.deepCopy();
        for (Iterator<String> it = o.keySet().iterator(); it.hasNext(); ) if (it.next().startsWith("_")) it.remove();
        return o;
    }

    /** The 3-letter type of a document (first 3 characters of thOurRef, upper case). */
    public static String typeOf(JsonObject d) {
        String ref = str(d, "thOurRef");
        if (ref == null) return "";
        ref = ref.trim().toUpperCase(Locale.ROOT);
        return ref.length() > 3 ? ref.substring(0, 3) : ref;
    }

    /** The trading account for a document type: customers for S*, suppliers for P* and EXP. */
    static JsonObject account(Store store, String type, String companyId, String code) {
        if (code == null || code.trim().isEmpty()) return null;
        return findAccount(store, type.startsWith("S") ? "customers" : "suppliers", companyId, code.trim());
    }

    private static JsonObject findAccount(Store store, String list, String companyId, String code) {
        for (JsonObject a : store.records(list)) {
            JsonElement c = a.get("company_id");
            if (c != null && !c.isJsonNull() && !c.getAsString().equals(companyId)) continue;
            if (code.equalsIgnoreCase(str(a, "acCode"))) return a;
        }
        return null;
    }

    static JsonObject product(Store store, String code) {
        return LookupEndpoints.find(store, "stock", "stCode", code);
    }

    static String workflowName(int state) {
        String[] names = {"Draft", "Waiting Approval", "", "Rejected", "Approved", "Paid"};
        return state >= 0 && state < names.length ? names[state] : "";
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String text(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? fallback : s;
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (int) Math.round(e.getAsDouble());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : Boolean.parseBoolean(p.getAsString());
    }

    /** The object member {@code key}, created when absent or not an object. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(key, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    private static void def(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        if (e != null && !e.isJsonNull()) return;
        if (value instanceof String) o.addProperty(key, (String) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (Number) value);
    }

    private static String name(Store store, String list, String key, String nameKey, String code) {
        JsonObject o = code == null || code.isEmpty() ? null : LookupEndpoints.find(store, list, key, code);
        return o == null ? "" : text(o, nameKey, "");
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private static Calendar calendar(String yyyyMMdd) {
        if (yyyyMMdd == null || yyyyMMdd.length() < 8) throw new IllegalArgumentException("date " + yyyyMMdd);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        return c;
    }

    private static String addDays(String yyyyMMdd, int days) {
        try {
            Calendar c = calendar(yyyyMMdd);
            c.add(Calendar.DAY_OF_MONTH, days);
            return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(c.getTime());
        } catch (RuntimeException e) {
            return yyyyMMdd;
        }
    }
}
