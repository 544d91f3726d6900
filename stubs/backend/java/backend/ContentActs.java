package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

/** Stores/profiles, menus, banners, submenu content, bookmarks, businesses, locations, app settings. */
final class ContentActs extends Acts {

    ContentActs(State s) {
        super(s);
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("profile-list", this::profileList);
        m.put("bf-store-list", this::profileList);
        m.put("profile-bookmark-my-list", r -> {
            Set<String> ids = State.set(s.profileBookmarks, id(user(r)));
            return records(filter(s.arr("stores"), o -> ids.contains(State.str(o, "ProfileId"))));
        });
        m.put("profile-add-bookmark", r -> profileBookmark(r, true));
        m.put("profile-remove-bookmark", r -> profileBookmark(r, false));
        m.put("profile-customer-join", r -> join(r, true));
        m.put("profile-customer-unjoin", r -> join(r, false));
        m.put("m-excos-list", list("excos", "MenuId", "MenuId")); // by menu alone: the app sends the chosen store's ProfileId, also from another profile's menu (#2)
        m.put("profile-categories-list", list("profileCategories"));
        m.put("profile-report-categories-list", list("profileReportCategories"));
        m.put("profile-report-submit", this::profileReport);

        m.put("m-menu-list", r -> records(inLanguage(filter(s.arr("menus"), o -> State.str(o, "ProfileId").equals(storeId(r))), r)));
        m.put("banner-list", r -> records(filter(s.arr("banners"), o -> State.str(o, "ProfileId").equals(storeId(r)))));
        m.put("m-home2-content", this::home2);
        m.put("m-articles-get-latest", this::latestArticle);
        m.put("m-articles-list", r -> submenu(r, "articles"));
        m.put("m-albump-list", r -> submenu(r, "photoAlbums"));
        m.put("m-albumv-list", r -> submenu(r, "videoAlbums"));
        m.put("m-albuma-list", r -> submenu(r, "audioAlbums"));
        m.put("m-albumf-list", r -> submenu(r, "pdfAlbums"));
        m.put("m-events-list", r -> submenu(r, "events"));
        m.put("m-categories-list", this::categories);
        m.put("m-articles-bookmark-my-list", r -> {
            Set<String> ids = State.set(s.articleBookmarks, id(user(r)));
            return records(filter(s.arr("articles"), o -> ids.contains(State.str(o, "ArticleId"))));
        });
        m.put("m-articles-add-bookmark", r -> articleBookmark(r, true));
        m.put("m-articles-remove-bookmark", r -> articleBookmark(r, false));

        m.put("m-bns-categories-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("businessCategories")) {
                JsonObject c = State.copy(e.getAsJsonObject());
                c.addProperty("TotalBusiness", String.valueOf(filter(s.arr("businesses"), b -> State.str(b, "MBCategoryId").equals(State.str(c, "MBCategoryId"))).size()));
                out.add(c);
            }
            return records(out);
        });
        m.put("m-business-list", this::businessList);
        m.put("m-business-add-edit", this::businessAddEdit);

        m.put("loc-country-list", list("countries"));
        m.put("loc-state-list", list("states", "CountryId", "CountryId"));
        m.put("loc-city-list", list("cities", "CountryId", "CountryId", "StateId", "StateId"));
        m.put("loc-area-list", list("areas", "CityId", "CityId"));
        m.put("language-list", list("languages"));
        m.put("translate-words-list", list("words"));
        m.put("common-messages-list", r -> {
            JsonObject o = State.copy(s.seed.getAsJsonObject("commonMessages"));
            o.add("AndroidPaymentGateway", s.find("paymentGateways", "PaymentGatewayId", "3"));
            return o;
        });
        // legacy NOCC/TAG-NG look-ups (api_key/api_pass bodies): the same data under the old key names
        m.put("getCountry", r -> r.has("area_city") ? legacy("areas", "CityId", r.get("area_city"), "AreaId", "area_id", "Area", "area_title")
                : r.has("city_sid") ? legacy("cities", "StateId", r.get("city_sid"), "CityId", "city_id", "City", "city_title")
                : legacy("countries", "", "", "CountryId", "country_id", "Country", "country_title"));
        m.put("getStateId", r -> legacy("states", "CountryId", r.get("state_conid"), "StateId", "state_id", "State", "state_title"));
        m.put("shop_state", r -> legacy("states", "CountryId", r.get("state_conid"), "StateId", "state_id", "State", "state_title"));
        m.put("currList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("currencies")) {
                JsonObject c = new JsonObject();
                c.addProperty("currency_id", State.str(e.getAsJsonObject(), "CurrencyId"));
                c.addProperty("currency_title", State.str(e.getAsJsonObject(), "Title"));
                c.addProperty("currency_icon", "files/orange.png");
                out.add(c);
            }
            return records(out);
        });
        m.put("api", r -> {
            JsonObject k = new JsonObject();
            k.addProperty("apikey", "YOUR_API_KEY");
            k.addProperty("password", "YOUR_API_PASSWORD");
            k.addProperty("language", "1");
            k.addProperty("type", r.get("api_type"));
            JsonArray a = new JsonArray();
            a.add(k);
            return records(a);
        });
    }

    private JsonObject legacy(String collection, String filterField, String value, String id, String legacyId, String name, String legacyName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr(collection)) {
            JsonObject o = State.copy(e.getAsJsonObject());
            if (!filterField.isEmpty() && !State.str(o, filterField).equals(value)) continue;
            o.addProperty(legacyId, State.str(o, id));
            o.addProperty(legacyName, State.str(o, name));
            out.add(o);
        }
        return records(out);
    }

    // ---- stores ----

    private String storeId(Req r) {
        String p = r.get("ProfileId", "BFStoreId");
        return p.isEmpty() ? State.str(s.arr("stores").get(0).getAsJsonObject(), "ProfileId") : p;
    }

    private JsonObject store(String profileId) {
        JsonObject st = s.find("stores", "ProfileId", profileId);
        if (st == null) throw new Fail("Store not found");
        return st;
    }

    private JsonObject profileList(Req r) {
        String code = r.get("Code");
        String lang = r.get("LanguageId");
        JsonObject one = null;
        if (!code.isEmpty()) {
            for (JsonElement e : s.arr("stores")) if (State.str(e.getAsJsonObject(), "Code").equalsIgnoreCase(code)) one = e.getAsJsonObject();
            if (one == null) throw new Fail("No store found with the code " + code);
            String pin = r.get("Pin", "HiddenRecPin"); // the app checks HiddenRecPin itself; a PIN sent along is checked here
            if (!pin.isEmpty() && !pin.equals(State.str(one, "HiddenRecPin"))) throw new Fail("Wrong PIN for this store");
        } else if (r.has("ProfileId")) {
            one = store(r.get("ProfileId"));
        }
        JsonArray recs = new JsonArray();
        if (one != null) {
            one = State.copy(one);
            JsonObject l = State.find(one.getAsJsonArray("LanguageRecords"), "LanguageId", lang);
            if (l != null) one.add("CurrentLanguageRecord", l);
            recs.add(one);
        } else {
            String country = r.get("CountryId");
            String keyword = r.get("Keyword");
            recs = filter(s.arr("stores"), o -> !o.get("DoHideFromSearchAndListing").getAsBoolean()
                    && (country.isEmpty() || State.str(o, "CountryId").equals(country))
                    && contains(o, keyword, "Title", "Code", "Tags", "City"));
            if (r.get("DefaultProfileOnly").equals("1") && recs.size() > 1) recs = page(recs, r, 1);
            if (r.has("limit")) recs = page(recs, r, 10);
            if (recs.size() == 0) {
                JsonObject o = records(recs);
                o.addProperty("Message", "No stores found");
                return o;
            }
        }
        JsonObject o = records(recs);
        o.add("Record", recs.get(0));
        return o;
    }

    private JsonObject profileBookmark(Req r, boolean add) {
        JsonObject u = user(r);
        JsonObject st = store(need(r, "ProfileId", "a store"));
        Set<String> b = State.set(s.profileBookmarks, id(u));
        String pid = State.str(st, "ProfileId");
        if (add ? !b.add(pid) : !b.remove(pid)) throw new Fail(add ? "This store is already bookmarked" : "This store is not bookmarked");
        JsonObject o = ok(add ? State.str(st, "Title") + " added to your bookmarks" : State.str(st, "Title") + " removed from your bookmarks");
        o.addProperty("act", r.get("act"));
        return o;
    }

    private JsonObject join(Req r, boolean join) {
        JsonObject u = user(r);
        JsonObject st = store(need(r, "ProfileId", "a store"));
        Set<String> j = State.set(s.joins, id(u));
        String pid = State.str(st, "ProfileId");
        JsonObject o;
        if (join) {
            String code = need(r, "AccessCode", "the access code");
            if (!code.equalsIgnoreCase(State.str(st, "_AccessCode"))) throw new Fail("Wrong access code");
            o = ok(j.add(pid) ? "You have joined " + State.str(st, "Title") : "You are already a member of " + State.str(st, "Title"));
        } else {
            if (!j.remove(pid)) throw new Fail("You are not a member of " + State.str(st, "Title"));
            o = ok("You have left " + State.str(st, "Title"));
        }
        o.addProperty("act", r.get("act"));
        return o;
    }

    private JsonObject profileReport(Req r) {
        store(need(r, "ProfileId", "a store"));
        if (s.find("profileReportCategories", "RCategoryId", need(r, "RCategoryId", "a reason")) == null) throw new Fail("Unknown reason");
        need(r, "Name", "your name");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"act", "ProfileId", "RCategoryId", "note", "Name", "Email", "Phone"}) o.addProperty(k, r.get(k));
        o.addProperty("EntryDateTime", State.now());
        s.inbox.add(o);
        return ok("Thank you, your report has been sent");
    }

    // ---- content ----

    private JsonObject home2(Req r) {
        String pid = storeId(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!State.str(b, "ProfileId").equals(pid)) continue;
            JsonObject sec = new JsonObject();
            sec.addProperty("MenuId", State.str(b, "MenuId"));
            sec.addProperty("Title", "");
            sec.addProperty("SectionType", "-2");
            sec.addProperty("FileName", State.str(b, "BannerFileName"));
            sec.add("BannerRecord", b);
            out.add(sec);
        }
        for (JsonElement e : s.arr("menus")) {
            JsonObject mn = e.getAsJsonObject();
            String st = State.str(mn, "SectionType");
            String coll = st.equals("1") ? "articles" : st.equals("2") ? "photoAlbums" : st.equals("3") ? "videoAlbums" : null;
            if (!State.str(mn, "ProfileId").equals(pid) || coll == null) continue;
            JsonObject sec = new JsonObject();
            for (String k : new String[]{"MenuId", "Title", "Title2", "FileName", "SectionType", "DoAllowLikesAndComments"}) sec.add(k, mn.get(k));
            JsonArray items = inLanguage(newestFirst(filter(s.arr(coll), o -> State.str(o, "MenuId").equals(State.str(mn, "MenuId"))), "EntryDateTime"), r);
            sec.add(st.equals("1") ? "ArticleRecords" : st.equals("2") ? "PAlbumRecords" : "VAlbumRecords", items);
            out.add(sec);
        }
        return records(inLanguage(out, r));
    }

    private JsonObject latestArticle(Req r) {
        String menu = need(r, "MenuId", "a menu");
        JsonObject best = null;
        for (JsonElement e : s.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (State.str(a, "MenuId").equals(menu) && (best == null || State.str(a, "LastUpdateDateTime").compareTo(State.str(best, "LastUpdateDateTime")) > 0)) best = a;
        }
        if (best == null) throw new Fail("Nothing has been published here yet");
        return record("OK", best);
    }

    /** A submenu list: the menu's records, newest first, filtered by category, keyword and dates, 10 a page. */
    private JsonObject submenu(Req r, String collection) {
        String menu = r.get("MenuId");
        String cat = r.get("CategoryId");
        String keyword = r.get("Keyword", "search", "SearchText");
        String from = r.get("FromDate");
        String to = r.get("ToDate");
        String dateKey = collection.equals("events") ? "StartDate" : "EntryDateTime";
        JsonArray recs = newestFirst(filter(s.arr(collection), o -> {
            String date = State.str(o, dateKey);
            date = date.length() >= 10 ? date.substring(0, 10) : date;
            return (menu.isEmpty() || State.str(o, "MenuId").equals(menu))
                    && (cat.isEmpty() || State.str(o, "CategoryId").equals(cat))
                    && contains(o, keyword, "Title", "Title2", "Content", "Tags")
                    && (from.isEmpty() || date.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || date.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
        }), dateKey);
        return records(inLanguage(page(recs, r, 10), r));
    }

    /** Newest first by the date field (the later record first on a tie), as a news feed lists them. */
    private static JsonArray newestFirst(JsonArray a, String dateKey) {
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        reversed(a).forEach(l::add);
        l.sort((x, y) -> State.str(y.getAsJsonObject(), dateKey).compareTo(State.str(x.getAsJsonObject(), dateKey)));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /** Copies of the records in the language asked: for Khmer (LanguageId 9) a record's Khmer Title2 is its Title; Title2 never repeats the Title. */
    private static JsonArray inLanguage(JsonArray a, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject o = State.copy(e.getAsJsonObject());
            if (r.get("LanguageId").equals("9") && !State.str(o, "Title2").isEmpty()) o.add("Title", o.get("Title2"));
            if (State.str(o, "Title2").equals(State.str(o, "Title"))) o.addProperty("Title2", "");
            out.add(o);
        }
        return out;
    }

    private JsonObject categories(Req r) {
        String menu = r.get("MenuId");
        String parent = r.get("CategoryId");
        JsonArray recs = filter(s.arr("categories"), o -> (menu.isEmpty() || State.str(o, "MenuId").equals(menu))
                && State.str(o, "ParentCategoryId").equals(parent));
        if (!parent.isEmpty()) {
            for (String c : new String[]{"photoAlbums", "videoAlbums", "audioAlbums", "pdfAlbums"})
                for (JsonElement e : filter(s.arr(c), o -> State.str(o, "CategoryId").equals(parent))) recs.add(e);
        }
        return records(inLanguage(page(recs, r, 10), r));
    }

    private JsonObject articleBookmark(Req r, boolean add) {
        JsonObject u = user(r);
        JsonObject a = s.find("articles", "ArticleId", need(r, "ArticleId", "an article"));
        if (a == null) throw new Fail("Article not found");
        Set<String> b = State.set(s.articleBookmarks, id(u));
        if (add ? !b.add(State.str(a, "ArticleId")) : !b.remove(State.str(a, "ArticleId")))
            throw new Fail(add ? "This article is already bookmarked" : "This article is not bookmarked");
        return ok(add ? "Added to your bookmarks" : "Removed from your bookmarks");
    }

    // ---- business directory ----

    private JsonObject businessView(JsonObject b) {
        JsonObject o = State.copy(b);
        o.add("CategoryRecord", s.find("businessCategories", "MBCategoryId", State.str(b, "MBCategoryId")));
        return o;
    }

    private JsonObject businessList(Req r) {
        String city = r.get("CityId");
        String cat = r.get("MBCategoryId");
        JsonObject owner = r.has("Token") ? user(r) : null; // with a Token: the user's own businesses (MyBusinessFragment)
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(s.arr("businesses"))) {
            JsonObject b = e.getAsJsonObject();
            if (owner != null && !State.str(b, "_OwnerCustomerId").equals(id(owner))) continue;
            if (!city.isEmpty() && !State.str(b, "CityId").equals(city) && !State.str(b, "City").equalsIgnoreCase(city)) continue;
            if (!cat.isEmpty() && !State.str(b, "MBCategoryId").equals(cat)) continue;
            if (!contains(b, r.get("Keyword"), "BusinessName", "Details")) continue;
            out.add(businessView(b));
        }
        return records(page(out, r, 10));
    }

    private JsonObject businessAddEdit(Req r) {
        JsonObject u = userOrNull(r);
        if (r.has("Token") && u == null) throw new Fail("Invalid token");
        JsonObject b;
        if (r.has("MBusinessId")) {
            b = s.find("businesses", "MBusinessId", r.get("MBusinessId"));
            if (b == null) throw new Fail("Business not found");
            if (!State.str(b, "_OwnerCustomerId").isEmpty() && (u == null || !State.str(b, "_OwnerCustomerId").equals(id(u))))
                throw new Fail("You can only edit your own business");
        } else {
            b = new JsonObject();
            b.addProperty("MBusinessId", String.valueOf(s.nextId()));
            b.addProperty("BCode", "BN" + State.str(b, "MBusinessId"));
            b.addProperty("EntryDateTime", State.now());
            b.addProperty("Status", "1");
            b.addProperty("ProfileId", storeId(r));
            b.addProperty("_OwnerCustomerId", u == null ? "" : id(u));
            if (!r.files.containsKey("Photo")) throw new Fail("Please add a logo photo");
        }
        need(r, "BusinessName", "the business name");
        if (s.find("businessCategories", "MBCategoryId", need(r, "MBCategoryId", "a category")) == null) throw new Fail("Unknown category");
        for (String k : new String[]{"MBCategoryId", "BusinessName", "Details", "Address", "Latitude", "Longitude", "CountryId", "CityId", "Phone", "Email", "Website"})
            if (r.params.containsKey(k)) b.addProperty(k, r.get(k));
        JsonObject city = s.find("cities", "CityId", State.str(b, "CityId"));
        JsonObject country = s.find("countries", "CountryId", State.str(b, "CountryId"));
        b.addProperty("City", city == null ? "" : State.str(city, "City"));
        b.addProperty("Country", country == null ? "" : State.str(country, "Country"));
        if (r.files.containsKey("Photo")) {
            String f = s.save(r.files.get("Photo"));
            b.addProperty("FileName", f);
            b.addProperty("ThumbFileName", f);
        }
        JsonArray social = new JsonArray();
        String whatsApp = "";
        if (r.has("SocialLinksJson")) {
            for (JsonElement e : jsonRecords(r.get("SocialLinksJson")))
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                    if (!x.getValue().isJsonNull() && !x.getValue().getAsString().isEmpty()) {
                        JsonObject l = new JsonObject();
                        l.add(x.getKey(), x.getValue());
                        social.add(l);
                        if (x.getKey().equals("WhatsApp")) whatsApp = x.getValue().getAsString();
                    }
            b.add("SocialLinks", social);
        }
        JsonArray files = b.has("FilesRecords") ? b.getAsJsonArray("FilesRecords") : new JsonArray();
        for (JsonElement e : jsonRecords(r.get("FilesJson"))) {
            String part = State.str(e.getAsJsonObject(), "FileName");
            if (!r.files.containsKey(part)) continue;
            JsonObject f = new JsonObject();
            f.addProperty("BFileId", String.valueOf(s.nextId()));
            f.addProperty("FileType", State.str(e.getAsJsonObject(), "FileType"));
            f.addProperty("FileName", s.save(r.files.get(part)));
            files.add(f);
        }
        b.add("FilesRecords", files);
        if (!b.has("SocialLinks")) b.add("SocialLinks", social);
        boolean isNew = s.find("businesses", "MBusinessId", State.str(b, "MBusinessId")) == null;
        if (isNew) s.arr("businesses").add(b);
        JsonObject o = ok(isNew ? "Your business has been added" : "Your business has been updated");
        o.addProperty("WhatsApp", whatsApp);
        o.addProperty("MBusinessId", State.str(b, "MBusinessId"));
        return o;
    }

    static JsonArray jsonRecords(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            if (e.isJsonArray()) return e.getAsJsonArray();
            if (e.isJsonObject() && e.getAsJsonObject().has("Records")) return e.getAsJsonObject().getAsJsonArray("Records");
        } catch (RuntimeException ignored) {
            // not JSON: treated as no records
        }
        return new JsonArray();
    }
}
