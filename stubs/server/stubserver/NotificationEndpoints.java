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
 * plus {@code _owner} (login) and {@code _company}. Approval state is kept on the attached document
 * in {@code store.records("documents")} (thWorkflowState 1 waiting / 3 rejected / 4 approved,
 * BelvaRix.ApprovalStatus 1 / 3 / 2) and a pending request's route in
 * {@code store.shared("approvals", HashMap::new)} ("company|thOurRef" -> {tier1, tier2, requester}).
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
                if (u.login.equals(str(o, "_owner")) && c.id.equals(str(o, "_company")) && o.get("Unread").getAsBoolean()) n++;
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
                        setApproval(d, 1);
                        JsonObject route = new JsonObject();
                        route.addProperty("tier1", owner.login);
                        route.addProperty("requester", from.login);
                        approvals().put(company.id + "|" + str(d, "thOurRef"), route);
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
        n.addProperty("_company", company.id);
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
            if (r.user().login.equals(str(n, "_owner")) && r.company().id.equals(str(n, "_company"))) out.add(n);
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

    // ---- approvals ---------------------------------------------------------------------------

    private Map<String, JsonObject> approvals() {
        return store.shared("approvals", HashMap::new);
    }

    /** Told apart by {@code action}. */
    private Response approvalAction(Request r) {
        String action = nz(r.str("action"));
        switch (action) {
            case "Approve":
                return approve(r);
            case "Reject":
                return reject(r);
            case "Delegate":
                return delegate(r);
            case "Request":
                return request(r);
            case "SelfApprove":
                return selfApprove(r);
            case "Cancel":
                return cancel(r);
            default:
                throw ApiError.badRequest("Approval", "Unknown approval action '" + action + "'.");
        }
    }

    /** The token user's Type A notification of notification_id; 400 otherwise. */
    private JsonObject approvalNotification(Request r) {
        long id = r.body().has("notification_id") ? r.body().get("notification_id").getAsLong() : -1;
        for (JsonObject n : mine(r))
            if (n.get("ID").getAsLong() == id) {
                if (!"A".equals(str(n, "Type")))
                    throw ApiError.badRequest("Approval", "Notification " + id + " is not an approval request.");
                return n;
            }
        throw ApiError.badRequest("Approval", "Approval request " + id + " was not found.");
    }

    private JsonObject attachedDocument(Request r, JsonObject n) {
        if (!"Document".equals(str(n, "AttachmentType"))) return null;
        return DocumentEndpoints.find(store, r.company().id, str(n, "AttachmentReference"));
    }

    /** Approve: tier 1 of a two-tier route passes it on to tier 2; otherwise the document is approved. */
    private Response approve(Request r) {
        JsonObject n = approvalNotification(r);
        JsonObject d = attachedDocument(r, n);
        String key = r.company().id + "|" + (d == null ? str(n, "AttachmentReference") : str(d, "thOurRef"));
        JsonObject route = approvals().get(key);
        String tier2 = route == null ? null : str(route, "tier2");
        if (route != null && tier2 != null && !tier2.isEmpty() && !r.user().login.equals(tier2)) {
            Store.User next = store.user(tier2);
            JsonObject a = blank(next, r.company(), r.user(), "A");
            copyAttachment(n, a);
            a.addProperty("Subject", str(n, "Subject"));
            a.addProperty("Message", "Approved at tier 1 by " + r.user().userName + ".");
            store.records("notifications").add(a);
            route.remove("tier2");
            route.addProperty("tier1", tier2);
        } else {
            if (d != null) setApproval(d, 4);
            approvals().remove(key);
        }
        store.records("notifications").remove(n);
        return Response.ok();
    }

    /** Reject {message}: the document is rejected and the sender is told with a Type N notification. */
    private Response reject(Request r) {
        JsonObject n = approvalNotification(r);
        String message = nz(r.str("message"));
        if (message.trim().isEmpty()) throw ApiError.badRequest("Reject", "Comments are required to reject.");
        JsonObject d = attachedDocument(r, n);
        if (d != null) setApproval(d, 3);
        String key = r.company().id + "|" + (d == null ? str(n, "AttachmentReference") : str(d, "thOurRef"));
        JsonObject route = approvals().remove(key);
        Store.User originator = route != null && store.user(str(route, "requester")) != null ? store.user(str(route, "requester"))
                : store.userByExternalId(r.company().id, str(n, "FromUserID"));
        if (originator != null) {
            JsonObject told = blank(originator, r.company(), r.user(), "N");
            copyAttachment(n, told);
            told.addProperty("Subject", "Rejected: " + str(n, "Subject"));
            told.addProperty("Message", message);
            store.records("notifications").add(told);
        }
        store.records("notifications").remove(n);
        return Response.ok();
    }

    /** Delegate {message, recipient_external_id}: the delegate gets a Type A notification. */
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
        JsonObject d = attachedDocument(r, n);
        JsonObject route = approvals().get(r.company().id + "|" + (d == null ? str(n, "AttachmentReference") : str(d, "thOurRef")));
        if (route != null && r.user().login.equals(str(route, "tier1"))) route.addProperty("tier1", delegate.login);
        store.records("notifications").remove(n);
        return Response.ok();
    }

    private Store.User approver(Request r, String id) {
        if (id == null || id.trim().isEmpty()) return null;
        Store.User u = store.userByExternalId(r.company().id, id.trim());
        if (u != null) return u;
        for (Store.User x : store.usersOf(r.company().id)) if (x.shortUserId.equalsIgnoreCase(id.trim())) return x;
        throw ApiError.badRequest("Approval request", "Unknown approver '" + id + "'.");
    }

    private JsonObject document(Request r) {
        String ref = r.str("our_ref");
        JsonObject d = DocumentEndpoints.find(store, r.company().id, ref);
        if (d == null) throw ApiError.badRequest("Approval", "Document " + ref + " was not found.");
        return d;
    }

    /** Request {our_ref, on_behalf_of_short_user_id, approver_tier_1, approver_tier_2}: tier 1 gets a Type A notification. */
    private Response request(Request r) {
        JsonObject d = document(r);
        Store.User tier1 = approver(r, r.str("approver_tier_1"));
        if (tier1 == null) throw ApiError.badRequest("Approval request", "Choose an approver.");
        Store.User tier2 = approver(r, r.str("approver_tier_2"));
        String ref = str(d, "thOurRef");
        JsonObject a = blank(tier1, r.company(), r.user(), "A");
        a.addProperty("Subject", typeName(DocumentEndpoints.typeOf(d)) + " " + ref + " requires approval");
        String behalf = nz(r.str("on_behalf_of_short_user_id"));
        a.addProperty("Message", behalf.isEmpty() || behalf.equalsIgnoreCase(r.user().shortUserId) ? ""
                : "Requested on behalf of " + behalf + ".");
        a.addProperty("AttachmentType", "Document");
        a.addProperty("AttachmentReference", ref);
        a.addProperty("AttachmentDescription", DocumentEndpoints.text(d, "acCompany", ""));
        documentFields(a, d);
        store.records("notifications").add(a);
        setApproval(d, 1);
        JsonObject route = new JsonObject();
        route.addProperty("tier1", tier1.login);
        if (tier2 != null) route.addProperty("tier2", tier2.login);
        route.addProperty("requester", r.user().login);
        route.addProperty("on_behalf_of", behalf);
        approvals().put(r.company().id + "|" + ref, route);
        return Response.ok();
    }

    /** SelfApprove {our_ref}: approved at once. */
    private Response selfApprove(Request r) {
        JsonObject d = document(r);
        setApproval(d, 4);
        approvals().remove(r.company().id + "|" + str(d, "thOurRef"));
        return Response.ok();
    }

    /** Cancel {our_ref}: back to not requested; the pending approval notifications are withdrawn. */
    private Response cancel(Request r) {
        JsonObject d = document(r);
        String ref = str(d, "thOurRef");
        setApproval(d, 0);
        approvals().remove(r.company().id + "|" + ref);
        store.records("notifications").removeIf(n -> r.company().id.equals(str(n, "_company")) && "A".equals(str(n, "Type"))
                && "Document".equals(str(n, "AttachmentType")) && ref.equalsIgnoreCase(str(n, "AttachmentReference")));
        return Response.ok();
    }

    /** thWorkflowState (0 draft, 1 waiting, 3 rejected, 4 approved) and BelvaRix.ApprovalStatus to match. */
    static void setApproval(JsonObject d, int workflowState) {
        d.addProperty("thWorkflowState", workflowState);
        int status = workflowState == 1 ? 1 : workflowState == 3 ? 3 : workflowState >= 4 ? 2 : 0;
        JsonObject b = DocumentEndpoints.obj(d, "BelvaRix");
        b.addProperty("ApprovalStatus", status);
        b.addProperty("ApprovalStatusCaption", DocumentEndpoints.APPROVAL_CAPTIONS[status]);
        b.addProperty("HeaderReadOnly", status == 1 || status == 2);
        b.addProperty("LinesReadOnly", status == 1 || status == 2);
    }

    private static void copyAttachment(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (e.getKey().startsWith("Attachment") || e.getKey().startsWith("Document")) to.add(e.getKey(), e.getValue().deepCopy());
    }

    private static String typeName(String type) {
        switch (type) {
            case "SQU": return "Sales Quote";
            case "SOR": return "Sales Order";
            case "PQU": return "Purchase Quote";
            case "POR": return "Purchase Order";
            case "PIN": return "Purchase Invoice";
            case "SCR": return "Sales Credit";
            case "PCR": return "Purchase Credit";
            case "TSH": return "Timesheet";
            case "EXP": return "Expense Claim";
            default: return type;
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A test hook: the notifications of (login, company), newest first, as the app gets them. */
    public static List<JsonObject> notificationsOf(Store store, String login, String companyId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject n : store.records("notifications"))
                if (login.equals(str(n, "_owner")) && companyId.equals(str(n, "_company"))) out.add(n.deepCopy());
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
