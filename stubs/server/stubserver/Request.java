// Server replacement (test scope): a request the app sends to the ERP REST API under /mobileapp/API/v1/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/** A parsed request: path below the base, query parameters, JSON body and the caller's session. */
public final class Request {
    public final String method;
    /** Path below /mobileapp/API/v1/, case as sent, e.g. "User/Settings". */
    public final String path;
    /** Decoded query parameters; the last value wins for a repeated name. */
    public final Map<String, String> query;
    public final Headers headers;
    public final byte[] rawBody;
    /** The body parsed as JSON whatever the Content-Type; JsonNull when the body is empty. */
    public final JsonElement json;
    /** The token's session; null on the routes that need no token. */
    public final Store.Session session;

    Request(String method, String path, Map<String, String> query, Headers headers, byte[] rawBody,
            JsonElement json, Store.Session session) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.rawBody = rawBody;
        this.json = json;
        this.session = session;
    }

    /** The body as a JSON object ({} when empty); 400 when it is some other JSON value. */
    public JsonObject body() {
        if (json == null || json.isJsonNull()) return new JsonObject();
        if (!json.isJsonObject()) throw ApiError.badRequest("Invalid request", "The request body must be a JSON object.");
        return json.getAsJsonObject();
    }

    /** A string member of the body, or null when absent or null. */
    public String str(String key) {
        JsonElement e = body().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A boolean member of the body (also "true"/"false" as text), false when absent. */
    public boolean bool(String key) {
        JsonElement e = body().get(key);
        if (e == null || e.isJsonNull()) return false;
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString());
    }

    /** A query parameter, or null. */
    public String q(String name) {
        return query.get(name);
    }

    /** A request header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The token's user; for routes with a token. */
    public Store.User user() {
        return session.user;
    }

    /** The token's company; for routes with a token. */
    public Store.Company company() {
        return session.company;
    }
}
