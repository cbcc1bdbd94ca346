/*
 * Stand-in for the app's server (the API under src/main/java/com/dornetix/sdcj/api/), for the start
 * and the tests: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) answering the
 * paths the app calls with the JSON its beans read. Its state is held in memory, seeded from
 * seed.json beside this file. The app is pointed at it by the system property sdcj.host.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class StubServer {

    /** The success code that ApiResult.isRequestSuccess() checks. */
    public static final int SUCCESS = 0;
    static final int PAGE_SIZE = 10;

    private JsonObject data;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes =
            java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each request seen, as "METHOD path", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** How many of the requests have been answered. */
    public final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    /** Raw files served as they are: uploads and documents, by path. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** Where a path holds no stored file: makes the file of a path from the state, or null. */
    private final List<Function<String, byte[]>> fileSources = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String host;

    public StubServer() throws IOException {
        reset();
    }

    /** Back to the seeded state: the seed files read again, no requests, uploads or documents. */
    public synchronized void reset() throws IOException {
        File folder = new File("stubs/server/stubserver");
        data = read(new File(folder, "seed.json"));
        File[] areaSeeds = folder.listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        java.util.Arrays.sort(areaSeeds);
        for (File areaSeed : areaSeeds) {
            for (Map.Entry<String, JsonElement> e : read(areaSeed).entrySet()) data.add(e.getKey(), e.getValue());
        }
        requests.clear();
        answered.set(0);
        files.clear();
        fileSources.clear();
        routes.clear();
        routes.put("/DujinSwitch.json", p -> data.get("DujinSwitch"));
        routes.put("/api/deep_v2/deepGetPeopleNewsSectionInfo", p -> ok(data.get("twitter_sections")));
        routes.put("/api/deep_v2/deepGetUserPersonalLabel", p -> ok(data.get("search_hint")));
        routes.put("/api/deep_v2/deepGetCitationNewsList", this::twitterList);
        new SharedRoutes(this);
        new NewsRoutes(this);
        new TwitterRoutes(this);
        new MediaRoutes(this);
        new SearchRoutes(this);
        new UserRoutes(this);
        new ShareRoutes(this);
    }

    private static JsonObject read(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Adds the handler of an API path (as the app requests it, e.g. "/api/deep/userDetailInfo").
     * Where two parts of the app call the same path, the later handler answers the calls it knows
     * and returns null for the others, which the earlier one then answers.
     */
    void route(String path, Function<Map<String, String>, JsonElement> handler) {
        Function<Map<String, String>, JsonElement> earlier = routes.get(path);
        routes.put(path, earlier == null ? handler : p -> {
            JsonElement answer = handler.apply(p);
            return answer != null ? answer : earlier.apply(p);
        });
    }

    /** Serves bytes (a picture, a document) under a path, e.g. "/files/report.pdf"; returns the path. */
    public String file(String path, byte[] bytes) {
        files.put(path, bytes);
        return path;
    }

    /** Adds a source of files made from the state, asked for each path that no stored file answers. */
    void fileSource(Function<String, byte[]> source) {
        fileSources.add(source);
    }

    /** The stored file of a path, else the first that a file source makes, else null. */
    private byte[] fileOf(String path) {
        if (files.containsKey(path)) return files.get(path);
        for (Function<String, byte[]> source : fileSources) {
            byte[] made = source.apply(path);
            if (made != null) return made;
        }
        return null;
    }

    /** The seeded state; a test may change it before the app asks. */
    public JsonObject data() {
        return data;
    }

    /** Starts on a free port of 127.0.0.1 and returns its base URL, as ApiServiceFactory.HOST wants it. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return host;
    }

    /**
     * This server's base URL. Robolectric gives each test configuration its own copy of the app and
     * of this server, so the sdcj.host property holds only the latest one's.
     */
    public String host() {
        return host;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Starts the server and points the app at it (before ApiServiceFactory is first used). */
    public String startForApp() throws IOException {
        String host = start();
        System.setProperty("sdcj.host", host);
        return host;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        try {
            answer(exchange);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(in), StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(readAll(in), type.substring(type.indexOf("boundary=") + 9), params);
            }
        }
        byte[] bytes;
        int status = 200;
        byte[] file = fileOf(path);
        if (file != null) {
            bytes = file;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            Function<Map<String, String>, JsonElement> route = routes.get(path);
            JsonElement body;
            try {
                body = route == null ? null : route.apply(params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                body = null;
                status = 500;
            }
            if (body == null && status == 200) status = 404;
            bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Query or form fields; a repeated field (such as "ids[]") keeps its values joined by ",". */
    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.merge(key, value, (a, b) -> a + "," + b);
        }
    }

    /**
     * A multipart body: text parts become fields; a file part is stored and served back under
     * "/uploads/N-name", and its field (repeated ones joined by ",") holds that path without the "/".
     */
    private void multipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value;
            if (fileName.find()) {
                String path = file("/uploads/" + files.size() + "-" + fileName.group(1),
                        content.getBytes(StandardCharsets.ISO_8859_1));
                value = path.substring(1);
            } else {
                value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            into.merge(name.group(1), value, (a, b) -> a + "," + b);
        }
    }

    /** The calendar day (in this machine's zone) of a time stamp in seconds, as the stored items keep it. */
    static java.time.LocalDate day(String timeStamp) {
        return java.time.Instant.ofEpochSecond(Long.parseLong(timeStamp)).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    static JsonObject ok(JsonElement infos) {
        return result(SUCCESS, "", infos);
    }

    static JsonObject result(int code, String info, JsonElement infos) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", code);
        result.addProperty("error_info", info);
        result.add("infos", infos);
        return result;
    }

    /**
     * The statement feed: cards of the asked section ("" = all), newest first, a page of
     * PAGE_SIZE older than end_id (the last card's time_stamp; "" = the first page).
     */
    private JsonElement twitterList(Map<String, String> p) {
        String section = p.getOrDefault("section", "");
        String endId = p.getOrDefault("end_id", "");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("twitters")) {
            JsonObject card = e.getAsJsonObject();
            boolean inSection = section.isEmpty() || section.equals(card.get("section").getAsString());
            boolean older = endId.isEmpty()
                    || Long.parseLong(card.get("time_stamp").getAsString()) < Long.parseLong(endId);
            if (inSection && older) cards.add(card);
        }
        cards.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject card : cards.subList(0, Math.min(PAGE_SIZE, cards.size()))) {
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 1);
            cell.add("cell_data", card);
            page.add(cell);
        }
        return ok(page);
    }
}
