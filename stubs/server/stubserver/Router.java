// Server replacement (test scope): the routing of the ERP REST API under /mobileapp/API/v1/.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps (method, path) to a handler. Paths are below /mobileapp/API/v1/ and case-exact
 * ("Notifications/addresslist", "user/OnBehalfOf" as the app sends them). Routes registered with
 * {@link #get}/{@link #post}/{@link #put}/{@link #delete} need {@code Authorization: Bearer <token>}
 * of a known token; {@link #open} routes need none and ignore a stale one.
 */
public final class Router {
    @FunctionalInterface
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public Router get(String path, Handler h) {
        return add("GET", path, h, true);
    }

    public Router post(String path, Handler h) {
        return add("POST", path, h, true);
    }

    public Router put(String path, Handler h) {
        return add("PUT", path, h, true);
    }

    public Router delete(String path, Handler h) {
        return add("DELETE", path, h, true);
    }

    /** A route that needs no token (only Authenticate and User/ResetPassword). */
    public Router open(String method, String path, Handler h) {
        return add(method, path, h, false);
    }

    private Router add(String method, String path, Handler h, boolean needsToken) {
        String key = method + " " + path;
        if (routes.containsKey(key)) throw new IllegalStateException("route registered twice: " + key);
        routes.put(key, new Route(h, needsToken));
        return this;
    }

    Route find(String method, String path) {
        return routes.get(method + " " + path);
    }

    boolean hasPath(String path) {
        for (String k : routes.keySet()) if (k.substring(k.indexOf(' ') + 1).equals(path)) return true;
        return false;
    }
}
