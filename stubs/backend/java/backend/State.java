package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in knows: the seed collections (mutable JsonArrays, written to as the app
 * writes) and the runtime stores the seed does not hold (sessions, bookmarks, likes, orders...).
 * Keys starting with "_" are server-only and never leave the stand-in.
 */
final class State {

    final JsonObject seed;
    final Path files;
    final Path uploads;

    final Map<String, JsonObject> tokens = new HashMap<>();         // Token -> user
    final Map<String, JsonObject> pinTokens = new HashMap<>();      // PinToken (a registered device) -> user
    final Map<String, String> pins = new HashMap<>();               // PinToken -> its PIN ("" = to be created)
    final Map<String, Set<String>> profileBookmarks = new HashMap<>(); // CustomerId -> ProfileIds
    final Map<String, Set<String>> articleBookmarks = new HashMap<>(); // CustomerId -> ArticleIds
    final Map<String, Set<String>> joins = new HashMap<>();         // CustomerId -> ProfileIds
    final Map<String, Set<String>> blocked = new HashMap<>();       // CustomerId -> blocked AccountIds
    final Map<String, Map<String, JsonObject>> likes = new HashMap<>(); // item key -> CustomerId -> like
    final JsonArray comments = new JsonArray();
    final JsonArray userNotifications = new JsonArray();            // each with _CustomerId
    final Map<String, JsonObject> pushTokens = new HashMap<>();
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> pendingPayments = new LinkedHashMap<>();
    final JsonArray contacts = new JsonArray();                     // delivery/pick-up people, with _CustomerId
    final Map<String, double[]> cityPrices = new HashMap<>();       // ProductId|CityId -> {cost, selling}
    final JsonArray inbox = new JsonArray();                        // contact-us, profile reports, QR contacts
    private int nextId = 100000;

    State(Path seedFile, Path files) throws IOException {
        this.seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.files = files;
        this.uploads = Files.createTempDirectory("backend-uploads");
    }

    int nextId() {
        return ++nextId;
    }

    JsonArray arr(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    /** The first record of a seed collection whose key has the given value, or null. */
    JsonObject find(String collection, String key, String value) {
        return find(arr(collection), key, value);
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Saves an uploaded file; the returned name ("files/uploads/...") is served by the stand-in. */
    String save(Req.Upload up) {
        String ext = up.filename.contains(".") ? up.filename.substring(up.filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = UUID.randomUUID().toString().substring(0, 8) + ext;
        try {
            Files.write(uploads.resolve(name), up.data);
        } catch (IOException e) {
            throw new Acts.Fail("Could not store the uploaded file");
        }
        return "files/uploads/" + name;
    }

    static Set<String> set(Map<String, Set<String>> m, String k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }
}
