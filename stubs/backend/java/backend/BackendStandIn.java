/*
 * Stand-in for the app's backend script iResponse.php, which cannot be had here: a small HTTP
 * server on 127.0.0.1 that answers every "act" the app sends from state kept in memory, seeded
 * from stubs/backend/data/seed.json, and serves the media it names from stubs/backend/files
 * (plus uploaded files). It runs inside the test JVM (start/stop) or on its own (main).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    private final HttpServer server;
    private final State state;
    private final Map<String, Acts.Handler> handlers = new HashMap<>();
    private final String base;
    private static volatile State last;

    private BackendStandIn(HttpServer server) throws IOException {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json"));
        Path files = Paths.get(System.getProperty("backend.files",
                seed.toAbsolutePath().getParent().resolveSibling("files").toString()));
        this.state = new State(seed, files);
        last = state;
        new ContentActs(state).register(handlers);
        new AccountActs(state).register(handlers);
        new MarketActs(state).register(handlers);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    /** For tests: the push registration stored under "PushToken-or-DeviceToken|ProfileId" by the last started stand-in, or null. */
    public static JsonObject pushRegistration(String key) {
        synchronized (last) {
            return last.pushTokens.get(key);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8765"));
        BackendStandIn b = start(port);
        System.out.println("backend stand-in: http://127.0.0.1:" + b.port() + "/iResponse.php");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            int f = path.indexOf("/files/");
            if (f >= 0) {
                serveFile(ex, URLDecoder.decode(path.substring(f + 7), "UTF-8"));
            } else if (path.endsWith("iResponse.php")) {
                Req req = parse(ex);
                send(ex, 200, "application/json; charset=utf-8", answer(req).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", envelope(false, "Server error: " + e, null).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Runs the act and wraps its payload in the envelope: Status, Message, msg, payload keys. */
    JsonObject answer(Req req) {
        String act = req.get("act");
        Acts.Handler h = handlers.get(act);
        if (h == null) return envelope(false, act.isEmpty() ? "Missing act" : "Unknown act: " + act, null);
        synchronized (state) {
            try {
                JsonObject payload = h.handle(req);
                boolean ok = !payload.has("Status") || payload.get("Status").getAsBoolean();
                String msg = payload.has("Message") ? payload.get("Message").getAsString() : "OK";
                payload.remove("Status");
                payload.remove("Message");
                return envelope(ok, msg, payload);
            } catch (Acts.Fail fail) {
                JsonObject payload = fail.payload == null ? new JsonObject() : fail.payload;
                return envelope(false, fail.getMessage(), payload);
            }
        }
    }

    private JsonObject envelope(boolean ok, String message, JsonObject payload) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok);
        o.addProperty("Message", message);
        o.addProperty("msg", message);
        if (payload != null)
            for (Map.Entry<String, JsonElement> e : payload.entrySet())
                if (!o.has(e.getKey())) o.add(e.getKey(), export(e.getValue()));
        if (!ok && !o.has("Records")) o.add("Records", new JsonArray());
        return o;
    }

    /** A copy for the wire: keys starting with "_" (server-only) dropped, "files/..." made absolute. */
    private JsonElement export(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                if (!x.getKey().startsWith("_")) o.add(x.getKey(), export(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(export(x));
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().startsWith("files/")) return new JsonPrimitive(base + "/" + p.getAsString());
        return p;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = name.startsWith("uploads/") ? state.uploads.resolve(name.substring(8)) : state.files.resolve(name);
        p = p.normalize();
        if (name.contains("..") || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".mp3") ? "audio/mpeg"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- request parsing: query string + form body + multipart, merged ----

    private static Req parse(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Req.Upload> files = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim(), params, files);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(params, files);
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue; // tolerates the bare "1" of the legacy agentPin body
            into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Req.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Req.Upload(filename, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
