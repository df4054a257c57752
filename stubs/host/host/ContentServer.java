// Stands in for the app's content server: the template API (GetVideoTypes, VideoCount, Get_More_App), its
// files and zips, and the Firebase database's REST reads (baseurl, secki).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    /** The data folder: secki, templates.properties, more_apps.json, templates/, thumbs/, logos/. */
    public final File data;
    public final String secki;
    /** Firebase database values by key (baseurl, secki); a key that is absent reads as null. */
    public final Map<String, String> firebase = new ConcurrentHashMap<>();
    /** Get_More_App body when set, else data/more_apps.json; "{base}" in either becomes baseUrl(). */
    public volatile String moreApps;
    /** Get_More_App status code; 200 unless a test sets another. */
    public volatile int moreAppsStatus = 200;
    private final HttpServer server;

    public ContentServer(File data, int port) throws IOException {
        this.data = data.getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        secki = read(new File(this.data, "secki")).trim();
        firebase.put("baseurl", baseUrl() + "/api/");
        firebase.put("secki", secki);
    }

    public static ContentServer start(int port) throws IOException {
        return start(new File("stubs/host/data"), port);
    }

    public static ContentServer start(File data, int port) throws IOException {
        ContentServer s = new ContentServer(data, port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        if (p.startsWith("/firebase/")) {
            // The rest of the path, with every ".json" removed, is looked up as one flat key. So a
            // nested path such as a/b is a single key here, and a path without .json is still
            // answered. The Firebase REST API instead walks child nodes and needs the .json
            // suffix.
            String v = firebase.get(p.substring(10).replace(".json", ""));
            send(ex, 200, "application/json", v == null ? "null" : quote(v));
        } else if (p.startsWith("/api/GetVideoTypes/")) {
            if (!md5(secki).equals(ex.getRequestHeaders().getFirst("API-TOKEN"))) {
                send(ex, 401, "text/plain", "Unauthorized");
                return;
            }
            List<String> items = new ArrayList<>();
            for (String[] t : templates(p.substring(19))) {
                String base = baseUrl();
                items.add("{\"id\":" + quote(t[1]) + ",\"title\":" + quote(t[2])
                        + ",\"newthumbnail\":" + quote(base + "/files/thumbs/" + t[0] + ".jpg")
                        + ",\"new_video\":" + quote(base + "/files/templates/" + t[0] + "/output.mp4")
                        + ",\"new_assets\":" + quote(base + "/zip/" + t[0] + ".zip")
                        + ",\"width\":" + t[3] + ",\"height\":" + t[4] + ",\"crop_width\":" + t[5]
                        + ",\"crop_height\":" + t[6] + ",\"duration\":" + t[7]
                        + ",\"assets_size\":" + zip(new File(data, "templates/" + t[0])).length + "}");
            }
            send(ex, 200, "application/json", "{\"data\":[" + String.join(",", items) + "]}");
        } else if (p.startsWith("/api/VideoCount/")) {
            send(ex, 200, "application/json", "{\"data\":" + templates(p.substring(16)).size() + "}");
        } else if (p.equals("/api/Get_More_App/")) {
            String body = moreApps != null ? moreApps : read(new File(data, "more_apps.json"));
            send(ex, moreAppsStatus, "application/json", body.replace("{base}", baseUrl()));
        } else if (p.startsWith("/files/") && new File(data, p.substring(7)).isFile()) {
            File f = new File(data, p.substring(7));
            send(ex, 200, URLConnection.guessContentTypeFromName(f.getName()), Files.readAllBytes(f.toPath()));
        } else if (p.startsWith("/zip/") && new File(data, "templates/" + p.substring(5).replace(".zip", "")).isDirectory()) {
            send(ex, 200, "application/zip", zip(new File(data, "templates/" + p.substring(5).replace(".zip", ""))));
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }

    /** Rows of templates.properties ({folder, id, title, width, height, crop_width, crop_height, duration,
     * added, views}) in the order of type 3 newest, 2 hot, 1 random, 4 oldest; none for another type. */
    private List<String[]> templates(String type) throws IOException {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(new File(data, "templates.properties"))) {
            props.load(in);
        }
        List<String[]> rows = new ArrayList<>();
        for (String folder : props.stringPropertyNames()) {
            rows.add((folder + "," + props.getProperty(folder)).split(","));
        }
        Comparator<String[]> added = Comparator.comparing(r -> r[8]);
        switch (type) {
            case "3": rows.sort(added.reversed()); break;
            case "2": rows.sort(Comparator.comparing((String[] r) -> Integer.parseInt(r[9])).reversed()); break;
            case "1": Collections.shuffle(rows); break;
            case "4": rows.sort(added); break;
            default: rows.clear();
        }
        return rows;
    }

    /** The folder's files, flat, in name order. */
    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] files = dir.listFiles();
            Arrays.sort(files);
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    public static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
