// Stand-in for the museum's content API that IMService calls (BASE + "/" + language): mobileapi-new, the two forms and tokenapi.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from content-tr.json and content-en.json in the data dir. A content's item_id is the
 * cntID, categories form a tree through "parent", and "image" stands for every image field of a
 * content's list rows.
 */
public class ContentServer extends StubServer {

    private static final String[] CONTACT_FIELDS = {"send", "ad", "soyad", "eposta", "konu", "message"};
    private static final String[] MEMBERSHIP_FIELDS = {"send", "ad", "soyad", "eposta", "telefon"};

    /** One accepted form post: the language of its path and its fields. */
    public static class Submission {
        public final String lang;
        public final Map<String, String> fields;

        Submission(String lang, Map<String, String> fields) {
            this.lang = lang;
            this.fields = Collections.unmodifiableMap(fields);
        }
    }

    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> contents = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> categories = new HashMap<>();

    private final List<Submission> contactSubmissions = Collections.synchronizedList(new ArrayList<Submission>());
    private final List<Submission> membershipSubmissions = Collections.synchronizedList(new ArrayList<Submission>());
    private final List<String> deviceTokens = Collections.synchronizedList(new ArrayList<String>());

    private ContentServer() {
        for (String lang : LANGS) {
            JsonObject d = readData("content-" + lang + ".json");
            data.put(lang, d);
            contents.put(lang, byId(d.getAsJsonArray("contents"), "item_id"));
            categories.put(lang, byId(d.getAsJsonArray("categories"), "category_id"));
        }
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public static ContentServer start(int port) {
        ContentServer s = new ContentServer();
        s.listen(port);
        return s;
    }

    public List<Submission> contactSubmissions() {
        synchronized (contactSubmissions) {
            return new ArrayList<>(contactSubmissions);
        }
    }

    public List<Submission> membershipSubmissions() {
        synchronized (membershipSubmissions) {
            return new ArrayList<>(membershipSubmissions);
        }
    }

    /** The device tokens tokenapi accepted, oldest first. */
    public List<String> deviceTokens() {
        synchronized (deviceTokens) {
            return new ArrayList<>(deviceTokens);
        }
    }

    public static void main(String[] args) {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ContentServer at " + s.url());
    }

    @Override
    String answer(String method, List<String> segments, Map<String, String> p) {
        if (segments.size() < 2) return null;
        String lang = segments.get(segments.size() - 2);
        String name = segments.get(segments.size() - 1);
        if (!data.containsKey(lang)) return null;
        boolean get = "GET".equals(method);
        switch (name) {
            case "mobileapi-new":
                return get ? api(lang, p) : null;
            case "mobilecontactform":
                return get ? null : form(contactSubmissions, CONTACT_FIELDS, lang, p);
            case "mobilemembershipform":
                return get ? null : form(membershipSubmissions, MEMBERSHIP_FIELDS, lang, p);
            case "tokenapi":
                if (!get) return null;
                if (str(p, "devicetype").trim().isEmpty() || str(p, "devicetoken").trim().isEmpty()) return "0";
                deviceTokens.add(p.get("devicetoken"));
                return "1";
            default:
                return null;
        }
    }

    private String api(String lang, Map<String, String> p) {
        String module = str(p, "module");
        if (module.equals("content")) {
            JsonObject c = contents.get(lang).get(str(p, "cntID"));
            if (c == null) return json(items(new JsonArray()));
            JsonObject o = new JsonObject();
            o.add("Item", detail(lang, c));
            return json(o);
        }
        JsonArray list = new JsonArray();
        JsonObject d = data.get(lang);
        switch (module) {
            case "showcase":
                for (JsonElement e : d.getAsJsonArray("showcase")) list.add(entry(lang, e.getAsJsonObject()));
                break;
            case "custommenu": {
                JsonArray menu = d.getAsJsonObject("menus").getAsJsonArray(str(p, "menuID"));
                if (menu != null)
                    for (JsonElement e : menu) list.add(entry(lang, e.getAsJsonObject()));
                break;
            }
            case "category": {
                boolean withText = str(p, "contenttext").equals("1");
                for (JsonObject c : contents.get(lang).values())
                    if (str(c, "category_id").equals(str(p, "category"))) list.add(listItem(lang, c, withText));
                break;
            }
            case "subcategory":
                for (JsonObject c : categories.get(lang).values())
                    if (str(c, "parent").equals(str(p, "category")) && !str(p, "category").isEmpty())
                        list.add(subCategory(lang, c));
                break;
            case "calendar": {
                String day = str(p, "sdate");
                if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) break;
                for (JsonObject c : contents.get(lang).values()) {
                    String start = str(c, "start");
                    String end = str(c, "end").isEmpty() ? start : str(c, "end");
                    if (!start.isEmpty() && start.compareTo(day) <= 0 && day.compareTo(end) <= 0)
                        list.add(calendarItem(lang, c));
                }
                break;
            }
            case "collection": {
                JsonArray col = d.getAsJsonObject("collections").getAsJsonArray(str(p, "CID"));
                if (col != null) list = col;
                break;
            }
            default:
                return null;
        }
        return json(items(list));
    }

    /** Accepts a post whose fields are all there and non-blank, with send=1 and an e-mail shaped like one. */
    private String form(List<Submission> into, String[] fields, String lang, Map<String, String> p) {
        Map<String, String> kept = new LinkedHashMap<>();
        for (String f : fields) {
            if (str(p, f).trim().isEmpty()) return "0";
            kept.put(f, p.get(f));
        }
        if (!kept.get("send").equals("1") || !kept.get("eposta").trim().matches(".+@.+\\..+")) return "0";
        into.add(new Submission(lang, kept));
        return "1";
    }

    private static JsonObject items(JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add("Item", list);
        JsonObject o = new JsonObject();
        o.add("Items", inner);
        return o;
    }

    /** A showcase or custom-menu entry: {"content": id}, {"category": id}, or an item given whole. */
    private JsonObject entry(String lang, JsonObject e) {
        if (e.has("content")) return listItem(lang, contents.get(lang).get(str(e, "content")), false);
        if (!e.has("category")) return e;
        JsonObject cat = categories.get(lang).get(str(e, "category"));
        JsonObject o = new JsonObject();
        o.addProperty("item_id", str(cat, "category_id"));
        o.addProperty("item_title", str(cat, "category"));
        o.addProperty("category_id", str(cat, "category_id"));
        o.addProperty("item_type", "category");
        o.addProperty("item_image", str(cat, "category_image"));
        o.addProperty("item_image_horizontal_thumb", str(cat, "category_image"));
        o.add("item_datetime", dateTime(null));
        o.addProperty("item_exlink", 0);
        o.addProperty("item_share_url", "");
        return o;
    }

    private JsonObject listItem(String lang, JsonObject c, boolean withText) {
        JsonObject o = new JsonObject();
        o.addProperty("item_id", str(c, "item_id"));
        o.addProperty("item_title", str(c, "item_title"));
        o.addProperty("category_id", str(c, "category_id"));
        o.addProperty("item_type", "content");
        o.addProperty("item_image", str(c, "image"));
        o.addProperty("item_image_horizontal_thumb", str(c, "image"));
        if (withText) o.addProperty("item_content", str(c, "item_content"));
        o.add("item_datetime", dateTime(c));
        o.addProperty("item_exlink", 0);
        o.addProperty("item_share_url", shareUrl(lang, c));
        return o;
    }

    private JsonObject subCategory(String lang, JsonObject c) {
        String id = str(c, "category_id");
        // Flagged when some category names this one as parent, unless the data sets the flag.
        String hasSub = str(c, "hassubcategory");
        if (hasSub.isEmpty()) {
            hasSub = "0";
            for (JsonObject other : categories.get(lang).values())
                if (str(other, "parent").equals(id)) hasSub = "1";
        }
        JsonObject o = new JsonObject();
        o.addProperty("category_id", id);
        o.addProperty("category", str(c, "category"));
        o.addProperty("category_image", str(c, "category_image"));
        o.addProperty("category_icon", str(c, "category_icon"));
        o.addProperty("category_hassubcategory", hasSub);
        o.addProperty("category_linktype", str(c, "linktype"));
        o.addProperty("category_contentlinkID", str(c, "contentlinkID"));
        return o;
    }

    private JsonObject calendarItem(String lang, JsonObject c) {
        JsonObject cat = categories.get(lang).get(str(c, "category_id"));
        JsonObject root = cat;
        while (root != null && categories.get(lang).containsKey(str(root, "parent")))
            root = categories.get(lang).get(str(root, "parent"));
        JsonObject o = new JsonObject();
        o.addProperty("item_id", str(c, "item_id"));
        o.addProperty("item_title", str(c, "item_title"));
        o.addProperty("category_id", str(c, "category_id"));
        o.addProperty("category", str(cat, "category"));
        o.add("item_datetime", dateTime(c));
        o.addProperty("item_image_horizontal", str(c, "image"));
        o.addProperty("item_image_horizontal_thumb", str(c, "image"));
        o.addProperty("item_share_url", shareUrl(lang, c));
        o.addProperty("calendar_title", str(root, "category"));
        return o;
    }

    private JsonObject detail(String lang, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("item_id", str(c, "item_id"));
        o.addProperty("item_title", str(c, "item_title"));
        o.addProperty("item_description", str(c, "item_description"));
        o.add("item_datetime", dateTime(c));
        o.addProperty("item_share_url", shareUrl(lang, c));
        o.addProperty("item_content", str(c, "item_content"));
        o.addProperty("category", str(categories.get(lang).get(str(c, "category_id")), "category"));
        o.addProperty("category_id", str(c, "category_id"));
        o.add("gallery_images", array(c, "gallery_images"));
        o.add("catalogue_images", array(c, "catalogue_images"));
        o.add("sponsor_images", array(c, "sponsor_images"));
        o.add("related_events", related(lang, c, "related_events", "event"));
        o.add("related_educations", related(lang, c, "related_educations", "education"));
        return o;
    }

    /** The contents whose ids the list names, as {prefix_content_id (a number), prefix_title, prefix_datetime}. */
    private JsonArray related(String lang, JsonObject c, String key, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement id : array(c, key)) {
            JsonObject r = contents.get(lang).get(id.getAsString());
            if (r == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty(prefix + "_content_id", Integer.parseInt(str(r, "item_id")));
            o.addProperty(prefix + "_title", str(r, "item_title"));
            o.add(prefix + "_datetime", dateTime(r));
            out.add(o);
        }
        return out;
    }

    private static JsonObject dateTime(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("start", str(c, "start"));
        o.addProperty("end", str(c, "end"));
        o.addProperty("display", str(c, "display"));
        return o;
    }

    /** Where a content would be read on the site; the stand-in serves nothing there. */
    private static String shareUrl(String lang, JsonObject c) {
        return "{base}/" + lang + "/content/" + str(c, "item_id");
    }

    private static JsonArray array(JsonObject c, String key) {
        JsonArray a = c.getAsJsonArray(key);
        return a != null ? a : new JsonArray();
    }

    private static Map<String, JsonObject> byId(JsonArray list, String idKey) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : list) m.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
        return m;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }
}
