// Server replacement (test scope): an answer of the ERP REST API under /mobileapp/API/v1/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a handler answers: status, body bytes, content type and extra headers. */
public final class Response {
    /** Writes null members too (e.g. company_settings' Delegate* keys, null when there is no delegate). */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final byte[] body;
    public final String contentType;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Response(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    /** 200 with {@code value} as JSON: a JsonElement, a Map, a List or any Gson-serialisable object. */
    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        JsonElement tree = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
        if (tree == null || tree.isJsonNull()) tree = new JsonObject();
        return new Response(status, GSON.toJson(tree).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    /** 200 with {@code {}}: for calls the app types as ResponseBody (never an empty body). */
    public static Response ok() {
        return json(new JsonObject());
    }

    /** An error body {"error_title","error_message"} with the given status. */
    public static Response error(int status, String title, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_title", title);
        o.addProperty("error_message", message);
        return json(status, o);
    }

    /** A download: raw bytes with header {@code filename} (give it an extension). */
    public static Response file(byte[] bytes, String contentType, String fileName) {
        Response r = new Response(200, bytes, contentType);
        r.headers.put("filename", fileName);
        return r;
    }

    /** 204 with no body. Only where the app expects it (DelegateList with no approvers). */
    public static Response noContent() {
        return new Response(204, null, null);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
