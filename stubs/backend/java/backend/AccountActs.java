package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/** Accounts (register, login, PIN, profile), likes, comments, conversations, notifications, push, contact. */
final class AccountActs extends Acts {

    AccountActs(State s) {
        super(s);
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("customer-register", this::register);
        m.put("loginCustomer", r -> login(r, true));
        m.put("loginAgent", r -> login(r, false));
        m.put("user-login-pin", this::loginPin);
        m.put("user-register-device", this::registerDevice);
        m.put("validateRCode", this::validateCode);
        m.put("custforgetPass", this::forgotPassword);
        m.put("customer-logout", this::logout);
        m.put("user-logout", this::logout);
        m.put("customer-forgot-password", this::forgotPassword);
        m.put("user-forgot-password", this::forgotPassword);
        m.put("customer-change-password", this::changePassword);
        m.put("user-change-password", this::changePassword);
        m.put("customer-update-email", r -> updateField(r, "Email", "email address"));
        m.put("customer-update-phone", r -> updateField(r, "Phone", "phone number"));
        m.put("customer-my-info", this::myInfo);
        m.put("user-my-info", this::myInfo);
        m.put("customer-update-location", r -> {
            JsonObject u = user(r);
            u.addProperty("Latitude", need(r, "Latitude", "the latitude"));
            u.addProperty("Longitude", need(r, "Longitude", "the longitude"));
            return ok("Location updated");
        });
        m.put("customer-update-co-st-ct-ar", this::updateAddress);

        m.put("m-module-liked", r -> likeState(r, userOrNull(r), "OK"));
        m.put("m-module-like-dislike-submit", this::like);
        m.put("m-module-like-list", this::likeList);
        m.put("m-module-comment-count", r -> {
            JsonObject o = ok("OK");
            o.addProperty("TotalComments", String.valueOf(itemComments(itemKey(r)).size()));
            return o;
        });
        m.put("m-module-comment-list", this::commentList);
        m.put("m-module-comment-submit", this::commentSubmit);

        m.put("conversation-list", r -> conversations(r, false));
        m.put("admin-conversation-list", r -> conversations(r, true));
        m.put("conversation-summary", r -> summary(r, false));
        m.put("admin-conversation-summary", r -> summary(r, true));
        m.put("conversation-subject-list", list("conversationSubjects"));
        m.put("customer-block-unblock", r -> {
            JsonObject u = user(r);
            String acc = need(r, "OppAccountId", "the account");
            boolean block = r.get("DoBlock").equals("1");
            if (block) State.set(s.blocked, id(u)).add(acc);
            else State.set(s.blocked, id(u)).remove(acc);
            return ok(block ? "The customer has been blocked" : "The customer has been unblocked");
        });

        m.put("notification-list", r -> notifications(null, r));
        m.put("customer-notification-list", r -> notifications(userOrNull(r), r));
        m.put("admin-notification-list", r -> notifications(userOrNull(r), r));
        m.put("push-token-register", r -> push(r, "1"));
        m.put("push-token-unregister", r -> push(r, "0"));
        m.put("push-token-profile", r -> {
            JsonObject p = push(r, "1");
            return ok(r.get("TurnOnOff").equals("1") ? "Notifications from this store are on" : "Notifications from this store are off");
        });
        m.put("m-contact-us-department-list", list("contactDepartments"));
        m.put("m-contact-us", r -> {
            need(r, "Name", "your name");
            need(r, "Email", "your email");
            need(r, "Message", "your message");
            if (s.find("contactDepartments", "DepartmentId", need(r, "DepartmentId", "a department")) == null) throw new Fail("Unknown department");
            keep(r, "Name", "Email", "Phone", "DepartmentId", "SubjectId", "Message", "ProfileId");
            JsonObject u = findUser(r);
            if (u != null && isCustomer(u) && s.tokens.containsValue(u)) fileInConversation(u, r);
            return ok("Thank you, we will get back to you soon");
        });
        m.put("qr-scan-contact-submit", r -> {
            need(r, "QRCode", "the QR code");
            need(r, "Name", "your name");
            need(r, "Phone", "your phone number");
            keep(r, "QRCode", "QRItemId", "OwnerCustomerId", "SenderCustomerId", "Name", "Notes", "Phone", "Country", "Email", "Latitude", "Longitude");
            if (r.has("OwnerCustomerId")) notify(r.get("OwnerCustomerId"), r.get("Name") + " found your item " + r.get("QRCode"));
            return ok("Your message has been sent to the owner");
        });
    }

    private void keep(Req r, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("act", r.get("act"));
        for (String k : keys) o.addProperty(k, r.get(k));
        o.addProperty("EntryDateTime", State.now());
        s.inbox.add(o);
    }

    // ---- accounts ----

    private JsonObject findUser(Req r) {
        String email = r.get("Email", "member_email", "agnt_email", "cust_email", "phone_email");
        String phone = r.get("Phone", "member_phone");
        for (JsonElement e : s.arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!email.isEmpty() && State.str(u, "Email").equalsIgnoreCase(email)) return u;
            if (email.isEmpty() && !phone.isEmpty() && State.str(u, "Phone").equals(phone)) return u;
        }
        return null;
    }

    /** LoginInfoParser / CustomerInfoRS: Token, CustomerInfo (and UserInfo for staff), PinToken of a new staff session. */
    private JsonObject session(JsonObject u, String message, String token) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, u);
        }
        JsonObject o = ok(message);
        o.addProperty("Token", token);
        o.add("CustomerInfo", info(u, token));
        if (!isCustomer(u)) o.add("UserInfo", info(u, token));
        o.addProperty("PinValidation", false);
        o.addProperty("PinToken", "");
        return o;
    }

    /** A PinToken for this device: its PIN is the user's PIN, or is set by the first user-login-pin when pin is "". */
    private JsonObject withPinToken(JsonObject o, JsonObject u, String pin) {
        String pinToken = UUID.randomUUID().toString().replace("-", "");
        s.pinTokens.put(pinToken, u);
        s.pins.put(pinToken, pin);
        o.addProperty("PinToken", pinToken);
        o.addProperty("PinValidation", true);
        return o;
    }

    private JsonObject register(Req r) {
        String email = need(r, "Email", "your email");
        String password = need(r, "Password", "a password");
        need(r, "FirstName", "your first name");
        need(r, "LastName", "your last name");
        need(r, "Phone", "your phone number");
        if (findUser(r) != null) throw new Fail("This email is already registered");
        if (password.length() < 4) throw new Fail("The password must have at least 4 characters");
        JsonObject u = State.copy(s.arr("users").get(0).getAsJsonObject());
        String id = String.valueOf(s.nextId());
        u.addProperty("CustomerId", id);
        u.addProperty("AccountId", "A" + id);
        u.addProperty("_ProfileType", "CUSTOMER");
        u.addProperty("UserType", "1");
        u.addProperty("Email", email);
        u.addProperty("_Password", password);
        u.addProperty("_Pin", "");
        u.addProperty("_CurrencyId", "0");
        u.addProperty("DoAllowBNPL", false);
        u.addProperty("Photo", "files/grey.png");
        u.addProperty("PhotoThumbFileName", "files/grey.png");
        u.addProperty("PhotoOriginalThumbFileName", "files/grey.png");
        for (String k : new String[]{"FirstName", "LastName", "Phone"}) u.addProperty(k, r.get(k));
        u.addProperty("CurrentCountryId", r.get("CurrentCountryId"));
        setPlace(u, r.get("CountryId", "CurrentCountryId"), r.get("StateId"), r.get("CityId"));
        if (r.has("Other City")) u.addProperty("City", r.get("Other City"));
        u.addProperty("Address", "");
        s.arr("users").add(u);
        return session(u, "Welcome, " + r.get("FirstName") + "! Your account has been created", null);
    }

    private void setPlace(JsonObject u, String countryId, String stateId, String cityId) {
        JsonObject city = s.find("cities", "CityId", cityId);
        if (city != null) {
            stateId = State.str(city, "StateId");
            countryId = State.str(city, "CountryId");
        }
        JsonObject st = s.find("states", "StateId", stateId);
        if (st != null) countryId = State.str(st, "CountryId");
        JsonObject co = s.find("countries", "CountryId", countryId);
        u.addProperty("CityId", city == null ? "" : cityId);
        u.addProperty("City", city == null ? "" : State.str(city, "City"));
        u.addProperty("StateId", st == null ? "" : stateId);
        u.addProperty("State", st == null ? "" : State.str(st, "State"));
        u.addProperty("CountryId", co == null ? "" : countryId);
        u.addProperty("Country", co == null ? "" : State.str(co, "Country"));
    }

    private JsonObject login(Req r, boolean customer) {
        JsonObject u = findUser(r);
        String password = r.get("Password", "member_password", "agnt_pass");
        if (r.get("Email", "member_email", "agnt_email", "Phone", "member_phone").isEmpty()) throw new Fail("Please enter your email");
        if (password.isEmpty()) throw new Fail("Please enter your password");
        if (u == null || !State.str(u, "_Password").equals(password)) throw new Fail("Wrong email or password");
        if (customer != isCustomer(u))
            throw new Fail(customer ? "This is a staff account: use the staff login" : "This is a customer account: use the customer login");
        JsonObject o = session(u, "Welcome back, " + State.str(u, "FirstName"), null);
        return customer ? o : withPinToken(o, u, State.str(u, "_Pin"));
    }

    private JsonObject loginPin(Req r) {
        String pinToken = r.get("PinToken");
        JsonObject u = s.pinTokens.get(pinToken);
        if (u == null) throw new Fail("This device is not registered, please register it again");
        StringBuilder pin = new StringBuilder();
        for (int i = 1; i <= 5; i++) pin.append(r.get("Pin" + i, "pin" + i));
        if (pin.length() != 5) throw new Fail("Please enter all 5 digits of your PIN");
        String expected = s.pins.get(pinToken);
        if (expected.isEmpty()) {
            s.pins.put(pinToken, pin.toString());
            u.addProperty("_Pin", pin.toString());
        } else if (!expected.equals(pin.toString())) {
            throw new Fail("Wrong PIN");
        }
        JsonObject o = session(u, expected.isEmpty() ? "Your PIN has been set" : "Welcome back, " + State.str(u, "FirstName"), null);
        o.addProperty("PinToken", pinToken);
        return o;
    }

    private JsonObject registerDevice(Req r) {
        JsonObject u = findUser(r);
        String code = need(r, "InvitationCode", "the invitation code");
        if (u == null || isCustomer(u) || !State.str(u, "_InvitationCode").equalsIgnoreCase(code))
            throw new Fail("Wrong email or invitation code");
        return withPinToken(ok("This device is now registered, please create your PIN"), u, "");
    }

    private JsonObject validateCode(Req r) {
        String code = need(r, "agnt_regcode", "the registration code");
        for (JsonElement e : s.arr("users"))
            if (State.str(e.getAsJsonObject(), "_InvitationCode").equalsIgnoreCase(code)) return ok("The code is valid");
        throw new Fail("This registration code is not valid");
    }

    private JsonObject logout(Req r) {
        s.tokens.remove(r.get("Token"));
        return ok("You have been logged out");
    }

    private JsonObject forgotPassword(Req r) {
        if (r.get("Email", "cust_email").isEmpty()) throw new Fail("Please enter your email");
        JsonObject u = findUser(r);
        if (u == null) throw new Fail("No account found with this email");
        return ok("Password reset instructions have been sent to " + State.str(u, "Email"));
    }

    private JsonObject changePassword(Req r) {
        JsonObject u = user(r);
        if (!State.str(u, "_Password").equals(need(r, "OldPassword", "your current password"))) throw new Fail("Your current password is wrong");
        String n = need(r, "NewPassword", "a new password");
        if (n.length() < 4) throw new Fail("The password must have at least 4 characters");
        u.addProperty("_Password", n);
        return ok("Your password has been changed");
    }

    private JsonObject updateField(Req r, String field, String label) {
        JsonObject u = user(r);
        String v = need(r, field, "your " + label);
        for (JsonElement e : s.arr("users"))
            if (e != u && State.str(e.getAsJsonObject(), field).equalsIgnoreCase(v)) throw new Fail("This " + label + " is already in use");
        u.addProperty(field, v);
        return session(u, "Your " + label + " has been updated", r.get("Token"));
    }

    private JsonObject myInfo(Req r) {
        return session(user(r), "OK", r.get("Token"));
    }

    private JsonObject updateAddress(Req r) {
        JsonObject u = user(r);
        need(r, "CityId", "your city");
        setPlace(u, r.get("CountryId"), r.get("StateId"), r.get("CityId"));
        if (State.str(u, "CityId").isEmpty()) throw new Fail("Unknown city");
        if (r.has("CurrentCountryId")) {
            u.addProperty("CurrentCountryId", r.get("CurrentCountryId"));
            u.addProperty("CurrentCountry", State.str(s.find("countries", "CountryId", r.get("CurrentCountryId")), "Country"));
        }
        u.addProperty("Address", r.get("address", "Address"));
        u.addProperty("ZipCode", r.get("ZipCode"));
        return session(u, "Your address has been updated", r.get("Token"));
    }

    // ---- likes and comments (keyed by the caller-named id field) ----

    private static final String[] ITEM_KEYS = {"ArticleId", "PAlbumId", "VAlbumId", "AAlbumId", "FAlbumId", "EventId"};

    private String itemKey(Req r) {
        for (String k : ITEM_KEYS) if (r.has(k)) return k + ":" + r.get(k);
        throw new Fail("Which item? (ArticleId, PAlbumId or VAlbumId missing)");
    }

    /** The MenuId of the item a key names ("ArticleId:1013"), "0" when it is not found. */
    private String menuOf(String key) {
        String field = key.substring(0, key.indexOf(':'));
        for (String c : new String[]{"articles", "photoAlbums", "videoAlbums", "audioAlbums", "pdfAlbums", "events"}) {
            JsonObject item = s.find(c, field, key.substring(key.indexOf(':') + 1));
            if (item != null) return State.str(item, "MenuId");
        }
        return "0";
    }

    private JsonObject likeState(Req r, JsonObject u, String message) {
        Map<String, JsonObject> l = s.likes.computeIfAbsent(itemKey(r), k -> new java.util.LinkedHashMap<>());
        JsonObject o = ok(message);
        o.addProperty("TotalLikes", String.valueOf(l.size()));
        o.addProperty("LikedByYou", u != null && l.containsKey(id(u)));
        return o;
    }

    private JsonObject like(Req r) {
        JsonObject u = user(r);
        Map<String, JsonObject> l = s.likes.computeIfAbsent(itemKey(r), k -> new java.util.LinkedHashMap<>());
        boolean like = !r.get("DoLike").equals("0");
        if (like) {
            JsonObject rec = new JsonObject();
            rec.addProperty("LikeId", String.valueOf(s.nextId()));
            rec.addProperty("EntryDateTime", State.now());
            rec.addProperty("_CustomerId", id(u));
            l.putIfAbsent(id(u), rec);
        } else {
            l.remove(id(u));
        }
        return likeState(r, u, like ? "You like this" : "You no longer like this");
    }

    private JsonObject likeList(Req r) {
        JsonObject viewer = userOrNull(r);
        Map<String, JsonObject> l = s.likes.computeIfAbsent(itemKey(r), k -> new java.util.LinkedHashMap<>());
        JsonArray recs = new JsonArray();
        for (JsonObject like : l.values()) {
            JsonObject o = State.copy(like);
            o.add("CustomerInfo", face(s.find("users", "CustomerId", State.str(like, "_CustomerId")), viewer));
            recs.add(o);
        }
        JsonObject o = records(page(reversed(recs), r, 10));
        o.addProperty("TotalLikes", String.valueOf(l.size()));
        o.addProperty("LikedByYou", viewer != null && l.containsKey(id(viewer)) ? "1" : "0");
        return o;
    }

    private JsonArray itemComments(String key) {
        return filter(s.comments, c -> State.str(c, "_Item").equals(key));
    }

    private JsonObject commentView(JsonObject c, JsonObject viewer) {
        JsonObject o = State.copy(c);
        JsonObject author = s.find("users", "CustomerId", State.str(c, "_CustomerId"));
        o.add("CustomerInfo", face(author, viewer));
        if (author != null && !isCustomer(author)) {
            JsonObject app = new JsonObject();
            app.addProperty("AppSupportTitle", "Support team");
            app.addProperty("AppSupportPhoto", "files/blue.png");
            o.add("AppInfo", app);
        }
        return o;
    }

    private JsonObject commentList(Req r) {
        JsonObject viewer = userOrNull(r);
        JsonArray all = itemComments(itemKey(r));
        JsonArray top = new JsonArray();
        for (JsonElement e : reversed(all)) {
            JsonObject c = e.getAsJsonObject();
            if (!State.str(c, "ParentCommentId").equals("0")) continue;
            JsonObject v = commentView(c, viewer);
            JsonArray subs = new JsonArray();
            for (JsonElement x : filter(all, y -> State.str(y, "ParentCommentId").equals(State.str(c, "CommentId")))) subs.add(commentView(x.getAsJsonObject(), viewer));
            v.add("SubRecords", subs);
            top.add(v);
        }
        JsonObject o = records(page(top, r, 10));
        o.addProperty("TotalComments", String.valueOf(all.size()));
        return o;
    }

    private JsonObject commentSubmit(Req r) {
        JsonObject u = user(r);
        String key = itemKey(r);
        String content = need(r, "Content", "your comment");
        String parent = r.get("ParentCommentId").isEmpty() ? "0" : r.get("ParentCommentId");
        JsonObject parentComment = State.find(s.comments, "CommentId", parent);
        if (!parent.equals("0") && parentComment == null) throw new Fail("The comment you reply to no longer exists");
        JsonObject c = new JsonObject();
        c.addProperty("CommentId", String.valueOf(s.nextId()));
        c.addProperty("ParentCommentId", parent);
        c.addProperty("Content", content);
        c.addProperty("EntryDateTime", State.now());
        c.addProperty("_CustomerId", id(u));
        c.addProperty("_Item", key);
        s.comments.add(c);
        if (parentComment != null && !State.str(parentComment, "_CustomerId").equals(id(u)))
            notify(State.str(parentComment, "_CustomerId"), State.str(u, "FirstName") + " replied to your comment",
                    "CommentId", State.str(c, "CommentId"), key.substring(0, key.indexOf(':')), key.substring(key.indexOf(':') + 1), "MenuId", menuOf(key));
        JsonObject o = ok(parent.equals("0") ? "Your comment has been posted" : "Your reply has been posted");
        o.addProperty("TotalComments", String.valueOf(itemComments(key).size()));
        return o;
    }

    // ---- conversations ----

    private JsonObject conversationView(JsonObject c) {
        JsonObject o = State.copy(c);
        JsonObject st = s.find("stores", "ProfileId", State.str(c, "ProfileId"));
        JsonObject cu = s.find("users", "CustomerId", State.str(c, "CustomerId"));
        o.addProperty("ProfileTitle", State.str(st, "Title"));
        o.addProperty("ProfileHeader", State.str(st, "Header"));
        o.addProperty("ProfileFileName", State.str(st, "OriginalThumbFileName"));
        o.addProperty("ProfileThumbFileName", State.str(st, "ThumbFileName"));
        o.addProperty("CustomerFirstName", State.str(cu, "FirstName"));
        o.addProperty("CustomerLastName", State.str(cu, "LastName"));
        o.addProperty("CustomerPhoto", State.str(cu, "Photo"));
        o.addProperty("CustomerPhotoThumbFileName", State.str(cu, "PhotoThumbFileName"));
        o.addProperty("AppSupportTitle", "Support team");
        o.addProperty("AppSupportPhoto", "files/blue.png");
        return o;
    }

    private JsonArray myConversations(JsonObject u, boolean admin) {
        return filter(s.arr("conversations"), c -> admin ? !isCustomer(u) : State.str(c, "CustomerId").equals(id(u)));
    }

    private JsonObject conversations(Req r, boolean admin) {
        JsonObject u = user(r);
        String cid = r.get("ConversationId");
        JsonArray recs = new JsonArray();
        for (JsonElement e : reversed(myConversations(u, admin))) {
            JsonObject c = e.getAsJsonObject();
            if ((r.has("ProfileId") && !State.str(c, "ProfileId").equals(r.get("ProfileId")))
                    || (r.has("ConversationStatus") && !State.str(c, "ConversationStatus").equals(r.get("ConversationStatus")))
                    || (!cid.isEmpty() && !State.str(c, "ConversationId").equals(cid))) continue;
            recs.add(conversationView(c));
        }
        if (!cid.isEmpty()) {
            if (recs.size() == 0) throw new Fail("Conversation not found");
            return record("OK", recs.get(0));
        }
        return records(page(recs, r, 20));
    }

    /** A signed-in customer's message (m-contact-us) joins their conversation of its subject, a new one when there is none. */
    private void fileInConversation(JsonObject u, Req r) {
        String subject = r.get("SubjectId");
        JsonObject c = null;
        for (JsonElement e : myConversations(u, false))
            if (State.str(e.getAsJsonObject(), "CSubjectId").equals(subject)) c = e.getAsJsonObject();
        if (c == null) {
            c = new JsonObject();
            String id = String.valueOf(s.nextId());
            c.addProperty("ConversationId", id);
            c.addProperty("ConversationCode", "CV" + id);
            c.addProperty("ProfileId", r.get("ProfileId"));
            c.addProperty("CustomerId", id(u));
            c.addProperty("CSubjectId", subject);
            c.addProperty("Subject", State.str(s.find("conversationSubjects", "CSubjectId", subject), "Subject"));
            c.addProperty("ConversationStatus", "1");
            c.addProperty("ConversationStatusTitle", "Open");
            c.addProperty("EntryDateTime", State.now());
            c.add("MessageRecords", new JsonArray());
            s.arr("conversations").add(c);
        }
        JsonObject m = new JsonObject();
        m.addProperty("CMessageId", String.valueOf(s.nextId()));
        m.addProperty("CustomerId", id(u));
        m.addProperty("ProfileId", "0");
        m.addProperty("Content", r.get("Message"));
        m.addProperty("EntryDateTime", State.now());
        m.add("FileRecords", new JsonArray());
        c.getAsJsonArray("MessageRecords").add(m);
    }

    private JsonObject summary(Req r, boolean admin) {
        JsonArray mine = myConversations(user(r), admin);
        JsonArray out = new JsonArray();
        for (String[] st : new String[][]{{"1", "Open"}, {"2", "Closed"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("ItemStatus", st[0]);
            o.addProperty("ItemTitle", st[1]);
            o.addProperty("ItemCount", String.valueOf(filter(mine, c -> State.str(c, "ConversationStatus").equals(st[0])).size()));
            out.add(o);
        }
        return records(out);
    }

    // ---- notifications and push ----

    /** Always Status true: a false reply makes the app log out (NotificationListFragment). */
    private JsonObject notifications(JsonObject u, Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : s.userNotifications)
            if (u != null && State.str(e.getAsJsonObject(), "_CustomerId").equals(id(u))) all.add(e);
        all = reversed(all);
        for (JsonElement e : reversed(s.arr("notifications"))) {
            String to = State.str(e.getAsJsonObject(), "_CustomerId");
            if (to.isEmpty() || (u != null && to.equals(id(u)))) all.add(e);
        }
        return records(page(all, r, 10));
    }

    private JsonObject push(Req r, String on) {
        String key = r.get("PushToken", "DeviceToken");
        if (key.isEmpty()) throw new Fail("Missing push token");
        JsonObject p = new JsonObject();
        for (String k : new String[]{"OS", "LanguageId", "NotificationOption", "ProfileId", "TurnOnOff"}) p.addProperty(k, r.get(k));
        p.addProperty("Registered", on);
        s.pushTokens.put(key + "|" + r.get("ProfileId"), p);
        return ok(on.equals("1") ? "Notifications are on" : "Notifications are off");
    }
}
