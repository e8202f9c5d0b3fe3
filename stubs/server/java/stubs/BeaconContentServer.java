// Stand-in for the beacon-content API that IMServiceArox calls: GetDataByBeacon.ashx and GetDataMap.ashx.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from beacon-tr.json and beacon-en.json in the data dir. A beacon record has its major,
 * its tip, and either "place" (answered for any ptype) or "adult" (ptype 1) and/or "child"
 * (ptype 2). Exhibit records go out with tipadi "Eser" for both ptypes: the app's
 * GetDataByBeaconDeserializer reads the child layout (kesfet an object) only by falling back from
 * "Eser", and it is that fallback which names the result "cocuk".
 */
public class BeaconContentServer extends StubServer {

    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> beacons = new HashMap<>();

    private BeaconContentServer() {
        for (String lang : LANGS) {
            JsonObject d = readData("beacon-" + lang + ".json");
            data.put(lang, d);
            Map<String, JsonObject> byMajor = new HashMap<>();
            for (JsonElement e : d.getAsJsonArray("beacons"))
                byMajor.put(str(e.getAsJsonObject(), "major"), e.getAsJsonObject());
            beacons.put(lang, byMajor);
        }
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public static BeaconContentServer start(int port) {
        BeaconContentServer s = new BeaconContentServer();
        s.listen(port);
        return s;
    }

    public static void main(String[] args) {
        BeaconContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BeaconContentServer at " + s.url());
    }

    @Override
    String answer(String method, List<String> segments, Map<String, String> p) {
        if (!"GET".equals(method) || segments.isEmpty()) return null;
        // The app's endpoint ends in /Handlers/, so only the last segment is matched.
        String name = segments.get(segments.size() - 1);
        String lang = "en".equals(p.get("lang")) ? "en" : "tr";
        if (name.equals("GetDataMap.ashx")) return json(data.get(lang).getAsJsonObject("map"));
        if (!name.equals("GetDataByBeacon.ashx")) return null;

        JsonObject beacon = beacons.get(lang).get(p.get("beacon"));
        String key = null;
        if (beacon != null && beacon.has("place")) key = "place";
        else if ("1".equals(p.get("ptype"))) key = "adult";
        else if ("2".equals(p.get("ptype"))) key = "child";
        if (beacon == null || key == null || !beacon.has(key)) return "{}";

        JsonObject tip = new JsonObject();
        tip.addProperty("id", beacon.getAsJsonObject("tip").get("id").getAsInt());
        tip.addProperty("tipadi", str(beacon.getAsJsonObject("tip"), "tipadi"));
        tip.addProperty("lang", lang);
        JsonObject o = new JsonObject();
        o.add("tip", tip);
        o.add("data", beacon.get(key));
        return json(o);
    }
}
