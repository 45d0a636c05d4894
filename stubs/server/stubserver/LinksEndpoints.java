// Server replacement (test scope): stands in for the ERP REST API's links, print and contact calls
// of a record (DravolinApi.getLinksList/downloadBLOB/downloadDravolinLink/uploadLink/updateLink/
// deleteLink, downloadCustomerStatement/downloadTransactionStatement, getContacts), keys from
// dravolin/documents/*.java and app/model/account/EmailRecipients.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * GET links (list: edm_links + dravolin_links; V1BLOB=n: an archived file; LinkLineNo=n: a linked
 * file), POST/PUT/DELETE links (handed to TransactionNotesLinksEndpoints, any RecordType), GET
 * PrintForm (acCode: a customer statement PDF; thOurRef: a document PDF), GET Contacts.
 * Notes (GET/POST/PUT/DELETE Notes) are served by TransactionNotesLinksEndpoints for every
 * RecordType; this area only seeds them.
 * <p>
 * Records, by {@code _company}, {@code RecordType} (Customer, Supplier, Stock, Job, Transaction) and
 * {@code RecordKey} (for Transaction the document's thOurRef): {@code store.records("links")}
 * (DravolinLink keys, the file in {@code _bytes} as Base64, {@code _contentType}),
 * {@code records("edm_links")} (DocumentArchive keys, {@code _fileName}, {@code _bytes},
 * {@code _contentType}), {@code records("notes")} (AccountNote keys, {@code _ntType}),
 * {@code records("contacts")} ({acoName, acoEmail}); an account's own contact and e-mail are always
 * offered first.
 */
public class LinksEndpoints implements Area {
    private Store store;
    private TransactionNotesLinksEndpoints writes;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.writes = new TransactionNotesLinksEndpoints(store);
        AccountEndpoints.seed(store);
        seed();
        router.get("links", this::links);
        router.post("links", r -> writes.linksPost(r));
        router.put("links", r -> writes.linksPut(r));
        router.delete("links", r -> writes.linksDelete(r));
        router.get("PrintForm", this::printForm);
        router.get("Contacts", this::contacts);
    }

    // ---- seed --------------------------------------------------------------------------------

    private void seed() {
        JsonObject seed = Seed.load("seed-accounts.json");
        String company = seed.get("company_id").getAsString();
        for (JsonElement e : seed.getAsJsonArray("notes")) {
            JsonObject s = e.getAsJsonObject();
            String type = str(s, "RecordType");
            String key = str(s, "RecordKey");
            String ntType = DocumentEndpoints.text(s, "ntType", "Dated");
            int next = 0;
            for (JsonObject n : store.records("notes"))
                if (of(n, company, type, key) && ntType.equalsIgnoreCase(str(n, "_ntType")))
                    next = Math.max(next, DocumentEndpoints.num(n, "ntLineNo"));
            store.records("notes").add(note(company, type, key, ntType, next + 1, str(s, "ntDate"), str(s, "ntOperator"), str(s, "ntText")));
        }
        for (JsonElement e : seed.getAsJsonArray("links")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            int next = 0;
            for (JsonObject x : store.records("links"))
                if (of(x, company, str(l, "RecordType"), str(l, "RecordKey"))) next = Math.max(next, DocumentEndpoints.num(x, "LinkLineNo"));
            l.addProperty("_company", company);
            l.addProperty("LinkLineNo", next + 1);
            JsonElement text = l.remove("_text");
            if (text != null) {
                String name = str(l, "lkFileName");
                byte[] bytes = name.toLowerCase(Locale.ROOT).endsWith(".pdf") ? pdf(text.getAsString(), new ArrayList<>())
                        : text.getAsString().getBytes(StandardCharsets.UTF_8);
                l.addProperty("_bytes", Base64.getEncoder().encodeToString(bytes));
                l.addProperty("_contentType", TransactionNotesLinksEndpoints.contentType(name));
            }
            store.records("links").add(l);
        }
        for (JsonElement e : seed.getAsJsonArray("edm_links")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("_company", company);
            String text = l.remove("_text").getAsString();
            l.addProperty("_bytes", Base64.getEncoder().encodeToString(pdf(text, new ArrayList<>())));
            l.addProperty("_contentType", "application/pdf");
            store.records("edm_links").add(l);
        }
        for (JsonElement e : seed.getAsJsonArray("contacts")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("_company", company);
            store.records("contacts").add(c);
        }
    }

    /**
     * Stores a note's date as the app reads it, ntDate yyyyMMdd; a time sent after the date
     * ("yyyyMMdd HH:mm:ss") is kept apart under _ntTime, which orders notes of the same day.
     */
    static void setNoteDate(JsonObject n, String date) {
        n.addProperty("ntDate", date.length() > 8 ? date.substring(0, 8) : date);
        n.addProperty("_ntTime", date.length() > 8 ? date.substring(8).trim() : "");
    }

    /** A note record in the layout of records("notes"). */
    static JsonObject note(String company, String type, String key, String ntType, int lineNo, String date, String operator, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("_company", company);
        n.addProperty("RecordType", type);
        n.addProperty("RecordKey", key);
        n.addProperty("_ntType", ntType);
        setNoteDate(n, date);
        n.addProperty("ntLineNo", lineNo);
        n.addProperty("ntOperator", operator);
        n.addProperty("ntText", text);
        n.addProperty("ntType", ntType.equalsIgnoreCase("General") ? 1 : 2);
        n.addProperty("ntShowDate", !ntType.equalsIgnoreCase("General"));
        n.addProperty("ntAlarmDate", "");
        n.addProperty("ntAlarmDays", 0);
        n.addProperty("ntAlarmSet", false);
        n.addProperty("ntAlarmUser", "");
        return n;
    }

    private static boolean of(JsonObject o, String company, String type, String key) {
        return company.equals(str(o, "_company")) && type != null && type.equalsIgnoreCase(str(o, "RecordType"))
                && key != null && key.equalsIgnoreCase(str(o, "RecordKey"));
    }

    // ---- links -------------------------------------------------------------------------------

    /** The key records are kept under: a document's thOurRef for Transaction, else the key as sent. */
    private String recordKey(Request r, String type, String key) {
        if (type == null || type.trim().isEmpty()) throw ApiError.badRequest("Links", "RecordType is missing.");
        if (key == null || key.trim().isEmpty()) throw ApiError.badRequest("Links", "RecordKey is missing.");
        if (!type.equalsIgnoreCase("Transaction")) return key.trim();
        JsonObject d = DocumentEndpoints.find(store, r.company().id, key);
        if (d == null) throw ApiError.notFound("Links", "Document " + key + " was not found.");
        return str(d, "thOurRef");
    }

    /** Public copies of the record's entries of one list. */
    static JsonArray entries(Store store, String list, String company, String type, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject o : store.records(list)) if (of(o, company, type, key)) out.add(DocumentEndpoints.publicCopy(o));
        return out;
    }

    private Response links(Request r) {
        String company = r.company().id;
        if (r.q("V1BLOB") != null) {
            int blob = AccountEndpoints.intParam(r.q("V1BLOB"), -1);
            for (JsonObject l : store.records("edm_links"))
                if (company.equals(str(l, "_company")) && DocumentEndpoints.num(l, "BLOB") == blob)
                    return Response.file(Base64.getDecoder().decode(str(l, "_bytes")), str(l, "_contentType"), str(l, "_fileName"));
            throw ApiError.notFound("Links", "Archived document " + blob + " was not found.");
        }
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        if (r.q("LinkLineNo") != null) {
            int line = AccountEndpoints.intParam(r.q("LinkLineNo"), -1);
            for (JsonObject l : store.records("links"))
                if (of(l, company, type, key) && DocumentEndpoints.num(l, "LinkLineNo") == line) {
                    String data = str(l, "_bytes");
                    if (data == null)
                        throw ApiError.badRequest("Links", "Link " + line + " of " + key + " is not a file.");
                    return Response.file(Base64.getDecoder().decode(data),
                            DocumentEndpoints.text(l, "_contentType", "application/octet-stream"), str(l, "lkFileName"));
                }
            throw ApiError.notFound("Links", "Link " + line + " of " + key + " was not found.");
        }
        JsonObject answer = new JsonObject();
        answer.add("edm_links", entries(store, "edm_links", company, type, key));
        answer.add("dravolin_links", entries(store, "links", company, type, key));
        return Response.json(answer);
    }

    // ---- print -------------------------------------------------------------------------------

    /** acCode: the customer's statement (its outstanding transactions); thOurRef: the document (DocumentActionEndpoints). fdFormName is accepted. */
    private Response printForm(Request r) {
        String company = r.company().id;
        String symbol = DocumentEndpoints.text(r.company().systemSetup, "scSymbol", "");
        if (r.q("acCode") != null) {
            JsonObject a = AccountEndpoints.find(store, "customers", company, r.q("acCode"));
            if (a == null) throw ApiError.notFound("Statement", "Customer " + r.q("acCode") + " was not found.");
            List<String> lines = new ArrayList<>();
            lines.add(r.company().name);
            lines.add("Statement for " + str(a, "acCode") + " " + str(a, "acCompany"));
            lines.add("Date        Ref          Outstanding");
            double total = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.records("documents"))
                if (company.equals(str(d, "_company")) && str(a, "acCode").equalsIgnoreCase(AccountEndpoints.nz(str(d, "thAcCode")))
                        && AccountEndpoints.isLedgerType("customers", DocumentEndpoints.typeOf(d))
                        && Math.abs(DocumentEndpoints.dbl(d, "thTotals_TransTotOutstandingInBase")) >= 0.005) rows.add(d);
            rows.sort((x, y) -> str(x, "thTransDate").compareTo(str(y, "thTransDate")));
            for (JsonObject d : rows) {
                double os = DocumentEndpoints.dbl(d, "thTotals_TransTotOutstandingInBase");
                total += os;
                lines.add(String.format(Locale.ROOT, "%s  %s  %s%.2f", str(d, "thTransDate"), str(d, "thOurRef"), symbol, os));
            }
            lines.add(String.format(Locale.ROOT, "Total outstanding: %s%.2f", symbol, total));
            return Response.file(pdf("Customer Statement", lines), "application/pdf", "Statement_" + str(a, "acCode") + ".pdf");
        }
        if (r.q("thOurRef") != null) return DocumentActionEndpoints.printForm(store, r);
        throw ApiError.badRequest("Print", "Give acCode or thOurRef.");
    }

    /** A one-page PDF with a title and lines of text. */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 800 Td (" + esc(title) + ") Tj /F1 10 Tf");
        for (String l : lines) content.append(" 0 -16 Td (").append(esc(l)).append(") Tj");
        content.append(" ET");
        String stream = content.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(c < 256 ? c : '?');
        }
        return b.toString();
    }

    // ---- contacts ----------------------------------------------------------------------------

    /**
     * RecordType, RecordKey, ContactID, EmailList -> {contacts:[{acoName, acoEmail}], email_subject}:
     * a Customer/Supplier's own contact and its stored contacts; a Transaction's via
     * DocumentActionEndpoints.documentContacts with its account's stored contacts; other records
     * their stored contacts. With EmailList only those with an e-mail address.
     */
    private Response contacts(Request r) {
        String company = r.company().id;
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        boolean emailOnly = "true".equalsIgnoreCase(r.q("EmailList"));
        if (type.equalsIgnoreCase("Transaction")) {
            JsonObject d = DocumentEndpoints.find(store, company, key);
            boolean customer = DocumentEndpoints.typeOf(d).startsWith("S");
            JsonArray stored = stored(company, customer ? "Customer" : "Supplier", DocumentEndpoints.text(d, "thAcCode", ""), emailOnly);
            stored.addAll(stored(company, "Transaction", key, emailOnly));
            return Response.json(DocumentActionEndpoints.documentContacts(store, r, key, stored));
        }
        JsonArray list = new JsonArray();
        String subject = r.company().name + " - " + type + " " + key;
        if (type.equalsIgnoreCase("Customer") || type.equalsIgnoreCase("Supplier")) {
            boolean customer = type.equalsIgnoreCase("Customer");
            JsonObject a = AccountEndpoints.find(store, customer ? "customers" : "suppliers", company, key);
            if (a == null) throw ApiError.notFound("Contacts", type + " " + key + " was not found.");
            subject = r.company().name + (customer ? " - Statement " : " - ") + str(a, "acCompany");
            String email = DocumentEndpoints.text(a, "acEmailAddr", "");
            if (!email.isEmpty() || !emailOnly)
                list.add(contact(DocumentEndpoints.text(a, "acContact", str(a, "acCompany")), email));
            key = str(a, "acCode");
        }
        list.addAll(stored(company, type, key, emailOnly));
        JsonObject answer = new JsonObject();
        answer.add("contacts", list);
        answer.addProperty("email_subject", subject);
        return Response.json(answer);
    }

    /** The stored contacts of a record, as {acoName, acoEmail}. */
    private JsonArray stored(String company, String type, String key, boolean emailOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.records("contacts"))
            if (of(c, company, type, key) && (!emailOnly || !DocumentEndpoints.text(c, "acoEmail", "").isEmpty()))
                out.add(contact(str(c, "acoName"), DocumentEndpoints.text(c, "acoEmail", "")));
        return out;
    }

    private static JsonObject contact(String name, String email) {
        JsonObject o = new JsonObject();
        o.addProperty("acoName", name);
        o.addProperty("acoEmail", email);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return DocumentEndpoints.str(o, key);
    }

    /** A test hook: the stored entries of a record in one list ("links", "edm_links", "notes", "contacts"). */
    public static List<JsonObject> recordsOf(Store store, String list, String company, String type, String key) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.records(list)) if (of(o, company, type, key)) out.add(o.deepCopy());
        }
        return out;
    }
}
