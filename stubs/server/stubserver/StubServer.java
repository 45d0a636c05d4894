// Server replacement (test scope): stands in for the ERP REST API the app calls under
// Endpoints.BASE_URL (app/api/DravolinApi.java, app/api/Endpoints.java). A small HTTP server on
// 127.0.0.1 serving /mobileapp/API/v1/, written from the app's callers, records in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * {@code new StubServer().start()}, then {@code baseUrl()} ("http://127.0.0.1:PORT/mobileapp/API/v1/")
 * for {@code Endpoints.BASE_URL}, {@code store()} for the records, {@code stop()} at the end.
 * Every new server starts from the seed files again.
 */
public final class StubServer {
    public static final String BASE_PATH = "/mobileapp/API/v1/";

    private final Store store;
    private final Router router = new Router();
    private final List<String> areaNames = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    /** Seeds from stubs/server/seed.json and registers every area found (see {@link Area}). */
    public StubServer() {
        this(Seed.load("seed.json"));
    }

    /** Seeds from the given object (layout of seed.json) and registers every area found. */
    public StubServer(com.google.gson.JsonObject seed) {
        store = new Store(seed);
        for (Area area : discoverAreas()) {
            area.register(router, store);
            areaNames.add(area.getClass().getSimpleName());
        }
    }

    public synchronized StubServer start() {
        if (server != null) return this;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the stub server socket", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public Store store() {
        return store;
    }

    /** The simple names of the registered areas. */
    public List<String> areas() {
        return new ArrayList<>(areaNames);
    }

    // ---- one request -------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        Response response;
        try {
            response = dispatch(ex);
        } catch (ApiError e) {
            response = Response.error(e.status, e.title, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, "Server error", String.valueOf(e));
        }
        try {
            for (Map.Entry<String, String> h : response.headers.entrySet())
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            if (response.body == null) {
                ex.sendResponseHeaders(response.status, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", response.contentType);
                ex.sendResponseHeaders(response.status, response.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Response dispatch(HttpExchange ex) throws Exception {
        String rawPath = ex.getRequestURI().getRawPath();
        if (!rawPath.startsWith(BASE_PATH))
            throw ApiError.notFound("Not found", "No resource at " + rawPath);
        String path = URLDecoder.decode(rawPath.substring(BASE_PATH.length()), StandardCharsets.UTF_8.name());
        String method = ex.getRequestMethod();
        Router.Route route = router.find(method, path);
        if (route == null) {
            if (router.hasPath(path)) throw new ApiError(405, "Method not allowed", method + " is not supported on " + path);
            throw ApiError.notFound("Not found", "No resource at " + path);
        }

        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonElement json;
        try {
            json = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw ApiError.badRequest("Invalid request", "The request body is not valid JSON.");
        }
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());

        synchronized (store) {
            Store.Session session = null;
            if (route.needsToken) {
                session = store.session(bearer(ex.getRequestHeaders().getFirst("Authorization")));
                if (session == null)
                    throw ApiError.unauthorized("Session expired", "Your session has expired or is not valid. Please log in again.");
            }
            Response r = route.handler.handle(new Request(method, path, query, ex.getRequestHeaders(), raw, json, session));
            return r == null ? Response.ok() : r;
        }
    }

    private static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (h.length() < 7 || !h.substring(0, 7).equalsIgnoreCase("Bearer ")) return null;
        String token = h.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    // ---- areas -------------------------------------------------------------------------------

    /** The public classes of package stubserver named *Endpoints that implement Area, by name. */
    static List<Area> discoverAreas() {
        ClassLoader loader = StubServer.class.getClassLoader();
        String pkg = StubServer.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) for (File f : files) names.add(f.getName());
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            String n = en.nextElement().getName();
                            if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0)
                                names.add(n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the stub server areas", e);
        }
        List<Area> areas = new ArrayList<>();
        for (String file : names) {
            if (!file.endsWith("Endpoints.class")) continue;
            String className = pkg + "." + file.substring(0, file.length() - ".class".length());
            try {
                Class<?> c = Class.forName(className, true, loader);
                if (Area.class.isAssignableFrom(c) && !c.isInterface())
                    areas.add((Area) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create area " + className, e);
            }
        }
        if (areas.isEmpty()) throw new IllegalStateException("no stub server areas found under " + dir);
        return areas;
    }
}
