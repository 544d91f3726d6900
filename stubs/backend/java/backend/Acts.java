package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Predicate;

/** Base of the act groups: the handler type, the failure type and the helpers they share. */
abstract class Acts {

    interface Handler {
        JsonObject handle(Req r);
    }

    /** A refused request: Status false with this message (and, for lists, empty Records). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JsonObject payload;

        Fail(String message) {
            this(message, null);
        }

        Fail(String message, JsonObject payload) {
            super(message, null, false, false);
            this.payload = payload;
        }
    }

    final State s;

    Acts(State s) {
        this.s = s;
    }

    abstract void register(Map<String, Handler> m);

    // ---- users and sessions ----

    /** The signed-in user of the request's Token, or null (anonymous) when empty or unknown. */
    JsonObject userOrNull(Req r) {
        return s.tokens.get(r.get("Token"));
    }

    /** The signed-in user; refuses the request when the token is missing or unknown. */
    JsonObject user(Req r) {
        String t = r.get("Token");
        if (t.isEmpty()) throw new Fail("Please log in first");
        JsonObject u = s.tokens.get(t);
        if (u == null) throw new Fail("Invalid token");
        return u;
    }

    JsonObject staff(Req r) {
        JsonObject u = user(r);
        if (isCustomer(u)) throw new Fail("This is for staff accounts only");
        return u;
    }

    static boolean isCustomer(JsonObject u) {
        return State.str(u, "_ProfileType").equals("CUSTOMER");
    }

    static String id(JsonObject u) {
        return State.str(u, "CustomerId");
    }

    /** CustomerInfo as the app stores it: the user record plus its session token. */
    JsonObject info(JsonObject u, String token) {
        JsonObject o = State.copy(u);
        o.addProperty("Token", token);
        return o;
    }

    /** CustomerInfoLike / CustomerInformation: the public face of a user, as seen by viewer. */
    JsonObject face(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"CustomerId", "AccountId", "FirstName", "LastName", "Photo", "PhotoThumbFileName", "City", "CityId", "State", "StateId", "Country", "CountryId"})
            o.addProperty(k, State.str(u, k));
        o.addProperty("IsBlockedForMe", viewer != null && State.set(s.blocked, id(viewer)).contains(State.str(u, "AccountId")));
        return o;
    }

    // ---- replies ----

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject records(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("Records", a);
        return o;
    }

    static JsonObject record(String message, JsonElement rec) {
        JsonObject o = ok(message);
        o.add("Record", rec);
        return o;
    }

    static String need(Req r, String field, String label) {
        String v = r.get(field);
        if (v.isEmpty()) throw new Fail("Please enter " + label);
        return v;
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** Records of a seed collection whose fields equal the request's, for each set (param, field) pair. */
    Handler list(String collection, String... paramField) {
        return r -> records(filter(s.arr(collection), o -> {
            for (int i = 0; i < paramField.length; i += 2) {
                String v = r.get(paramField[i]);
                if (!v.isEmpty() && !v.equals(State.str(o, paramField[i + 1]))) return false;
            }
            return true;
        }));
    }

    /** One page: "page" (from 1) of "limit" (default size) records; no_paging=1 gives all. */
    static JsonArray page(JsonArray a, Req r, int size) {
        if (r.get("no_paging").equals("1")) return a;
        int limit = Math.max(1, r.getInt("limit", size));
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(a.size(), page * limit); i++) out.add(a.get(i));
        return out;
    }

    static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    static boolean contains(JsonObject o, String keyword, String... keys) {
        if (keyword.isEmpty()) return true;
        for (String k : keys) if (State.str(o, k).toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    /** A notification for one user (shown by customer-/admin-notification-list). */
    void notify(String customerId, String title, String... idPairs) {
        JsonObject n = new JsonObject();
        n.addProperty("_CustomerId", customerId);
        n.addProperty("NotificationId", String.valueOf(s.nextId()));
        n.addProperty("NotificationTitle", title);
        n.addProperty("NotificationType", "2");
        n.addProperty("EntryDateTime", State.now());
        n.addProperty("NotificationThumb", "files/blue.png");
        for (String k : new String[]{"MenuId", "ArticleId", "CategoryId", "PAlbumId", "VAlbumId", "AAlbumId", "FAlbumId", "EventId",
                "ConversationId", "CommentId", "LikeId", "CMessageId", "ReportId", "ProfileId"}) n.addProperty(k, "0");
        for (int i = 0; i < idPairs.length; i += 2) n.addProperty(idPairs[i], idPairs[i + 1]);
        n.addProperty("LanguageId", "1");
        n.addProperty("IsRead", "0");
        s.userNotifications.add(n);
    }
}
