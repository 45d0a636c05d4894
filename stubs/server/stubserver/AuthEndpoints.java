// Server replacement (test scope): stands in for the ERP REST API's log-in and password calls
// (DravolinApi.authenticate / refreshToken / companyList on POST Authenticate, resetPassword,
// changePassword), keys from app/api/payload/*Request and app/model/account/*.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * POST Authenticate (told apart by grant_type: company_list, authenticate_user, refresh_token),
 * POST User/ResetPassword (no token), POST User/ChangePassword.
 */
public class AuthEndpoints implements Area {
    static final String LOGIN_ERROR = "Log in error";
    static final String BAD_CREDENTIALS = "You have entered an invalid e-mail or password.";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.open("POST", "Authenticate", this::authenticate);
        router.open("POST", "User/ResetPassword", this::resetPassword);
        router.post("User/ChangePassword", this::changePassword);
    }

    private Response authenticate(Request r) {
        String grantType = r.str("grant_type");
        if ("company_list".equals(grantType)) return companyList(r);
        if ("authenticate_user".equals(grantType)) return authenticateUser(r);
        if ("refresh_token".equals(grantType)) return refresh(r);
        throw ApiError.unauthorized(LOGIN_ERROR, "Unsupported grant_type: " + grantType);
    }

    /** TokenRequest {username, password, demo_mode, grant_type} -> CompanyList. */
    private Response companyList(Request r) {
        Store.User user = r.bool("demo_mode") ? store.demoUser() : checkedUser(r);
        JsonArray list = new JsonArray();
        for (Store.Company c : store.companiesOf(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("company_id", c.id);
            o.addProperty("company_name", c.name);
            o.addProperty("notifications", store.unreadCount(user, c));
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("company_list", list);
        return Response.json(answer);
    }

    /** LoginRequest {username, password, company_id, demo_mode, grant_type, device_id} -> UserProfile. */
    private Response authenticateUser(Request r) {
        Store.User user = r.bool("demo_mode") ? store.demoUser() : checkedUser(r);
        String companyId = r.str("company_id");
        if (companyId == null || companyId.isEmpty())
            throw ApiError.badRequest(LOGIN_ERROR, "No company was chosen.");
        Store.Company company = store.company(companyId);
        if (company == null || !user.belongsTo(companyId))
            throw new ApiError(403, LOGIN_ERROR, "You do not have access to company " + companyId + ".");
        return Response.json(userProfile(store.issueToken(user, company)));
    }

    /** RefreshTokenRequest {refresh_token, grant_type}; an earlier access token is accepted too. */
    private Response refresh(Request r) {
        Store.Session old = store.sessionForRefresh(r.str("refresh_token"));
        if (old == null)
            throw ApiError.unauthorized("Session expired", "Your session has expired. Please log in again.");
        return Response.json(userProfile(store.issueToken(old.user, old.company)));
    }

    private Store.User checkedUser(Request r) {
        Store.User user = store.findUser(trim(r.str("username")));
        String password = r.str("password");
        if (user == null || password == null || !password.equals(user.password))
            throw ApiError.unauthorized(LOGIN_ERROR, BAD_CREDENTIALS);
        return user;
    }

    /** The UserProfile keys (app/model/account/UserProfile.java). */
    private JsonObject userProfile(Store.Session s) {
        JsonObject site = store.siteDetails();
        JsonObject p = new JsonObject();
        p.addProperty("access_token", s.accessToken);
        p.addProperty("refresh_token", s.refreshToken);
        p.addProperty("access_token_expiry", Store.ACCESS_TOKEN_EXPIRY);
        p.addProperty("refresh_token_expiry", Store.REFRESH_TOKEN_EXPIRY);
        p.addProperty("user_name", s.user.userName);
        p.addProperty("company_id", s.company.id);
        p.addProperty("company_name", s.company.name);
        p.addProperty("allow_save_password", s.user.allowSavePassword);
        p.addProperty("has_delegations", s.user.details.has("has_delegations") && s.user.details.get("has_delegations").getAsBoolean());
        p.addProperty("days_until_password_expires", s.user.details.get("days_until_password_expires").getAsInt());
        p.add("block_access", site.get("block_access"));
        p.add("block_access_message", site.get("block_access_message"));
        p.add("site_name", site.get("site_name"));
        p.add("esn", site.get("esn"));
        p.add("dravolin_edition", site.get("dravolin_edition"));
        p.add("dravolin_version", site.get("dravolin_version"));
        p.add("subscription_edition", site.get("subscription_edition"));
        p.add("com_toolkit_version", site.get("com_toolkit_version"));
        p.add("avatar_master_url", s.user.details.get("avatar_master_url"));
        p.add("avatar_thumbnail_url", s.user.details.get("avatar_thumbnail_url"));
        p.add("avatar_small_url", s.user.details.get("avatar_small_url"));
        return p;
    }

    /** EmailAddressRequest {email_address} (the typed login name or e-mail) -> {}. */
    private Response resetPassword(Request r) {
        String name = trim(r.str("email_address"));
        Store.User user = store.findUser(name);
        if (user == null)
            throw ApiError.badRequest("Reset password", "No user is registered under \"" + (name == null ? "" : name) + "\".");
        store.resetPassword(user, r.str("email_address"));
        return Response.ok();
    }

    /** ChangePasswordRequest {current_password, new_password} -> TokenResponse. */
    private Response changePassword(Request r) {
        String current = r.str("current_password");
        String next = r.str("new_password");
        Store.User user = r.user();
        if (current == null || !current.equals(user.password))
            throw ApiError.badRequest("Change password", "The current password you entered is incorrect.");
        if (next == null || next.isEmpty())
            throw ApiError.badRequest("Change password", "The new password must not be empty.");
        user.password = next;
        Store.Session s = store.issueToken(user, r.company());
        JsonObject t = new JsonObject();
        t.addProperty("access_token", s.accessToken);
        t.addProperty("refresh_token", s.refreshToken);
        t.addProperty("access_token_expiry", Store.ACCESS_TOKEN_EXPIRY);
        t.addProperty("refresh_token_expiry", Store.REFRESH_TOKEN_EXPIRY);
        return Response.json(t);
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
