// Server replacement (test scope): stands in for the ERP REST API's notes and links of a record
// (DravolinApi.getNotes / createNote / updateNote / deleteNote, getLinksList / uploadLink /
// updateLink / deleteLink / downloadDravolinLink / downloadBLOB), keys from
// app/api/payload/Note*Record.java, AttachmentRecord.java, AttachmentLinkRecord.java,
// app/account/ledger/AccountNote.java and dravolin/documents/*.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * GET/POST/PUT/DELETE Notes and links, by RecordType and RecordKey. For RecordType "Transaction"
 * the key is a document's thOurRef or thLongYourRef (either resolves to the same document, which
 * must exist); other record types are kept under the key as sent. If another area registered
 * these paths first, nothing is registered here and that area may hand Transaction records to the
 * public {@code notes*}/{@code links*} handlers below. Records: {@code store.records("notes")}
 * (AccountNote keys plus RecordType/RecordKey), {@code store.records("links")} (DravolinLink keys
 * plus RecordType/RecordKey, the file in {@code _bytes} as Base64 and {@code _contentType}).
 */
public class TransactionNotesLinksEndpoints implements Area {
    private Store store;

    public TransactionNotesLinksEndpoints() {
    }

    /** For an area that routes Notes/links itself and hands Transaction records to these handlers. */
    public TransactionNotesLinksEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        if (!router.hasPath("Notes")) {
            router.get("Notes", this::notesGet);
            router.post("Notes", this::notesPost);
            router.put("Notes", this::notesPut);
            router.delete("Notes", this::notesDelete);
        }
        if (!router.hasPath("links")) {
            router.get("links", this::linksGet);
            router.post("links", this::linksPost);
            router.put("links", this::linksPut);
            router.delete("links", this::linksDelete);
        }
    }

    /** The key notes and links are kept under: a document's thOurRef, or the key as sent. */
    private String recordKey(Request r, String type, String key) {
        if (type == null || type.isEmpty()) throw ApiError.badRequest("Record", "RecordType is missing.");
        if (key == null || key.trim().isEmpty()) throw ApiError.badRequest("Record", "RecordKey is missing.");
        if (!type.equalsIgnoreCase("Transaction")) return key.trim();
        JsonObject d = DocumentEndpoints.find(store, r.company().id, key);
        if (d == null) throw ApiError.notFound("Record", "Document " + key + " was not found.");
        return DocumentEndpoints.str(d, "thOurRef");
    }

    private boolean of(JsonObject o, Request r, String type, String key) {
        return r.company().id.equals(DocumentEndpoints.str(o, "_company"))
                && type.equalsIgnoreCase(DocumentEndpoints.str(o, "RecordType"))
                && key.equalsIgnoreCase(DocumentEndpoints.str(o, "RecordKey"));
    }

    // ---- notes -------------------------------------------------------------------------------

    private List<JsonObject> notesOf(Request r, String type, String key, String ntType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.records("notes"))
            if (of(n, r, type, key) && (ntType == null || ntType.isEmpty() || ntType.equalsIgnoreCase(DocumentEndpoints.str(n, "_ntType"))))
                out.add(n);
        return out;
    }

    private JsonObject notesAnswer(Request r, String type, String key, String ntType, boolean newestFirst) {
        List<JsonObject> notes = notesOf(r, type, key, ntType);
        notes.sort((a, b) -> {
            int c = (DocumentEndpoints.text(a, "ntDate", "") + DocumentEndpoints.text(a, "_ntTime", ""))
                    .compareTo(DocumentEndpoints.text(b, "ntDate", "") + DocumentEndpoints.text(b, "_ntTime", ""));
            if (c == 0) c = Integer.compare(DocumentEndpoints.num(a, "ntLineNo"), DocumentEndpoints.num(b, "ntLineNo"));
            return newestFirst ? -c : c;
        });
        JsonArray list = new JsonArray();
        for (JsonObject n : notes) list.add(DocumentEndpoints.publicCopy(n));
        JsonObject answer = new JsonObject();
        answer.add("notes", list);
        return answer;
    }

    /** RecordType, RecordKey, ntType (Dated/General), ReverseOrder -> {notes:[AccountNote]}. */
    public Response notesGet(Request r) {
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        return Response.json(notesAnswer(r, type, key, r.q("ntType"), "true".equalsIgnoreCase(r.q("ReverseOrder"))));
    }

    /** {RecordType, RecordKey, ntType, notes:[{ntDate, ntIncludeTime, ntLineNo 0, ntOperator, ntText}]}: appended. */
    public Response notesPost(Request r) {
        String type = r.str("RecordType");
        String key = recordKey(r, type, r.str("RecordKey"));
        String ntType = DocumentEndpoints.text(r.body(), "ntType", "Dated");
        JsonElement in = r.body().get("notes");
        if (in == null || !in.isJsonArray() || in.getAsJsonArray().size() == 0)
            throw ApiError.badRequest("Notes", "No note was sent.");
        int next = 0;
        for (JsonObject n : notesOf(r, type, key, ntType)) next = Math.max(next, DocumentEndpoints.num(n, "ntLineNo"));
        for (JsonElement e : in.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            String text = DocumentEndpoints.text(s, "ntText", "");
            if (text.trim().isEmpty()) throw ApiError.badRequest("Notes", "A note needs some text.");
            JsonObject n = new JsonObject();
            n.addProperty("_company", r.company().id);
            n.addProperty("RecordType", type);
            n.addProperty("RecordKey", key);
            n.addProperty("_ntType", ntType);
            LinksEndpoints.setNoteDate(n, DocumentEndpoints.text(s, "ntDate", now()));
            n.addProperty("ntLineNo", ++next);
            n.addProperty("ntOperator", DocumentEndpoints.text(s, "ntOperator", r.user().shortUserId));
            n.addProperty("ntText", text);
            n.addProperty("ntType", ntType.equalsIgnoreCase("General") ? 1 : 2);
            n.addProperty("ntShowDate", !ntType.equalsIgnoreCase("General"));
            n.addProperty("ntAlarmDate", "");
            n.addProperty("ntAlarmDays", 0);
            n.addProperty("ntAlarmSet", false);
            n.addProperty("ntAlarmUser", "");
            store.records("notes").add(n);
        }
        return Response.json(notesAnswer(r, type, key, ntType, true));
    }

    /** {RecordType, RecordKey, ntType, ntLineNo, ntText, ntDate}: that note's text (and date) replaced. */
    public Response notesPut(Request r) {
        String type = r.str("RecordType");
        String key = recordKey(r, type, r.str("RecordKey"));
        String ntType = DocumentEndpoints.text(r.body(), "ntType", "Dated");
        int lineNo = DocumentEndpoints.num(r.body(), "ntLineNo");
        JsonObject n = null;
        for (JsonObject x : notesOf(r, type, key, ntType)) if (DocumentEndpoints.num(x, "ntLineNo") == lineNo) n = x;
        if (n == null) throw ApiError.notFound("Notes", "Note " + lineNo + " of " + key + " was not found.");
        String text = DocumentEndpoints.text(r.body(), "ntText", "");
        if (text.trim().isEmpty()) throw ApiError.badRequest("Notes", "A note needs some text.");
        n.addProperty("ntText", text);
        String date = r.str("ntDate");
        if (date != null && !date.isEmpty()) LinksEndpoints.setNoteDate(n, date);
        n.addProperty("ntOperator", r.user().shortUserId);
        return Response.json(notesAnswer(r, type, key, ntType, true));
    }

    /** RecordType, RecordKey, ntLineNo, ntType: removed. */
    public Response notesDelete(Request r) {
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        int lineNo = parse(r.q("ntLineNo"));
        JsonObject n = null;
        for (JsonObject x : notesOf(r, type, key, r.q("ntType"))) if (DocumentEndpoints.num(x, "ntLineNo") == lineNo) n = x;
        if (n == null) throw ApiError.notFound("Notes", "Note " + lineNo + " of " + key + " was not found.");
        store.records("notes").remove(n);
        return Response.ok();
    }

    // ---- links -------------------------------------------------------------------------------

    private List<JsonObject> linksOf(Request r, String type, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : store.records("links")) if (of(l, r, type, key)) out.add(l);
        return out;
    }

    private JsonObject link(Request r, String type, String key, int lineNo) {
        for (JsonObject l : linksOf(r, type, key)) if (DocumentEndpoints.num(l, "LinkLineNo") == lineNo) return l;
        throw ApiError.notFound("Links", "Link " + lineNo + " of " + key + " was not found.");
    }

    /**
     * V1BLOB=n: the archived file (none are kept: 404). RecordType, RecordKey, LinkLineNo: the
     * file's bytes with a filename header. RecordType, RecordKey: {edm_links:[], dravolin_links:[...]}.
     */
    public Response linksGet(Request r) {
        if (r.q("V1BLOB") != null)
            throw ApiError.notFound("Links", "Archived document " + r.q("V1BLOB") + " was not found.");
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        if (r.q("LinkLineNo") != null) {
            JsonObject l = link(r, type, key, parse(r.q("LinkLineNo")));
            byte[] bytes = Base64.getDecoder().decode(DocumentEndpoints.text(l, "_bytes", ""));
            return Response.file(bytes, DocumentEndpoints.text(l, "_contentType", "application/octet-stream"),
                    DocumentEndpoints.text(l, "lkFileName", key));
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : linksOf(r, type, key)) list.add(DocumentEndpoints.publicCopy(l));
        JsonObject answer = new JsonObject();
        answer.add("edm_links", new JsonArray());
        answer.add("dravolin_links", list);
        return Response.json(answer);
    }

    /** {RecordType, RecordKey, lkFileName, lkDescription, Base64, lkObjectType}: stored under the next LinkLineNo -> {link}. */
    public Response linksPost(Request r) {
        String type = r.str("RecordType");
        String key = recordKey(r, type, r.str("RecordKey"));
        String data = r.str("Base64");
        if (data == null || data.isEmpty()) throw ApiError.badRequest("Links", "No file was sent.");
        String fileName = DocumentEndpoints.text(r.body(), "lkFileName", key);
        byte[] bytes = decode(data);
        int next = 0;
        for (JsonObject l : linksOf(r, type, key)) next = Math.max(next, DocumentEndpoints.num(l, "LinkLineNo"));
        JsonObject l = new JsonObject();
        l.addProperty("_company", r.company().id);
        l.addProperty("RecordType", type);
        l.addProperty("RecordKey", key);
        l.addProperty("LinkLineNo", next + 1);
        String contentType = contentType(fileName);
        l.addProperty("ObjectTypeName", contentType.startsWith("image/") ? "Image" : "File");
        l.addProperty("lkDescription", DocumentEndpoints.text(r.body(), "lkDescription", ""));
        l.addProperty("lkFileName", fileName);
        l.addProperty("lkObjectType", r.body().has("lkObjectType") ? DocumentEndpoints.num(r.body(), "lkObjectType")
                : contentType.startsWith("image/") ? 2 : 1);
        Date now = new Date();
        l.addProperty("lkDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now));
        l.addProperty("lkTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        l.addProperty("lkUser", r.user().shortUserId);
        l.addProperty("lkType", 0);
        l.addProperty("_bytes", Base64.getEncoder().encodeToString(bytes));
        l.addProperty("_contentType", contentType);
        store.records("links").add(l);
        JsonObject answer = new JsonObject();
        answer.add("link", DocumentEndpoints.publicCopy(l));
        return Response.json(answer);
    }

    /** {RecordType, RecordKey, lkFileName, lkDescription, Base64 or null, LinkLineNo, lkObjectType}: description, type (and file) replaced. */
    public Response linksPut(Request r) {
        String type = r.str("RecordType");
        String key = recordKey(r, type, r.str("RecordKey"));
        JsonObject l = link(r, type, key, DocumentEndpoints.num(r.body(), "LinkLineNo"));
        String description = r.str("lkDescription");
        if (description != null) l.addProperty("lkDescription", description);
        if (r.body().has("lkObjectType")) l.addProperty("lkObjectType", DocumentEndpoints.num(r.body(), "lkObjectType"));
        String data = r.str("Base64");
        if (data != null && !data.isEmpty()) {
            l.addProperty("_bytes", Base64.getEncoder().encodeToString(decode(data)));
            Date now = new Date();
            l.addProperty("lkDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now));
            l.addProperty("lkTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        }
        l.addProperty("lkUser", r.user().shortUserId);
        JsonObject answer = new JsonObject();
        answer.add("link", DocumentEndpoints.publicCopy(l));
        return Response.json(answer);
    }

    /** RecordType, RecordKey, LinkLineNo, lkFileName: removed. */
    public Response linksDelete(Request r) {
        String type = r.q("RecordType");
        String key = recordKey(r, type, r.q("RecordKey"));
        JsonObject l = link(r, type, key, parse(r.q("LinkLineNo")));
        store.records("links").remove(l);
        return Response.ok();
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static byte[] decode(String data) {
        String s = data.trim();
        int comma = s.startsWith("data:") ? s.indexOf(',') : -1;
        if (comma >= 0) s = s.substring(comma + 1);
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw ApiError.badRequest("Links", "The file is not valid Base64.");
        }
    }

    static String contentType(String fileName) {
        String f = fileName.toLowerCase(Locale.ROOT);
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".pdf")) return "application/pdf";
        if (f.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ROOT).format(new Date());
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
