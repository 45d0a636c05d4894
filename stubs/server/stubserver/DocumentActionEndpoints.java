// Server replacement (test scope): stands in for the ERP REST API's document actions
// (DravolinApi.getApproverList, the document bodies of Approvals/ApprovalAction — selfApprove,
// cancelApproval, requestNewAprroval —, convertDocument, writeOff, and downloadTransactionStatement /
// getContacts for a document), keys from app/approval/ApprovalRequest.java, app/notify/UserSummary.java,
// app/api/payload/{DocumentActionRequest,ApprovalActionRequest,DocumentReference,DocumentLinesRequest}.java
// and app/notify/NotificationsResponse.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * GET Approvals/ApproverList, POST Document/Utils/ConvertDocument and
 * Document/Utils/OrderReceiveWriteOff on documents kept by {@link DocumentEndpoints}.
 * <p>
 * Approvals/ApprovalAction, PrintForm and Contacts are shared paths: the document kinds are the
 * public methods {@link #approvalAction}, {@link #printForm} and {@link #documentContacts}, which
 * the area owning each path calls for a document request ({@code our_ref} without
 * {@code notification_id}; query {@code thOurRef}; {@code RecordType=Transaction}).
 * {@link #recordDecision} applies an approver's Approve/Reject to the document.
 * <p>
 * Approval: limits come from the company settings of the user concerned
 * ({@code store.companySettings}): {@code SelfApprovalLimit<type>} for self approval,
 * {@code ApprovalLimit<type>} for a tier 1 approver, {@code TierTwoLimit<type>} for a tier 2 approver
 * (method 3, {@code ApprovalMethod<type>} of the originator), compared with the document's net
 * value in base currency; a type without such a key has no limit (TSH) and no self approval.
 * The pending request is kept in the document's server key {@code _approval}; the approval
 * notifications are {@code store.records("notifications")} rows (NotificationsResponse keys plus
 * {@code _owner}, the login of the user whose list holds it).
 * <p>
 * Converting links the documents through the server key {@code _matching} (refs) on both;
 * {@link #matching} gives them for drills.
 */
public class DocumentActionEndpoints implements Area {
    static final String APPROVAL = "_approval";
    static final String MATCHING = "_matching";
    static final String OWNER = "_owner";

    @Override
    public void register(Router router, Store store) {
        router.get("Approvals/ApproverList", r -> approverList(store, r));
        router.post("Document/Utils/ConvertDocument", r -> convert(store, r));
        router.post("Document/Utils/OrderReceiveWriteOff", r -> writeOff(store, r));
        // The shared paths, only while the areas that own them are not there.
        if (!areaExists("NotificationEndpoints"))
            router.post("Approvals/ApprovalAction", r -> r.body().has("notification_id")
                    ? notificationAction(store, r) : approvalAction(store, r));
        if (!areaExists("LinksEndpoints")) {
            router.get("PrintForm", r -> {
                if (r.q("thOurRef") != null) return printForm(store, r);
                throw ApiError.notFound("Print", "Only transaction forms (thOurRef) are printed here.");
            });
            router.get("Contacts", r -> contacts(store, r));
        }
    }

    private static boolean areaExists(String simpleName) {
        try {
            Class.forName(DocumentActionEndpoints.class.getPackage().getName() + "." + simpleName, false,
                    DocumentActionEndpoints.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Approve {action, notification_id}, Reject {.., message}, Delegate {.., message,
     * recipient_external_id} on the caller's Type "A" notification of a document (used only while
     * there is no notifications area).
     */
    private static Response notificationAction(Store store, Request r) {
        String action = r.str("action");
        long id;
        try {
            id = Long.parseLong(r.str("notification_id").trim());
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Approval", "Invalid notification_id.");
        }
        JsonObject n = null;
        for (JsonObject o : store.records("notifications"))
            if (DocumentEndpoints.num(o, "ID") == id && r.user().login.equals(DocumentEndpoints.str(o, OWNER))
                    && r.company().id.equals(DocumentEndpoints.str(o, "CompanyID"))) n = o;
        if (n == null || !"A".equals(DocumentEndpoints.str(n, "Type")))
            throw ApiError.badRequest("Approval", "Notification " + id + " is not an approval request of yours.");
        String ref = DocumentEndpoints.text(n, "AttachmentReference", "");
        if ("Approve".equals(action) || "Reject".equals(action)) {
            if (!recordDecision(store, r.company(), r.user(), ref, "Approve".equals(action), r.str("message")))
                store.records("notifications").remove(n);
            return Response.ok();
        }
        if ("Delegate".equals(action)) {
            String to = r.str("recipient_external_id");
            Store.User u = to == null ? null : store.userByExternalId(r.company().id, to.trim());
            if (u == null) throw ApiError.badRequest("Delegate", "Recipient " + to + " was not found.");
            n.addProperty(OWNER, u.login);
            n.addProperty("FromUserID", r.user().externalId);
            n.addProperty("FromUserName", r.user().userName);
            n.addProperty("Unread", true);
            if (r.str("message") != null) n.addProperty("Message", r.str("message"));
            return Response.ok();
        }
        throw ApiError.badRequest("Approval", "Unknown action '" + action + "'.");
    }

    /** Contacts?RecordType=Transaction|Customer|Supplier&RecordKey= (used only while there is no links area). */
    private static Response contacts(Store store, Request r) {
        String type = r.q("RecordType");
        String key = r.q("RecordKey");
        if ("Transaction".equalsIgnoreCase(type)) return Response.json(documentContacts(store, r, key, null));
        boolean customer = "Customer".equalsIgnoreCase(type);
        if (!customer && !"Supplier".equalsIgnoreCase(type))
            throw ApiError.badRequest("Contacts", "Unknown record type '" + type + "'.");
        JsonObject acc = DocumentEndpoints.account(store, customer ? "SQU" : "PQU", r.company().id, key);
        if (acc == null) throw ApiError.notFound("Contacts", "Account " + key + " was not found.");
        JsonArray contacts = new JsonArray();
        String email = DocumentEndpoints.text(acc, "acEmailAddr", "");
        if (!email.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("acoName", DocumentEndpoints.text(acc, "acContact", DocumentEndpoints.text(acc, "acCompany", "")));
            c.addProperty("acoEmail", email);
            contacts.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", contacts);
        answer.addProperty("email_subject", r.company().name + " - " + DocumentEndpoints.text(acc, "acCompany", key));
        return Response.json(answer);
    }

    // ---- approval ----------------------------------------------------------------------------

    /**
     * thOurRef (either key), thOriginator (the on-behalf-of user, may be absent) -> ApprovalRequest:
     * the document, the originator's approval method, the users who may approve it (tier 1 and,
     * for method 3, tier 2), the on-behalf-of list and whether the caller may approve it himself.
     */
    public static Response approverList(Store store, Request r) {
        JsonObject d = document(store, r, r.q("thOurRef"), "Approval Request");
        String type = DocumentEndpoints.typeOf(d);
        int status = approvalStatus(d);
        String ref = DocumentEndpoints.str(d, "thOurRef");
        if (status == 1)
            throw ApiError.badRequest("Approval Request", "Transaction " + ref + " is already awaiting approval.");
        if (status == 2)
            throw ApiError.badRequest("Approval Request", "Transaction " + ref + " has already been approved.");
        Store.User originator = originator(store, r, r.q("thOriginator"), d);
        double value = value(d);
        int method = num(store.companySettings(originator, r.company()), "ApprovalMethod" + type);

        JsonArray tier1 = new JsonArray();
        JsonArray tier2 = new JsonArray();
        JsonArray onBehalfOf = new JsonArray();
        for (Store.User u : store.usersOf(r.company().id)) {
            if (u.demo) continue;
            JsonObject s = store.companySettings(u, r.company());
            if (!u.login.equals(r.user().login)) onBehalfOf.add(LookupEndpoints.userSummary(u));
            if (u.login.equals(r.user().login) || u.login.equals(originator.login)) continue;
            if (within(s, "ApprovalLimit" + type, value)) tier1.add(LookupEndpoints.userSummary(u));
            if (method == 3 && within(s, "TierTwoLimit" + type, value)) tier2.add(LookupEndpoints.userSummary(u));
        }
        boolean self = selfApprovalAllowed(store.companySettings(r.user(), r.company()), type, value);
        if (tier1.size() == 0 && !self)
            throw ApiError.badRequest("No Approvers Available", "No user may approve " + ref + " ("
                    + money(d, value) + "): no approver's " + type + " approval limit covers it.");
        if (method == 3 && tier2.size() == 0 && !self)
            throw ApiError.badRequest("No Approvers Available", "No tier 2 approver's " + type
                    + " limit covers " + ref + " (" + money(d, value) + ").");

        JsonObject answer = new JsonObject();
        answer.add("document", DocumentEndpoints.publicCopy(d));
        answer.addProperty("approval_method", method);
        answer.addProperty("approval_method_description", method == 3 ? "Two Tier Approval" : "Single Approver");
        answer.add("approver_list_tier_1", tier1);
        answer.add("approver_list_tier_2", tier2);
        answer.addProperty("approval_route_profile_name", originator.userName);
        answer.addProperty("approval_route_profile_short_user_id", originator.shortUserId);
        answer.addProperty("approval_route_profile_user_id", userId(originator));
        answer.add("on_behalf_of_list", onBehalfOf);
        answer.addProperty("self_approve_available", self);
        return Response.json(answer);
    }

    /**
     * A document action on Approvals/ApprovalAction: {action:"SelfApprove"|"Cancel", our_ref} or
     * {action:"Request", our_ref, on_behalf_of_short_user_id, approver_tier_1, approver_tier_2}
     * (approvers by external_id). Answers {} or an error the app shows.
     */
    public static Response approvalAction(Store store, Request r) {
        String action = r.str("action");
        String ourRef = r.str("our_ref");
        if (action == null || action.trim().isEmpty())
            throw ApiError.badRequest("Approval", "No action was given.");
        switch (action.trim()) {
            case "SelfApprove":
                selfApprove(store, r, document(store, r, ourRef, "Self Approval"));
                break;
            case "Cancel":
                cancel(store, r, document(store, r, ourRef, "Cancel Approval Request"));
                break;
            case "Request":
                request(store, r, document(store, r, ourRef, "Approval Request"));
                break;
            default:
                throw ApiError.badRequest("Approval", "Unknown action '" + action + "' for a document.");
        }
        return Response.ok();
    }

    private static void selfApprove(Store store, Request r, JsonObject d) {
        String ref = DocumentEndpoints.str(d, "thOurRef");
        String type = DocumentEndpoints.typeOf(d);
        int status = approvalStatus(d);
        if (status == 1)
            throw ApiError.badRequest("Self Approval", "Transaction " + ref + " is awaiting approval; cancel the request first.");
        if (status == 2)
            throw ApiError.badRequest("Self Approval", "Transaction " + ref + " has already been approved.");
        JsonObject s = store.companySettings(r.user(), r.company());
        double value = value(d);
        if (!selfApprovalAllowed(s, type, value)) {
            JsonElement limit = s.get("SelfApprovalLimit" + type);
            throw ApiError.badRequest("Self Approval", limit == null || limit.isJsonNull()
                    ? "You may not self-approve " + type + " transactions."
                    : "Transaction " + ref + " (" + money(d, value) + ") is above your self approval limit of "
                    + money(d, limit.getAsDouble()) + ".");
        }
        JsonObject a = new JsonObject();
        a.addProperty("approved_by", r.user().login);
        a.addProperty("self", true);
        d.add(APPROVAL, a);
        setState(d, 2);
    }

    private static void cancel(Store store, Request r, JsonObject d) {
        String ref = DocumentEndpoints.str(d, "thOurRef");
        if (approvalStatus(d) != 1)
            throw ApiError.badRequest("Cancel Approval Request", "Transaction " + ref + " is not awaiting approval.");
        JsonObject a = d.has(APPROVAL) && d.get(APPROVAL).isJsonObject() ? d.getAsJsonObject(APPROVAL) : null;
        String requester = a == null ? null : DocumentEndpoints.str(a, "requested_by");
        String me = r.user().login;
        Store.User originator = userByShortId(store, r.company().id, DocumentEndpoints.str(d, "thOriginator"));
        if (requester != null && !requester.equals(me) && (originator == null || !originator.login.equals(me)))
            throw ApiError.badRequest("Cancel Approval Request", "Only the user who requested the approval of "
                    + ref + " or its originator may cancel the request.");
        removeApprovalNotifications(store, r.company().id, ref);
        d.remove(APPROVAL);
        setState(d, 0);
    }

    private static void request(Store store, Request r, JsonObject d) {
        String ref = DocumentEndpoints.str(d, "thOurRef");
        String type = DocumentEndpoints.typeOf(d);
        int status = approvalStatus(d);
        if (status == 1)
            throw ApiError.badRequest("Approval Request", "Transaction " + ref + " is already awaiting approval.");
        if (status == 2)
            throw ApiError.badRequest("Approval Request", "Transaction " + ref + " has already been approved.");
        String onBehalf = r.str("on_behalf_of_short_user_id");
        Store.User originator = originator(store, r, onBehalf, d);
        int method = num(store.companySettings(originator, r.company()), "ApprovalMethod" + type);
        double value = value(d);
        Store.User tier1 = approver(store, r, r.str("approver_tier_1"), "approver_tier_1");
        if (tier1 == null)
            throw ApiError.badRequest("Approval Request", "Please select an approver.");
        if (!within(store.companySettings(tier1, r.company()), "ApprovalLimit" + type, value))
            throw ApiError.badRequest("Approval Request", tier1.userName + " may not approve " + ref + " ("
                    + money(d, value) + "): it is above the approver's limit.");
        Store.User tier2 = approver(store, r, r.str("approver_tier_2"), "approver_tier_2");
        if (method == 3) {
            if (tier2 == null)
                throw ApiError.badRequest("Approval Request", "Please select a tier 2 approver.");
            if (!within(store.companySettings(tier2, r.company()), "TierTwoLimit" + type, value))
                throw ApiError.badRequest("Approval Request", tier2.userName + " may not approve " + ref + " ("
                        + money(d, value) + ") at tier 2: it is above the approver's limit.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("requested_by", r.user().login);
        a.addProperty("on_behalf_of", originator.shortUserId);
        a.addProperty("tier_1", tier1.login);
        if (method == 3 && tier2 != null) a.addProperty("tier_2", tier2.login);
        a.addProperty("tier", 1);
        d.add(APPROVAL, a);
        setState(d, 1);
        notifyApprover(store, r.company(), r.user(), tier1, d);
    }

    /**
     * An approver's decision on a document awaiting approval (for the area that handles
     * Approve/Reject of approval notifications): approved at tier 1 of a two-tier request passes it
     * to the tier 2 approver, otherwise the document is approved; rejected sets it rejected and
     * tells the requester with a Type "N" notification carrying {@code message}. Returns false when
     * {@code ref} names no document of the company awaiting approval.
     */
    public static boolean recordDecision(Store store, Store.Company company, Store.User approver, String ref,
                                         boolean approved, String message) {
        JsonObject d = DocumentEndpoints.find(store, company.id, ref);
        if (d == null || approvalStatus(d) != 1) return false;
        String docRef = DocumentEndpoints.str(d, "thOurRef");
        JsonObject a = d.has(APPROVAL) && d.get(APPROVAL).isJsonObject() ? d.getAsJsonObject(APPROVAL) : new JsonObject();
        removeApprovalNotifications(store, company.id, docRef);
        Store.User requester = store.user(DocumentEndpoints.str(a, "requested_by"));
        if (requester == null) requester = userByShortId(store, company.id, DocumentEndpoints.str(d, "thOriginator"));
        if (approved) {
            Store.User tier2 = store.user(DocumentEndpoints.str(a, "tier_2"));
            if (num(a, "tier") == 1 && tier2 != null) {
                a.addProperty("tier", 2);
                a.addProperty("tier_1_approved_by", approver.login);
                d.add(APPROVAL, a);
                notifyApprover(store, company, requester != null ? requester : approver, tier2, d);
                return true;
            }
            a.addProperty("approved_by", approver.login);
            d.add(APPROVAL, a);
            setState(d, 2);
        } else {
            a.addProperty("rejected_by", approver.login);
            a.addProperty("message", message == null ? "" : message);
            d.add(APPROVAL, a);
            setState(d, 3);
            if (requester != null) {
                JsonObject n = notification(store, company, approver, requester, d, "N");
                n.addProperty("Subject", "Approval Rejected: " + typeName(d) + " " + docRef);
                n.addProperty("Message", message == null || message.isEmpty()
                        ? typeName(d) + " " + docRef + " was rejected." : message);
            }
        }
        return true;
    }

    /** Approval status 0 not requested, 1 awaiting, 2 approved, 3 rejected, with workflow state and captions. */
    static void setState(JsonObject d, int status) {
        JsonObject b = DocumentEndpoints.obj(d, "BelvaRix");
        b.addProperty("ApprovalStatus", status);
        b.addProperty("ApprovalStatusCaption", DocumentEndpoints.APPROVAL_CAPTIONS[status]);
        d.addProperty("thWorkflowState", status == 1 ? 1 : status == 2 ? 4 : status == 3 ? 3 : 0);
        b.addProperty("HeaderReadOnly", status == 1);
        b.addProperty("LinesReadOnly", status == 1);
    }

    static int approvalStatus(JsonObject d) {
        JsonElement b = d.get("BelvaRix");
        if (b != null && b.isJsonObject() && b.getAsJsonObject().has("ApprovalStatus"))
            return num(b.getAsJsonObject(), "ApprovalStatus");
        int state = num(d, "thWorkflowState");
        return state == 1 ? 1 : state == 3 ? 3 : state >= 4 ? 2 : 0;
    }

    private static boolean selfApprovalAllowed(JsonObject settings, String type, double value) {
        JsonElement limit = settings.get("SelfApprovalLimit" + type);
        return limit != null && !limit.isJsonNull() && value <= limit.getAsDouble() + 0.005;
    }

    /** No key (or null) means no limit. */
    private static boolean within(JsonObject settings, String key, double value) {
        JsonElement limit = settings.get(key);
        return limit == null || limit.isJsonNull() || value <= limit.getAsDouble() + 0.005;
    }

    /** The value approval limits are compared with: the net value in base currency (hours for TSH). */
    static double value(JsonObject d) {
        if (DocumentEndpoints.typeOf(d).equals("TSH")) return DocumentEndpoints.dbl(d, "thTotalInvoiced");
        return DocumentEndpoints.dbl(d, "thTotals_TransTotNetInBase");
    }

    private static Store.User originator(Store store, Request r, String shortId, JsonObject d) {
        if (shortId != null && !shortId.trim().isEmpty()) {
            Store.User u = userByShortId(store, r.company().id, shortId.trim());
            if (u == null) throw ApiError.badRequest("Approval Request", "User " + shortId + " was not found.");
            return u;
        }
        Store.User u = userByShortId(store, r.company().id, DocumentEndpoints.str(d, "thOriginator"));
        return u != null ? u : r.user();
    }

    private static Store.User approver(Store store, Request r, String externalId, String key) {
        if (externalId == null || externalId.trim().isEmpty()) return null;
        Store.User u = store.userByExternalId(r.company().id, externalId.trim());
        if (u == null) throw ApiError.badRequest("Approval Request", "Approver " + externalId + " (" + key + ") was not found.");
        return u;
    }

    static Store.User userByShortId(Store store, String companyId, String shortId) {
        if (shortId == null || shortId.isEmpty()) return null;
        for (Store.User u : store.usersOf(companyId)) if (u.shortUserId.equalsIgnoreCase(shortId)) return u;
        return null;
    }

    private static int userId(Store.User u) {
        String digits = u.externalId.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- notifications -----------------------------------------------------------------------

    private static void notifyApprover(Store store, Store.Company company, Store.User from, Store.User to, JsonObject d) {
        JsonObject n = notification(store, company, from, to, d, "A");
        String ref = DocumentEndpoints.str(d, "thOurRef");
        n.addProperty("Subject", "Approval Request: " + typeName(d) + " " + ref);
        n.addProperty("Message", "Please review and approve " + typeName(d).toLowerCase(Locale.ROOT) + " " + ref + ".");
    }

    /** A new unread notification of {@code to}, from {@code from}, with the document attached. */
    private static JsonObject notification(Store store, Store.Company company, Store.User from, Store.User to,
                                           JsonObject d, String type) {
        JsonObject n = new JsonObject();
        n.addProperty("ID", store.nextId("notifications"));
        n.addProperty("CompanyID", company.id);
        n.addProperty("Type", type);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        n.addProperty("DateTimeUTC", iso.format(new Date()));
        n.addProperty("Subject", "");
        n.addProperty("FromUserID", from.externalId);
        n.addProperty("FromUserName", from.userName);
        n.addProperty("FromUserAvatarURL", text(from.details, "avatar_master_url"));
        n.addProperty("FromUserAvatarSmallURL", text(from.details, "avatar_small_url"));
        String ref = DocumentEndpoints.str(d, "thOurRef");
        n.addProperty("AttachmentType", "Document");
        n.addProperty("AttachmentReference", ref);
        n.addProperty("AttachmentDescription", typeName(d) + " " + ref);
        n.addProperty("Message", "");
        n.addProperty("Unread", true);
        JsonObject acc = d.has("account") && d.get("account").isJsonObject() ? d.getAsJsonObject("account") : new JsonObject();
        n.addProperty("DocumentAcCode", DocumentEndpoints.text(d, "thAcCode", ""));
        n.addProperty("DocumentAcName", DocumentEndpoints.text(acc, "acCompany", ""));
        n.addProperty("DocumentYourRef", DocumentEndpoints.text(d, "thYourRef", ""));
        n.addProperty("DocumentAltRef", DocumentEndpoints.text(d, "thLongYourRef", ""));
        n.addProperty("DocumentCurrSymbol", DocumentEndpoints.text(d, "thCurrencyPrintSymbol", ""));
        n.addProperty("DocumentCurrencyRate", DocumentEndpoints.dbl(d, "thDailyRate"));
        n.addProperty("DocumentGoodsValue", DocumentEndpoints.dbl(d, "thNetValue"));
        n.addProperty("DocumentVATValue", DocumentEndpoints.dbl(d, "thTotalVAT"));
        n.addProperty("DocumentTotalValue", DocumentEndpoints.dbl(d, "thTotals_TransTotInCcy"));
        n.addProperty("DocumentTransTotNetInBase", DocumentEndpoints.dbl(d, "thTotals_TransTotNetInBase"));
        n.addProperty("DocumentTransTotInBase", DocumentEndpoints.dbl(d, "thTotals_TransTotInBase"));
        n.addProperty(OWNER, to.login);
        store.records("notifications").add(n);
        return n;
    }

    /** Drops the pending Type "A" notifications of a document (request cancelled or decided). */
    static void removeApprovalNotifications(Store store, String companyId, String ref) {
        for (Iterator<JsonObject> it = store.records("notifications").iterator(); it.hasNext(); ) {
            JsonObject n = it.next();
            if (companyId.equals(DocumentEndpoints.str(n, "CompanyID")) && "A".equals(DocumentEndpoints.str(n, "Type"))
                    && "Document".equalsIgnoreCase(DocumentEndpoints.str(n, "AttachmentType"))
                    && ref.equalsIgnoreCase(DocumentEndpoints.str(n, "AttachmentReference")))
                it.remove();
        }
    }

    // ---- convert -----------------------------------------------------------------------------

    /**
     * {thOurRef, thDocType: target} -> {thOurRef: new ref, thDocType: target}. A quote becomes an
     * order or invoice (SQU -> SOR/SIN, PQU -> POR/PIN; an order SOR -> SIN, POR -> PIN) with its
     * lines, and is marked converted; a POR's received quantities (tlQtyPicked) become a PDN and
     * are added to the order's delivered quantities.
     */
    public static Response convert(Store store, Request r) {
        String target = r.str("thDocType");
        target = target == null ? "" : target.trim().toUpperCase(Locale.ROOT);
        JsonObject src = document(store, r, r.str("thOurRef"), "Convert Transaction");
        String type = DocumentEndpoints.typeOf(src);
        String ref = DocumentEndpoints.str(src, "thOurRef");
        String permission;
        switch (type + ">" + target) {
            case "SQU>SOR": permission = "ConvertSQUToSOR"; break;
            case "SQU>SIN": permission = "ConvertSQUToSIN"; break;
            case "PQU>POR": permission = "ConvertPQUToPOR"; break;
            case "PQU>PIN": permission = "ConvertPQUToPIN"; break;
            case "POR>PDN": permission = "ConvertPORToPDN"; break;
            case "POR>PIN": permission = "ConvertPORToPIN"; break;
            case "SOR>SIN": permission = null; break;
            default:
                throw ApiError.badRequest("Convert Transaction", "A " + typeName(src) + " cannot be converted to "
                        + (target.isEmpty() ? "an unknown type" : target) + ".");
        }
        JsonObject settings = store.companySettings(r.user(), r.company());
        if (permission != null && !DocumentEndpoints.bool(settings, permission))
            throw new ApiError(403, "Convert Transaction", "You are not allowed to convert " + type + " to " + target + ".");
        JsonObject b = DocumentEndpoints.obj(src, "BelvaRix");
        String daybook = DocumentEndpoints.text(b, "DaybookStatus", "");
        if (daybook.equals("Converted"))
            throw ApiError.badRequest("Convert Transaction", "Transaction " + ref + " has already been converted.");
        int status = approvalStatus(src);
        if (status == 1)
            throw ApiError.badRequest("Convert Transaction", "Transaction " + ref + " is awaiting approval.");
        if (approvalEnabled(r.company(), type) && status != 2 && !daybook.equals("Order In Progress"))
            throw ApiError.badRequest("Convert Transaction", "Transaction " + ref + " must be approved before it can be converted.");
        if ((target.equals("SIN") || target.equals("PIN")) && DocumentEndpoints.bool(b, "ContainsSerialBatchLines"))
            throw ApiError.badRequest("Cannot Invoice This Transaction",
                    "Transactions with serial/batch product lines must be invoiced using Dravolin.");
        if (DocumentEndpoints.num(src, "thRunNo") == -52)
            throw ApiError.badRequest("Convert Transaction", "Transaction " + ref + " is in history.");

        JsonObject n = copyHeader(src);
        JsonArray lines = new JsonArray();
        JsonArray srcLines = linesOf(src);
        if (target.equals("PDN")) {
            for (JsonElement e : srcLines) {
                JsonObject l = e.getAsJsonObject();
                double picked = DocumentEndpoints.dbl(l, "tlQtyPicked");
                if (picked <= 0) continue;
                JsonObject c = copyLine(l);
                c.addProperty("tlQty", picked);
                c.addProperty("tlQtyDel", picked);
                lines.add(c);
            }
            if (lines.size() == 0)
                throw ApiError.badRequest("Deliver To PDN", "Nothing has been received on " + ref
                        + ": enter the received quantities first.");
        } else {
            for (JsonElement e : srcLines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject c = copyLine(l);
                if (type.equals("SOR") || type.equals("POR")) {
                    // an order invoices what is still outstanding
                    double os = DocumentEndpoints.dbl(l, "tlQty") - DocumentEndpoints.dbl(l, "tlQtyDel") - DocumentEndpoints.dbl(l, "tlQtyWOFF");
                    if (os <= 0) continue;
                    c.addProperty("tlQty", os);
                }
                lines.add(c);
            }
            if (lines.size() == 0)
                throw ApiError.badRequest("Convert Transaction", "Transaction " + ref + " has no lines to convert.");
        }
        n.add("thLines", lines);
        String newRef = target + String.format(Locale.ROOT, "%07d", store.nextId("document-" + r.company().id + "-" + target));
        n.addProperty("thOurRef", newRef);
        n.addProperty(DocumentEndpoints.COMPANY, r.company().id);
        n.addProperty("thOperator", r.user().shortUserId);
        n.addProperty("thWorkflowState", 0);
        n.addProperty("thRunNo", 0);
        n.addProperty("thCreationDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
        n.addProperty("thCreationTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date()));
        n.addProperty("thTransDate", DocumentEndpoints.today());
        n.remove("thDueDate");
        JsonObject nb = DocumentEndpoints.obj(n, "BelvaRix");
        nb.addProperty("ApprovalStatus", 0);
        nb.addProperty("ApprovalStatusCaption", DocumentEndpoints.APPROVAL_CAPTIONS[0]);
        nb.addProperty("DaybookStatus", "");
        nb.addProperty("HeaderReadOnly", target.equals("PDN"));
        nb.addProperty("LinesReadOnly", target.equals("PDN"));
        link(n, ref);
        DocumentEndpoints.complete(store, n, r.user(), r.company());
        store.records("documents").add(n);

        if (target.equals("PDN")) {
            boolean open = false;
            for (JsonElement e : srcLines) {
                JsonObject l = e.getAsJsonObject();
                double picked = DocumentEndpoints.dbl(l, "tlQtyPicked");
                if (picked > 0) l.addProperty("tlQtyDel", DocumentEndpoints.dbl(l, "tlQtyDel") + picked);
                l.addProperty("tlQtyPicked", 0.0);
                if (DocumentEndpoints.dbl(l, "tlQty") - DocumentEndpoints.dbl(l, "tlQtyDel") - DocumentEndpoints.dbl(l, "tlQtyWOFF") > 0.000001)
                    open = true;
            }
            b.addProperty("DaybookStatus", open ? "Order In Progress" : "Order Completed");
        } else {
            b.addProperty("DaybookStatus", "Converted");
            b.addProperty("HeaderReadOnly", true);
            b.addProperty("LinesReadOnly", true);
            if (type.equals("SOR") || type.equals("POR"))
                for (JsonElement e : srcLines) {
                    JsonObject l = e.getAsJsonObject();
                    double os = DocumentEndpoints.dbl(l, "tlQty") - DocumentEndpoints.dbl(l, "tlQtyDel") - DocumentEndpoints.dbl(l, "tlQtyWOFF");
                    if (os > 0) l.addProperty("tlQtyDel", DocumentEndpoints.dbl(l, "tlQtyDel") + os);
                }
        }
        link(src, newRef);
        Store.User owner = userByShortId(store, r.company().id, DocumentEndpoints.str(src, "thOriginator"));
        DocumentEndpoints.complete(store, src, owner != null ? owner : r.user(), r.company());

        JsonObject answer = new JsonObject();
        answer.addProperty("thOurRef", newRef);
        answer.addProperty("thDocType", target);
        return Response.json(answer);
    }

    /** The header keys a converted document takes over (no number, state, totals or server keys). */
    private static JsonObject copyHeader(JsonObject src) {
        JsonObject n = new JsonObject();
        for (String k : src.keySet()) {
            if (k.startsWith("_") || k.equals("thLines") || k.equals("BelvaRix") || k.equals("VersionToken")
                    || k.equals("thOurRef") || k.equals("thDocType") || k.startsWith("thTotals_"))
                continue;
            n.add(k, src.get(k).deepCopy());
        }
        JsonElement b = src.get("BelvaRix");
        if (b != null && b.isJsonObject()) {
            JsonObject nb = new JsonObject();
            for (String k : new String[]{"expPersonalAcCode", "expCreditCardAcCode"})
                if (b.getAsJsonObject().has(k)) nb.add(k, b.getAsJsonObject().get(k).deepCopy());
            n.add("BelvaRix", nb);
        }
        return n;
    }

    private static JsonObject copyLine(JsonObject l) {
        JsonObject c = l.deepCopy();
        c.addProperty("tlQtyDel", 0.0);
        c.addProperty("tlQtyWOFF", 0.0);
        c.addProperty("tlQtyPicked", 0.0);
        c.addProperty("tlQtyPickedWO", 0.0);
        c.remove("tlOurRef");
        return c;
    }

    private static void link(JsonObject d, String ref) {
        JsonElement m = d.get(MATCHING);
        JsonArray a = m != null && m.isJsonArray() ? m.getAsJsonArray() : new JsonArray();
        a.add(ref);
        d.add(MATCHING, a);
    }

    /** The documents linked to {@code d} by a conversion (its source and what it became), public copies. */
    public static List<JsonObject> matching(Store store, String companyId, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement m = d.get(MATCHING);
        if (m != null && m.isJsonArray())
            for (JsonElement e : m.getAsJsonArray()) {
                JsonObject o = DocumentEndpoints.find(store, companyId, e.getAsString());
                if (o != null) out.add(DocumentEndpoints.publicCopy(o));
            }
        return out;
    }

    /** company_configuration ApprovalEnabled<type>: a count above 0 for SQU/PQU, a flag for the others. */
    static boolean approvalEnabled(Store.Company c, String type) {
        JsonElement e = c.companyConfiguration.get("ApprovalEnabled" + type);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsDouble() > 0;
    }

    // ---- receive / write off -----------------------------------------------------------------

    /**
     * {thOurRef, thLines:[DocumentLine]} of a purchase order -> DravolinDocument {settings,
     * document}. Lines are matched by tlLineNo (else position): tlQtyPicked (received, awaiting
     * the PDN) is stored, tlQtyPickedWO is added to tlQtyWOFF and cleared. Receive plus write-off
     * may not exceed the outstanding quantity tlQty - tlQtyDel - tlQtyWOFF of any line.
     */
    public static Response writeOff(Store store, Request r) {
        String title = "Error Saving Receive/Write Off Quantities";
        JsonObject d = document(store, r, r.str("thOurRef"), title);
        String ref = DocumentEndpoints.str(d, "thOurRef");
        if (!DocumentEndpoints.typeOf(d).equals("POR"))
            throw ApiError.badRequest(title, "Only purchase orders can be received; " + ref + " is a " + typeName(d) + ".");
        if (DocumentEndpoints.num(d, "thRunNo") == -52)
            throw ApiError.badRequest(title, "Order " + ref + " is in history.");
        if (approvalEnabled(r.company(), "POR") && approvalStatus(d) != 2)
            throw ApiError.badRequest(title, "Order " + ref + " must be approved before it can be received.");
        if (!DocumentEndpoints.bool(store.companySettings(r.user(), r.company()), "ReceiptQtysPOR"))
            throw new ApiError(403, title, "You are not allowed to receive purchase orders.");
        JsonElement sent = r.body().get("thLines");
        if (sent == null || !sent.isJsonArray())
            throw ApiError.badRequest(title, "No lines (thLines) were sent.");
        JsonArray stored = linesOf(d);
        List<JsonObject[]> pairs = new ArrayList<>();
        int index = 0;
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject l = null;
            int no = DocumentEndpoints.num(s, "tlLineNo");
            if (no > 0) for (JsonElement x : stored) if (DocumentEndpoints.num(x.getAsJsonObject(), "tlLineNo") == no) l = x.getAsJsonObject();
            if (l == null && no <= 0 && index < stored.size()) l = stored.get(index).getAsJsonObject();
            index++;
            if (l == null) throw ApiError.badRequest(title, "Order " + ref + " has no line " + no + ".");
            double picked = DocumentEndpoints.dbl(s, "tlQtyPicked");
            double wo = DocumentEndpoints.dbl(s, "tlQtyPickedWO");
            int lineNo = DocumentEndpoints.num(l, "tlLineNo");
            if (picked < 0 || wo < 0)
                throw ApiError.badRequest(title, "Line " + lineNo + ": quantities cannot be negative.");
            double os = DocumentEndpoints.dbl(l, "tlQty") - DocumentEndpoints.dbl(l, "tlQtyDel") - DocumentEndpoints.dbl(l, "tlQtyWOFF");
            if (picked + wo > os + 0.000001)
                throw ApiError.badRequest(title, "Line " + lineNo + " (" + DocumentEndpoints.text(l, "tlStockCode", "")
                        + "): the total Receive and Write Off quantities (" + qty(picked + wo)
                        + ") cannot exceed the outstanding line quantity (" + qty(os) + ").");
            pairs.add(new JsonObject[]{l, s});
        }
        for (JsonObject[] p : pairs) {
            JsonObject l = p[0];
            double wo = DocumentEndpoints.dbl(p[1], "tlQtyPickedWO");
            l.addProperty("tlQtyWOFF", DocumentEndpoints.dbl(l, "tlQtyWOFF") + wo);
            l.addProperty("tlQtyPickedWO", 0.0);
            l.addProperty("tlQtyPicked", DocumentEndpoints.dbl(p[1], "tlQtyPicked"));
        }
        Store.User owner = userByShortId(store, r.company().id, DocumentEndpoints.str(d, "thOriginator"));
        DocumentEndpoints.complete(store, d, owner != null ? owner : r.user(), r.company());
        JsonObject answer = new JsonObject();
        answer.add("settings", DocumentEndpoints.settings(r));
        answer.add("document", DocumentEndpoints.publicCopy(d));
        return Response.json(answer);
    }

    // ---- PDF and e-mail ----------------------------------------------------------------------

    /** PrintForm?thOurRef=..&fdFormName=: the stored document as a PDF, header {@code filename: <ref>.pdf}. */
    public static Response printForm(Store store, Request r) {
        JsonObject d = document(store, r, r.q("thOurRef"), "Print Transaction");
        String ref = DocumentEndpoints.str(d, "thOurRef");
        return Response.file(DocumentPdf.build(d, r.company(), typeName(d)), "application/pdf", ref + ".pdf");
    }

    /**
     * Contacts?RecordType=Transaction&RecordKey=<ref>: {contacts:[{acoName, acoEmail}],
     * email_subject} from the document's trading account: {@code accountContacts} (the account
     * area's contacts of the account, may be null) and the account's own acContact/acEmailAddr.
     */
    public static JsonObject documentContacts(Store store, Request r, String ref, JsonArray accountContacts) {
        JsonObject d = document(store, r, ref, "Contacts");
        JsonArray contacts = new JsonArray();
        if (accountContacts != null) contacts.addAll(accountContacts);
        JsonObject acc = DocumentEndpoints.account(store, DocumentEndpoints.typeOf(d), r.company().id, DocumentEndpoints.str(d, "thAcCode"));
        String email = DocumentEndpoints.text(acc, "acEmailAddr", "");
        boolean listed = false;
        for (JsonElement e : contacts)
            if (e.isJsonObject() && email.equalsIgnoreCase(DocumentEndpoints.text(e.getAsJsonObject(), "acoEmail", ""))) listed = true;
        if (!email.isEmpty() && !listed) {
            JsonObject c = new JsonObject();
            c.addProperty("acoName", DocumentEndpoints.text(acc, "acContact", DocumentEndpoints.text(acc, "acCompany", "")));
            c.addProperty("acoEmail", email);
            contacts.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", contacts);
        answer.addProperty("email_subject", r.company().name + " - " + typeName(d) + " " + DocumentEndpoints.str(d, "thOurRef"));
        return answer;
    }

    /** The trading account (customer for S types, supplier for P types and EXP) of a document, or null. */
    public static JsonObject documentAccount(Store store, String companyId, String ref) {
        JsonObject d = DocumentEndpoints.find(store, companyId, ref);
        return d == null ? null : DocumentEndpoints.account(store, DocumentEndpoints.typeOf(d), companyId, DocumentEndpoints.str(d, "thAcCode"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static JsonObject document(Store store, Request r, String ref, String title) {
        if (ref == null || ref.trim().isEmpty())
            throw ApiError.badRequest(title, "No document reference was given.");
        JsonObject d = DocumentEndpoints.find(store, r.company().id, ref);
        if (d == null) throw ApiError.notFound(title, "Document " + ref.trim() + " was not found.");
        return d;
    }

    private static JsonArray linesOf(JsonObject d) {
        JsonElement l = d.get("thLines");
        if (l == null || !l.isJsonArray()) {
            JsonArray a = new JsonArray();
            d.add("thLines", a);
            return a;
        }
        return l.getAsJsonArray();
    }

    static String typeName(JsonObject d) {
        switch (DocumentEndpoints.typeOf(d)) {
            case "SQU": return "Sales Quote";
            case "SOR": return "Sales Order";
            case "SIN": return "Sales Invoice";
            case "SDN": return "Sales Delivery Note";
            case "PQU": return "Purchase Quote";
            case "POR": return "Purchase Order";
            case "PIN": return "Purchase Invoice";
            case "PDN": return "Purchase Delivery Note";
            case "EXP": return "Expense Claim";
            case "TSH": return "Timesheet";
            default: return DocumentEndpoints.typeOf(d);
        }
    }

    private static String money(JsonObject d, double v) {
        return DocumentEndpoints.text(d, "thCurrencyPrintSymbol", "") + String.format(Locale.ROOT, "%,.2f", v);
    }

    private static String qty(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static int num(JsonObject o, String key) {
        return DocumentEndpoints.num(o, key);
    }

    private static String text(JsonObject o, String key) {
        return DocumentEndpoints.text(o, key, "");
    }
}
