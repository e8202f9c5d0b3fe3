// Stand-in for the beacon platform that BTService calls: client configuration, user data and beacon reports.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from platform.json in the data dir (see StubServer.dataDir). An app is known by its secret
 * and package; a poi entry resolves a reported (serviceUUID, majorId, minor) to the platform's minorId.
 *   POST /v2/clientConfiguration  body {"appId":"{\"appId\":\"SECRET$package$version\"}"}: the app's
 *                                 filters and a messageUrl pointing here; 403 for an unknown app
 *   POST /v2/userData             a profile (a JSON object of strings), kept
 *   POST /v3/bluetooth            a BeaconData report, kept; answered with each poi resolved
 *                                 (prevMinorId = the minor reported, minorId = the platform's, 0 if none)
 */
public class BeaconPlatformServer {

    /** One configuration request as it arrived: secret, package and version from appId. */
    public static class AppRequest {
        public final String secret;
        public final String packageName;
        public final String version;

        AppRequest(String secret, String packageName, String version) {
            this.secret = secret;
            this.packageName = packageName;
            this.version = version;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<AppRequest> configRequests = Collections.synchronizedList(new ArrayList<AppRequest>());
    private final List<Map<String, String>> userData = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());
    private HttpServer server;
    /** While true, beacon reports are kept but answered 503, as by a platform that is down. */
    public volatile boolean refuseReports;

    private BeaconPlatformServer() {
        try {
            byte[] bytes = Files.readAllBytes(new File(StubServer.dataDir(), "platform.json").toPath());
            data = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public static BeaconPlatformServer start(int port) {
        BeaconPlatformServer s = new BeaconPlatformServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public static void main(String[] args) {
        BeaconPlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BeaconPlatformServer at " + s.url() + " (configuration endpoint " + s.url() + "/v2)");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<AppRequest> configRequests() {
        synchronized (configRequests) {
            return new ArrayList<>(configRequests);
        }
    }

    public List<Map<String, String>> userData() {
        synchronized (userData) {
            return new ArrayList<>(userData);
        }
    }

    /** The beacon reports received, as sent (uniqueId, platform, device, pois with their scanResult). */
    public List<JsonObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, null);
                return;
            }
            JsonElement body = new JsonParser().parse(StubServer.readBody(ex.getRequestBody()));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : url();
            if (path.equals("/v2/clientConfiguration")) {
                JsonObject config = clientConfig(body.getAsJsonObject(), base);
                send(ex, config == null ? 403 : 200, config);
            } else if (path.equals("/v2/userData")) {
                Map<String, String> profile = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet())
                    profile.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                userData.add(profile);
                send(ex, 200, new JsonObject());
            } else if (path.equals("/v3/bluetooth")) {
                boolean refuse = refuseReports;
                reports.add(body.getAsJsonObject());
                send(ex, refuse ? 503 : 200, refuse ? null : resolve(body.getAsJsonObject()));
            } else {
                send(ex, 404, null);
            }
        } catch (RuntimeException e) {
            send(ex, 400, null);
        } finally {
            ex.close();
        }
    }

    // appId's value is itself JSON whose appId is "SECRET$package$version" (the secret may hold '$').
    private JsonObject clientConfig(JsonObject body, String base) {
        String inner = new JsonParser().parse(body.get("appId").getAsString()).getAsJsonObject().get("appId").getAsString();
        int last = inner.lastIndexOf('$');
        int pkg = inner.lastIndexOf('$', last - 1);
        if (pkg < 0) return null;
        AppRequest req = new AppRequest(inner.substring(0, pkg), inner.substring(pkg + 1, last), inner.substring(last + 1));
        configRequests.add(req);
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("secret").getAsString().equals(req.secret) && app.get("package").getAsString().equals(req.packageName)) {
                JsonObject config = new JsonObject();
                config.add("beaconFilter", app.get("beaconFilter"));
                config.add("analyticBeaconFilter", app.get("analyticBeaconFilter"));
                config.addProperty("messageUrl", base);
                return config;
            }
        }
        return null;
    }

    private JsonObject resolve(JsonObject report) {
        JsonArray pois = new JsonArray();
        JsonArray reported = report.getAsJsonArray("pois");
        if (reported != null) {
            for (JsonElement e : reported) {
                JsonObject in = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("majorId", in.get("majorId"));
                out.addProperty("minorId", resolvedMinor(in));
                out.add("prevMinorId", in.get("minorId"));
                out.add("serviceUUID", in.get("serviceUUID"));
                out.add("scanResult", in.get("scanResult"));
                pois.add(out);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("uniqueId", report.get("uniqueId"));
        answer.add("platform", report.get("platform"));
        answer.add("device", report.get("device"));
        answer.add("pois", pois);
        return answer;
    }

    private int resolvedMinor(JsonObject poi) {
        String uuid = poi.has("serviceUUID") ? poi.get("serviceUUID").getAsString() : "";
        for (JsonElement e : data.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("serviceUUID").getAsString().equalsIgnoreCase(uuid)
                    && p.get("majorId").getAsInt() == poi.get("majorId").getAsInt()
                    && p.get("minor").getAsInt() == poi.get("minorId").getAsInt())
                return p.get("minorId").getAsInt();
        }
        return 0;
    }

    // One line of JSON: BTService reads only the first line of the report's answer.
    private void send(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        StubServer.send(ex, status, "application/json; charset=utf-8", body);
    }
}
