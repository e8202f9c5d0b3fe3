// Stand-in plumbing shared by the stand-ins for the museum's content API and beacon-content API: HTTP, data files, placeholder images.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves GET /images/NAME.png for every image the data names, and hands every other request to
 * answer(). The data stores its own URLs as "{base}/..."; answers get the base the client used.
 */
public abstract class StubServer {

    static final String[] LANGS = {"tr", "en"};

    private static final Pattern IMAGE_IN_DATA = Pattern.compile("\\{base\\}/images/([A-Za-z0-9_-]+)\\.png");
    private static final Pattern IMAGE_PATH = Pattern.compile(".*/images/([A-Za-z0-9_-]+)\\.png");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final Set<String> imageNames = new HashSet<>();
    private HttpServer server;

    /** The data dir: the system property stubs.data, else stubs/server/data under the working directory. */
    static File dataDir() {
        String dir = System.getProperty("stubs.data");
        return dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs/server/data");
    }

    /** Reads one JSON file of the data dir and notes the images it names. */
    JsonObject readData(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
            Matcher m = IMAGE_IN_DATA.matcher(text);
            while (m.find()) imageNames.add(m.group(1));
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The answer's JSON text (with "{base}" in it), or null for 404.
     * segments: the path's non-empty segments; params: query and form fields, decoded.
     */
    abstract String answer(String method, List<String> segments, Map<String, String> params);

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches()) {
                if ("GET".equals(ex.getRequestMethod()) && imageNames.contains(image.group(1)))
                    send(ex, 200, "image/png", placeholderPng(image.group(1)));
                else
                    send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) parseForm(readBody(ex.getRequestBody()), params);

            String text = answer(ex.getRequestMethod(), segments, params);
            if (text == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : url();
            send(ex, 200, "application/json; charset=utf-8", text.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    String json(JsonElement e) {
        return gson.toJson(e);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A 160x120 PNG of one solid colour chosen by the name. */
    static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        int[] row = new int[160];
        Arrays.fill(row, rgb);
        for (int y = 0; y < 120; y++) img.setRGB(0, y, 160, 1, row, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
