// Server replacement (test scope): the records the ERP REST API under /mobileapp/API/v1/ keeps
// (users, companies, tokens, devices, password-reset mail), in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.ToIntBiFunction;

/**
 * In-memory records. The server handles one request at a time while holding this object's
 * monitor, so a test that reads or changes records from its own thread should do the same
 * (the methods here are synchronized).
 */
public final class Store {

    /** A user: login name (what is typed at login), password, and the companies he belongs to. */
    public static final class User {
        public final String login;
        public volatile String password;
        public final String email;
        public final String userName;
        public final String externalId;
        public final String shortUserId;
        public final boolean allowSavePassword;
        public final boolean demo;
        /** The seed record's user-level keys (email, avatars, notification choices, ...). */
        public final JsonObject details;
        /** company_id -> this user's own company_settings values (over the company's). */
        public final Map<String, JsonObject> memberships = new LinkedHashMap<>();

        User(JsonObject o) {
            login = o.get("login").getAsString();
            password = o.get("password").getAsString();
            email = o.get("email").getAsString();
            userName = o.get("user_name").getAsString();
            externalId = o.get("external_id").getAsString();
            shortUserId = o.get("short_user_id").getAsString();
            allowSavePassword = o.get("allow_save_password").getAsBoolean();
            demo = o.has("demo") && o.get("demo").getAsBoolean();
            details = o.deepCopy();
            details.remove("password");
            details.remove("companies");
            for (JsonElement e : o.getAsJsonArray("companies")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject own = m.has("company_settings") ? m.getAsJsonObject("company_settings") : new JsonObject();
                memberships.put(m.get("company_id").getAsString(), own);
            }
        }

        public boolean belongsTo(String companyId) {
            return memberships.containsKey(companyId);
        }
    }

    /** A company with its settings for members, configuration and system setup. */
    public static final class Company {
        public final String id;
        public final String name;
        public final JsonObject companySettings;
        public final JsonObject companyConfiguration;
        public final JsonObject systemSetup;

        Company(JsonObject o) {
            id = o.get("company_id").getAsString();
            name = o.get("company_name").getAsString();
            companySettings = o.getAsJsonObject("company_settings");
            companyConfiguration = o.getAsJsonObject("company_configuration");
            systemSetup = o.getAsJsonObject("system_setup");
        }
    }

    /** A login session: an access token and a refresh token bound to (user, company). */
    public static final class Session {
        public final String accessToken;
        public final String refreshToken;
        public final User user;
        public final Company company;
        public final long issuedAt = System.currentTimeMillis();
        /** An expired access token no longer opens a path but still serves as refresh_token. */
        volatile boolean expired;

        Session(String accessToken, String refreshToken, User user, Company company) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.user = user;
            this.company = company;
        }

        public boolean isExpired() {
            return expired;
        }
    }

    /** A password-reset mail the server would have sent. */
    public static final class PasswordReset {
        public final String login;
        public final String email;
        /** What the app sent as email_address. */
        public final String requestedAs;
        public final String temporaryPassword;
        public final long at = System.currentTimeMillis();

        PasswordReset(String login, String email, String requestedAs, String temporaryPassword) {
            this.login = login;
            this.email = email;
            this.requestedAs = requestedAs;
            this.temporaryPassword = temporaryPassword;
        }
    }

    /** A registered mobile device, one per (user, udid). */
    public static final class Device {
        public final String login;
        public final String udid;
        public String companyId;
        public String os;
        public String osVersion;
        public String deviceToken;
        public String appBundleId;
        public String idempotencyKey;
        public long updatedAt;

        Device(String login, String udid) {
            this.login = login;
            this.udid = udid;
        }
    }

    public static final int ACCESS_TOKEN_EXPIRY = 3600;
    public static final int REFRESH_TOKEN_EXPIRY = 1209600;

    private final SecureRandom random = new SecureRandom();
    private final JsonObject siteDetails;
    private final JsonObject companySettingsDefaults;
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> byAccessToken = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final List<PasswordReset> outbox = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, Object> shared = new HashMap<>();
    private ToIntBiFunction<User, Company> unreadCounter = (u, c) -> 0;

    /** Builds the store from a seed object in the layout of stubs/server/seed.json. */
    public Store(JsonObject seed) {
        siteDetails = seed.getAsJsonObject("site_details");
        companySettingsDefaults = seed.getAsJsonObject("company_settings_defaults");
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            Company c = new Company(e.getAsJsonObject());
            companies.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new User(e.getAsJsonObject());
            for (String id : u.memberships.keySet())
                if (!companies.containsKey(id)) throw new IllegalStateException("seed: unknown company " + id + " for " + u.login);
            users.put(u.login, u);
        }
    }

    // ---- users and companies -----------------------------------------------------------------

    /** The user whose login name or email equals {@code name} (ignoring case), or null. */
    public synchronized User findUser(String name) {
        if (name == null) return null;
        for (User u : users.values())
            if (!u.demo && (u.login.equalsIgnoreCase(name) || u.email.equalsIgnoreCase(name))) return u;
        return null;
    }

    public synchronized User user(String login) {
        return users.get(login);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The users belonging to a company, in seed order. */
    public synchronized List<User> usersOf(String companyId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (u.belongsTo(companyId)) list.add(u);
        return list;
    }

    /** The user of {@code companyId} with this external_id, or null. */
    public synchronized User userByExternalId(String companyId, String externalId) {
        for (User u : usersOf(companyId)) if (u.externalId.equals(externalId)) return u;
        return null;
    }

    public synchronized Company company(String id) {
        return id == null ? null : companies.get(id);
    }

    public synchronized Collection<Company> companies() {
        return new ArrayList<>(companies.values());
    }

    /** The user that demo logins get. */
    public synchronized User demoUser() {
        for (User u : users.values()) if (u.demo) return u;
        throw new IllegalStateException("seed has no demo user");
    }

    /** The company that demo logins get (the demo user's first). */
    public synchronized Company demoCompany() {
        return companies.get(demoUser().memberships.keySet().iterator().next());
    }

    /** The user's companies, in the order of his seed record. */
    public synchronized List<Company> companiesOf(User u) {
        List<Company> list = new ArrayList<>();
        for (String id : u.memberships.keySet()) list.add(companies.get(id));
        return list;
    }

    /** company_settings for a member: defaults, then the company's, then the user's own values. */
    public synchronized JsonObject companySettings(User u, Company c) {
        JsonObject s = companySettingsDefaults.deepCopy();
        for (Map.Entry<String, JsonElement> e : c.companySettings.entrySet()) s.add(e.getKey(), e.getValue().deepCopy());
        JsonObject own = u.memberships.get(c.id);
        if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) s.add(e.getKey(), e.getValue().deepCopy());
        s.addProperty("CompanyID", c.id);
        s.addProperty("CompanyName", c.name);
        return s;
    }

    /** A test hook: change one value of a member's company_settings (e.g. "StockModule", false). */
    public synchronized void setCompanySetting(String login, String companyId, String key, JsonElement value) {
        users.get(login).memberships.get(companyId).add(key, value);
    }

    public synchronized JsonObject siteDetails() {
        return siteDetails.deepCopy();
    }

    /** A test hook: set a user's password. */
    public synchronized void setPassword(String login, String password) {
        users.get(login).password = password;
    }

    // ---- tokens ------------------------------------------------------------------------------

    /** Issues a new access and refresh token bound to (user, company). */
    public synchronized Session issueToken(User user, Company company) {
        Session s = new Session(newToken(), newToken(), user, company);
        byAccessToken.put(s.accessToken, s);
        byRefreshToken.put(s.refreshToken, s);
        sessions.add(s);
        return s;
    }

    /** The session of a valid (known, not expired) access token, or null. */
    public synchronized Session session(String accessToken) {
        Session s = accessToken == null ? null : byAccessToken.get(accessToken);
        return s == null || s.expired ? null : s;
    }

    /**
     * The session a refresh may continue: {@code token} is a refresh token or an access token
     * issued earlier (valid or expired, but not forgotten); null otherwise.
     */
    public synchronized Session sessionForRefresh(String token) {
        if (token == null) return null;
        Session s = byRefreshToken.get(token);
        return s != null ? s : byAccessToken.get(token);
    }

    /** A test hook: the access token stops opening paths (401) but still works as refresh_token. */
    public synchronized void expireToken(String accessToken) {
        Session s = byAccessToken.get(accessToken);
        if (s != null) s.expired = true;
    }

    /** A test hook: the token is unknown from now on, as access and as refresh token (refresh -> 401). */
    public synchronized void forgetToken(String token) {
        Session s = byAccessToken.remove(token);
        if (s == null) s = byRefreshToken.get(token);
        if (s != null) {
            byAccessToken.remove(s.accessToken);
            byRefreshToken.remove(s.refreshToken);
        }
    }

    /** A test hook: {@link #expireToken} for every token issued so far. */
    public synchronized void expireAllTokens() {
        for (Session s : byAccessToken.values()) s.expired = true;
    }

    /** A test hook: {@link #forgetToken} for every token issued so far. */
    public synchronized void forgetAllTokens() {
        byAccessToken.clear();
        byRefreshToken.clear();
    }

    /** Every session issued, oldest first (forgotten ones too). */
    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    /** The session issued last, or null. */
    public synchronized Session lastSession() {
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---- password reset and devices ------------------------------------------------------------

    /** Sets a new temporary password and records the mail that would carry it. */
    public synchronized PasswordReset resetPassword(User u, String requestedAs) {
        String temporary = "Tmp" + (100000 + random.nextInt(900000));
        u.password = temporary;
        PasswordReset r = new PasswordReset(u.login, u.email, requestedAs, temporary);
        outbox.add(r);
        return r;
    }

    /** The password-reset mails sent so far, oldest first. */
    public synchronized List<PasswordReset> passwordResets() {
        return new ArrayList<>(outbox);
    }

    /** The device of (login, udid), created when new. */
    public synchronized Device device(String login, String udid) {
        for (Device d : devices) if (d.login.equals(login) && d.udid.equals(udid)) return d;
        Device d = new Device(login, udid);
        devices.add(d);
        return d;
    }

    /** The registered devices, oldest first. */
    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    // ---- places for the areas ----------------------------------------------------------------

    /** An area's own list of records (created empty on first use), e.g. records("notifications"). */
    public synchronized List<JsonObject> records(String area) {
        return records.computeIfAbsent(area, k -> new ArrayList<>());
    }

    /** The next number of an id sequence (1, 2, 3 ...), e.g. nextId("notifications"). */
    public synchronized long nextId(String sequence) {
        long next = ids.getOrDefault(sequence, 0L) + 1;
        ids.put(sequence, next);
        return next;
    }

    /** Starts an id sequence above {@code last} (after seeding records with ids). */
    public synchronized void idsAbove(String sequence, long last) {
        if (ids.getOrDefault(sequence, 0L) < last) ids.put(sequence, last);
    }

    /** Any other structure an area keeps, created on first use, e.g. shared("documents", HashMap::new). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T shared(String key, Supplier<T> create) {
        return (T) shared.computeIfAbsent(key, k -> create.get());
    }

    /** Unread-notification count per (user, company) shown in the company list; the notifications area sets it. */
    public synchronized void setUnreadCounter(ToIntBiFunction<User, Company> counter) {
        unreadCounter = counter;
    }

    public synchronized int unreadCount(User u, Company c) {
        return unreadCounter.applyAsInt(u, c);
    }
}
