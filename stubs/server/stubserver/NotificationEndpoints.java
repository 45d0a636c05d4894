// Server replacement (test scope): stands in for the ERP REST API's notification and approval calls
// (DravolinApi.getNotifications/markAsRead/deleteNotification/sendNotification/
// sendDocumentNotification/getAddressList/getDelegateList and the Approvals/ApprovalAction bodies),
// keys from app/notify/*.java and app/api/payload/*Request.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * GET/PUT/DELETE/POST Notifications, GET Notifications/addresslist, GET User/DelegateList, POST
 * Approvals/ApprovalAction (Approve, Reject, Delegate, Request, SelfApprove, Cancel).
 * <p>
 * Records: {@code store.records("notifications")}, one per recipient, with the Notification2 keys
 * plus {@code _owner} (login), the company in CompanyID (the layout DocumentActionEndpoints also
 * writes). Approval state is kept on the attached document in {@code store.records("documents")}
 * as DocumentActionEndpoints keeps it ({@code _approval} route, BelvaRix.ApprovalStatus,
 * thWorkflowState); seeded Type A notifications put their document into "Awaiting approval".
 */
public class NotificationEndpoints implements Area {
    private static final String[] APPROVAL_TYPES = {"SQU", "PQU", "POR", "SCR", "PIN", "PCR", "TSH", "EXP"};
    /** The attachment types whose records take a note when record_message_in_dravolin is set. */
    private static final Map<String, String> RECORD_TYPES = new HashMap<>();

    static {
        RECORD_TYPES.put("Customer", "Customer");
        RECORD_TYPES.put("Supplier", "Supplier");
        RECORD_TYPES.put("Stock", "Stock");
        RECORD_TYPES.put("Job", "Job");
        RECORD_TYPES.put("Document", "Transaction");
    }

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        AccountEndpoints.seed(store);
        seed();
        store.setUnreadCounter((u, c) -> {
            int n = 0;
            for (JsonObject o : store.records("notifications"))
                if (u.login.equals(str(o, "_owner")) && c.id.equals(str(o, "CompanyID")) && o.get("Unread").getAsBoolean()) n++;
            return n;
        });
        router.get("Notifications", this::list);
        router.put("Notifications", this::markRead);
        router.delete("Notifications", this::delete);
        router.post("Notifications", this::send);
        router.get("Notifications/addresslist", this::addressList);
        router.get("User/DelegateList", this::delegateList);
        router.post("Approvals/ApprovalAction", this::approvalAction);
    }

    // ---- seed --------------------------------------------------------------------------------

    private void seed() {
        for (JsonElement e : Seed.load("seed-notifications.json").getAsJsonArray("notifications")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            Store.User owner = store.user(s.remove("owner").getAsString());
            Store.Company company = store.company(s.remove("company_id").getAsString());
            Store.User from = store.user(s.remove("from").getAsString());
            JsonObject n = blank(owner, company, from, str(s, "Type"));
            for (Map.Entry<String, JsonElement> x : s.entrySet()) n.add(x.getKey(), x.getValue());
            if ("Document".equals(str(n, "AttachmentType"))) {
                JsonObject d = DocumentEndpoints.find(store, company.id, str(n, "AttachmentReference"));
                if (d != null) {
                    documentFields(n, d);
                    if ("A".equals(str(n, "Type"))) {
                        JsonObject a = new JsonObject();
                        a.addProperty("requested_by", from.login);
                        a.addProperty("on_behalf_of", from.shortUserId);
                        a.addProperty("tier_1", owner.login);
                        a.addProperty("tier", 1);
                        d.add(DocumentActionEndpoints.APPROVAL, a);
                        DocumentActionEndpoints.setState(d, 1);
                    }
                }
            }
            store.records("notifications").add(n);
        }
    }

    /** A new notification for {@code owner} from {@code from}, with every key the app reads set. */
    private JsonObject blank(Store.User owner, Store.Company company, Store.User from, String type) {
        JsonObject n = new JsonObject();
        n.addProperty("_owner", owner.login);
        n.addProperty("ID", store.nextId("notifications"));
        n.addProperty("CompanyID", company.id);
        n.addProperty("Type", type);
        n.addProperty("DateTimeUTC", now());
        n.addProperty("Subject", "");
        n.addProperty("FromUserID", from.externalId);
        n.addProperty("FromUserName", from.userName);
        n.addProperty("FromUserAvatarURL", text(from.details, "avatar_master_url"));
        n.addProperty("FromUserAvatarSmallURL", text(from.details, "avatar_small_url"));
        n.addProperty("AttachmentType", "");
        n.addProperty("AttachmentReference", "");
        n.addProperty("AttachmentDescription", "");
        n.addProperty("Message", "");
        n.addProperty("Unread", true);
        n.addProperty("DocumentAcCode", "");
        n.addProperty("DocumentAcName", "");
        n.addProperty("DocumentYourRef", "");
        n.addProperty("DocumentAltRef", "");
        n.addProperty("DocumentCurrSymbol", "");
        n.addProperty("DocumentCurrencyRate", 0.0);
        n.addProperty("DocumentGoodsValue", 0.0);
        n.addProperty("DocumentVATValue", 0.0);
        n.addProperty("DocumentTotalValue", 0.0);
        n.addProperty("DocumentTransTotNetInBase", 0.0);
        n.addProperty("DocumentTransTotInBase", 0.0);
        return n;
    }

    /** The Document* keys from a stored document (th* keys). */
    private static void documentFields(JsonObject n, JsonObject d) {
        n.addProperty("DocumentAcCode", DocumentEndpoints.text(d, "thAcCode", ""));
        n.addProperty("DocumentAcName", DocumentEndpoints.text(d, "acCompany", ""));
        n.addProperty("DocumentYourRef", DocumentEndpoints.text(d, "thYourRef", ""));
        n.addProperty("DocumentAltRef", DocumentEndpoints.text(d, "thLongYourRef", ""));
        n.addProperty("DocumentCurrSymbol", DocumentEndpoints.text(d, "thCurrencyScreenSymbol", ""));
        n.addProperty("DocumentCurrencyRate", DocumentEndpoints.dbl(d, "thDailyRate"));
        n.addProperty("DocumentGoodsValue", DocumentEndpoints.dbl(d, "thNetValue"));
        n.addProperty("DocumentVATValue", DocumentEndpoints.dbl(d, "thTotalVAT"));
        n.addProperty("DocumentTotalValue", DocumentEndpoints.dbl(d, "thTotals_TransTotInCcy"));
        n.addProperty("DocumentTransTotNetInBase", DocumentEndpoints.dbl(d, "thTotals_TransTotNetInBase"));
        n.addProperty("DocumentTransTotInBase", DocumentEndpoints.dbl(d, "thTotals_TransTotInBase"));
    }

    // ---- notifications -----------------------------------------------------------------------

    private List<JsonObject> mine(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.records("notifications"))
            if (r.user().login.equals(str(n, "_owner")) && r.company().id.equals(str(n, "CompanyID"))) out.add(n);
        return out;
    }

    /** {notifications:[Notification2]} of the token's user and company, newest first. */
    private Response list(Request r) {
        List<JsonObject> list = mine(r);
        list.sort(Comparator.<JsonObject, String>comparing(n -> str(n, "DateTimeUTC"))
                .thenComparingLong(n -> n.get("ID").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) out.add(DocumentEndpoints.publicCopy(n));
        JsonObject answer = new JsonObject();
        answer.add("notifications", out);
        return Response.json(answer);
    }

    private JsonObject own(Request r, String idText) {
        long id;
        try {
            id = Long.parseLong(idText == null ? "" : idText.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Notification", "Invalid notification id '" + idText + "'.");
        }
        for (JsonObject n : mine(r)) if (n.get("ID").getAsLong() == id) return n;
        throw ApiError.notFound("Notification", "Notification " + id + " was not found.");
    }

    /** notification_id, action=read: Unread false. */
    private Response markRead(Request r) {
        JsonObject n = own(r, r.q("notification_id"));
        String action = r.q("action");
        if (!"read".equalsIgnoreCase(action))
            throw ApiError.badRequest("Notification", "Unknown action '" + action + "'.");
        n.addProperty("Unread", false);
        return Response.ok();
    }

    /** notification_id: removed from the user's list. */
    private Response delete(Request r) {
        JsonObject n = own(r, r.q("notification_id"));
        store.records("notifications").remove(n);
        return Response.ok();
    }

    /**
     * SendMessageRequest / SendDocumentMessageRequest: one notification per recipient (external ids
     * of the company); Type N with an attachment, I without -> {notification_id} (the first).
     */
    private Response send(Request r) {
        JsonObject b = r.body();
        String subject = r.str("subject");
        String message = r.str("message");
        if (subject == null || subject.trim().isEmpty()) throw ApiError.badRequest("Send notification", "A subject is required.");
        if (message == null) message = "";
        JsonElement recipientsEl = b.get("recipient_list");
        if (recipientsEl == null || !recipientsEl.isJsonArray() || recipientsEl.getAsJsonArray().size() == 0)
            throw ApiError.badRequest("Send notification", "Choose at least one recipient.");
        List<Store.User> recipients = new ArrayList<>();
        for (JsonElement e : recipientsEl.getAsJsonArray()) {
            String id = e.isJsonNull() ? "" : e.getAsString();
            Store.User u = store.userByExternalId(r.company().id, id);
            if (u == null) throw ApiError.badRequest("Send notification", "Unknown recipient '" + id + "'.");
            if (!recipients.contains(u)) recipients.add(u);
        }
        String attachType = nz(r.str("attachment_type"));
        String attachRef = nz(r.str("attachment_ref"));
        String original = nz(r.str("original_message"));
        String fullMessage = original.isEmpty() ? message : message + "\n\n" + original;
        long first = -1;
        for (Store.User u : recipients) {
            JsonObject n = blank(u, r.company(), r.user(), attachType.isEmpty() ? "I" : "N");
            n.addProperty("Subject", subject);
            n.addProperty("Message", fullMessage);
            n.addProperty("AttachmentType", attachType);
            n.addProperty("AttachmentReference", attachRef);
            n.addProperty("AttachmentDescription", nz(r.str("attachment_description")));
            if (b.has("document_accode")) {
                n.addProperty("DocumentAcCode", nz(r.str("document_accode")));
                n.addProperty("DocumentAcName", nz(r.str("document_acname")));
                n.addProperty("DocumentYourRef", nz(r.str("document_yourref")));
                n.addProperty("DocumentAltRef", nz(r.str("document_altref")));
                n.addProperty("DocumentCurrSymbol", nz(r.str("document_currsymbol")));
                double goods = dbl(b, "document_goodsvalue");
                double vat = dbl(b, "document_vatvalue");
                double rate = dbl(b, "document_currencyrate");
                n.addProperty("DocumentCurrencyRate", rate);
                n.addProperty("DocumentGoodsValue", goods);
                n.addProperty("DocumentVATValue", vat);
                n.addProperty("DocumentTotalValue", DocumentEndpoints.round(goods + vat));
                double base = rate > 0 ? rate : 1;
                n.addProperty("DocumentTransTotNetInBase", DocumentEndpoints.round(goods / base));
                n.addProperty("DocumentTransTotInBase", DocumentEndpoints.round((goods + vat) / base));
            } else if (attachType.equals("Document")) {
                JsonObject d = DocumentEndpoints.find(store, r.company().id, attachRef);
                if (d != null) documentFields(n, d);
            }
            store.records("notifications").add(n);
            if (first < 0) first = n.get("ID").getAsLong();
        }
        if (r.bool("record_message_in_dravolin") && RECORD_TYPES.containsKey(attachType) && !attachRef.isEmpty())
            recordNote(r, RECORD_TYPES.get(attachType), attachRef, subject + ": " + message);
        JsonObject answer = new JsonObject();
        answer.addProperty("notification_id", first);
        return Response.json(answer);
    }

    /** A dated note on the attached record, in the layout of records("notes") (TransactionNotesLinksEndpoints). */
    private void recordNote(Request r, String type, String key, String text) {
        if (type.equals("Transaction")) {
            JsonObject d = DocumentEndpoints.find(store, r.company().id, key);
            if (d == null) return;
            key = str(d, "thOurRef");
        }
        int next = 0;
        for (JsonObject n : store.records("notes"))
            if (r.company().id.equals(str(n, "_company")) && type.equalsIgnoreCase(str(n, "RecordType"))
                    && key.equalsIgnoreCase(str(n, "RecordKey")) && "Dated".equalsIgnoreCase(str(n, "_ntType")))
                next = Math.max(next, DocumentEndpoints.num(n, "ntLineNo"));
        store.records("notes").add(LinksEndpoints.note(r.company().id, type, key, "Dated", next + 1,
                new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ROOT).format(new Date()), r.user().shortUserId, text));
    }

    /** {address_list:[{ExternalID, Name}]}: the users of the token's company. */
    private Response addressList(Request r) {
        JsonArray list = new JsonArray();
        for (Store.User u : store.usersOf(r.company().id)) {
            JsonObject o = new JsonObject();
            o.addProperty("ExternalID", u.externalId);
            o.addProperty("Name", u.userName);
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("address_list", list);
        return Response.json(answer);
    }

    /**
     * transaction_type -> {delegate_approvers:[UserSummary]}: the company's other users when approval
     * is enabled for that type in company_configuration; 204 when there is nobody.
     */
    private Response delegateList(Request r) {
        String type = nz(r.q("transaction_type")).toUpperCase(Locale.ROOT);
        boolean known = false;
        for (String t : APPROVAL_TYPES) if (t.equals(type)) known = true;
        if (!known) throw ApiError.badRequest("Delegate", "Unknown transaction type '" + type + "'.");
        JsonElement enabled = r.company().companyConfiguration.get("ApprovalEnabled" + type);
        boolean on = enabled != null && !enabled.isJsonNull()
                && (enabled.getAsJsonPrimitive().isBoolean() ? enabled.getAsBoolean() : enabled.getAsInt() != 0);
        JsonArray list = new JsonArray();
        if (on)
            for (Store.User u : store.usersOf(r.company().id)) {
                if (u == r.user()) continue;
                list.add(summary(u));
            }
        if (list.size() == 0) return Response.noContent();
        JsonObject answer = new JsonObject();
        answer.add("delegate_approvers", list);
        return Response.json(answer);
    }

    private static JsonObject summary(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("short_user_id", u.shortUserId);
        o.addProperty("user_name", u.userName);
        o.addProperty("avatar_url", text(u.details, "avatar_thumbnail_url"));
        o.addProperty("external_id", u.externalId);
        return o;
    }

    // ---- approvals ----------------------------------------------------------------------------

    /**
     * Told apart by {@code action}: Approve, Reject and Delegate act on the caller's Type A
     * notification (notification_id); Request, SelfApprove and Cancel act on a document (our_ref)
     * and are DocumentActionEndpoints' (approval limits, tiers, document state).
     */
    private Response approvalAction(Request r) {
        String action = nz(r.str("action"));
        switch (action) {
            case "Approve":
            case "Reject":
                return decide(r, action.equals("Approve"));
            case "Delegate":
                return delegate(r);
            case "Request":
            case "SelfApprove":
            case "Cancel":
                return DocumentActionEndpoints.approvalAction(store, r);
            default:
                throw ApiError.badRequest("Approval", "Unknown approval action '" + action + "'.");
        }
    }

    /** The token user's Type A notification of notification_id; 400 otherwise. */
    private JsonObject approvalNotification(Request r) {
        long id = -1;
        try {
            id = r.body().has("notification_id") ? r.body().get("notification_id").getAsLong() : -1;
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Approval", "Invalid notification_id.");
        }
        for (JsonObject n : mine(r))
            if (n.get("ID").getAsLong() == id) {
                if (!"A".equals(str(n, "Type")))
                    throw ApiError.badRequest("Approval", "Notification " + id + " is not an approval request.");
                return n;
            }
        throw ApiError.badRequest("Approval", "Approval request " + id + " was not found.");
    }

    /**
     * Approve / Reject {message}: the attached document's pending approval is decided
     * (DocumentActionEndpoints.recordDecision: next tier, approved, or rejected with the requester
     * told by a Type N notification; the document's approval notifications are withdrawn). Without
     * a pending document the notification is just removed (and a rejection still tells its sender).
     */
    private Response decide(Request r, boolean approve) {
        JsonObject n = approvalNotification(r);
        String message = nz(r.str("message"));
        if (!approve && message.trim().isEmpty()) throw ApiError.badRequest("Reject", "Comments are required to reject.");
        boolean decided = "Document".equals(str(n, "AttachmentType"))
                && DocumentActionEndpoints.recordDecision(store, r.company(), r.user(), str(n, "AttachmentReference"), approve, message);
        if (!decided) {
            if (!approve) {
                Store.User sender = store.userByExternalId(r.company().id, str(n, "FromUserID"));
                if (sender != null) {
                    JsonObject told = blank(sender, r.company(), r.user(), "N");
                    copyAttachment(n, told);
                    told.addProperty("Subject", "Rejected: " + str(n, "Subject"));
                    told.addProperty("Message", message);
                    store.records("notifications").add(told);
                }
            }
            store.records("notifications").remove(n);
        }
        return Response.ok();
    }

    /** Delegate {message, recipient_external_id}: the notification goes to the delegate, who becomes the approver. */
    private Response delegate(Request r) {
        JsonObject n = approvalNotification(r);
        String to = nz(r.str("recipient_external_id"));
        Store.User delegate = store.userByExternalId(r.company().id, to);
        if (delegate == null) throw ApiError.badRequest("Delegate", "Unknown approver '" + to + "'.");
        if (delegate == r.user()) throw ApiError.badRequest("Delegate", "You cannot delegate to yourself.");
        JsonObject a = blank(delegate, r.company(), r.user(), "A");
        copyAttachment(n, a);
        a.addProperty("Subject", str(n, "Subject"));
        a.addProperty("Message", nz(r.str("message")));
        store.records("notifications").add(a);
        JsonObject d = "Document".equals(str(n, "AttachmentType"))
                ? DocumentEndpoints.find(store, r.company().id, str(n, "AttachmentReference")) : null;
        JsonElement route = d == null ? null : d.get(DocumentActionEndpoints.APPROVAL);
        if (route != null && route.isJsonObject()) {
            JsonObject o = route.getAsJsonObject();
            String tierKey = DocumentEndpoints.num(o, "tier") == 2 ? "tier_2" : "tier_1";
            if (r.user().login.equals(str(o, tierKey))) o.addProperty(tierKey, delegate.login);
        }
        store.records("notifications").remove(n);
        return Response.ok();
    }

    private static void copyAttachment(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (e.getKey().startsWith("Attachment") || e.getKey().startsWith("Document")) to.add(e.getKey(), e.getValue().deepCopy());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A test hook: the notifications of (login, company), newest first, as the app gets them. */
    public static List<JsonObject> notificationsOf(Store store, String login, String companyId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject n : store.records("notifications"))
                if (login.equals(str(n, "_owner")) && companyId.equals(str(n, "CompanyID"))) out.add(n.deepCopy());
        }
        out.sort(Comparator.<JsonObject, String>comparing(n -> str(n, "DateTimeUTC"))
                .thenComparingLong(n -> n.get("ID").getAsLong()).reversed());
        return out;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return DocumentEndpoints.str(o, key);
    }

    private static String text(JsonObject o, String key) {
        return DocumentEndpoints.text(o, key, "");
    }

    private static double dbl(JsonObject o, String key) {
        return DocumentEndpoints.dbl(o, key);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
