/*
 * Replacement for the app's JSON backend, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver + Gson) that answers every JsonPlaceHolderApi call from the data file
 * stubs/server/data.json and the request.
 *
 * Answers are computed from the data on each call; tokens, sessions, profile edits and passwords
 * are kept in memory only (the data file is never written).
 */
package com.quanolio.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class ApiServer implements AutoCloseable {

    private static final Path DATA = Path.of("stubs/server/data.json");
    private static final Gson GSON = new Gson();

    // --- the data file (see data.json) ---
    private static final class Data {
        List<Draw> twoD = new ArrayList<>();
        List<Draw> taiwan = new ArrayList<>();
        List<Three> threeD = new ArrayList<>();
        List<ModernInternet> modernInternet = new ArrayList<>();
        List<Holiday> holidays = new ArrayList<>();
        List<Hot> hot2D = new ArrayList<>();
        List<Hot> hot3D = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }
    /** A 2D draw ("final": false while live) or a Taiwan draw (status "1" = final, no setTime). */
    private static final class Draw {
        String date, period, day, set, value, lucky, setTime, createdAt, status;
        @SerializedName("final") boolean fin;
        String key() { return drawKey(date, period); }
    }
    private static final class Three { String number, date, day, createdAt, status; }
    private static final class ModernInternet { String date, period, modern, internet; }
    private static final class Holiday { String date, desc, year; }
    private static final class Hot { String id, date, period, day, createdAt; List<String> numbers = new ArrayList<>(); }
    private static final class User {
        String profileId, fullname, username, password, mobile, email, amCommi, pmCommi, amPrize, pmPrize,
                planId, planEnd, licenseKey, timezone, roleId;
    }

    /** Bad request body: answered with 400. */
    private static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;
        BadRequest(String m) { super(m); }
    }

    private final Data data;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String prefix;
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(); // serverId -> profileId

    private ApiServer(Data data, URI base) throws IOException {
        this.data = data;
        String p = base.getPath() == null || base.getPath().isEmpty() ? "/" : base.getPath();
        this.prefix = p.endsWith("/") ? p : p + "/";
        this.server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort() < 0 ? 80 : base.getPort()), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(prefix, this::handle);
    }

    public static ApiServer start(String baseUrl) throws IOException {
        Data data;
        try (Reader r = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
            if (data == null) throw new IOException(DATA + " is empty");
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("bad " + DATA + ": " + e.getMessage(), e);
        }
        ApiServer s = new ApiServer(data, URI.create(baseUrl));
        s.server.start();
        return s;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? args[0] : "http://127.0.0.1:18080/api/";
        start(url);
        System.out.println("ApiServer listening on " + url);
        Thread.currentThread().join();
    }

    // --- HTTP ---

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String call = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            String method = ex.getRequestMethod();
            boolean get = List.of("two_every_second", "load_open", "three_lucky").contains(call);
            boolean post = List.of("update_token", "login", "logout", "update_profile", "change_password").contains(call);
            if (!get && !post) {
                send(ex, 404, error("unknown call: " + path));
                return;
            }
            if (!method.equals(get ? "GET" : "POST")) {
                ex.getResponseHeaders().set("Allow", get ? "GET" : "POST");
                send(ex, 405, error(method + " not allowed on " + call));
                return;
            }
            Map<String, Object> answer;
            try {
                JsonObject body = post ? body(ex) : null;
                synchronized (this) {
                    answer = switch (call) {
                        case "two_every_second" -> twoEverySecond();
                        case "load_open" -> loadOpen();
                        case "three_lucky" -> ok(Map.of("three_list", threeList()));
                        case "update_token" -> updateToken(body);
                        case "login" -> login(body);
                        case "logout" -> logout(body);
                        case "update_profile" -> updateProfile(body);
                        default -> changePassword(body);
                    };
                }
            } catch (BadRequest e) {
                send(ex, 400, error(e.getMessage()));
                return;
            }
            send(ex, 200, answer);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException, BadRequest {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.isBlank()) return new JsonObject();
        try {
            JsonReader reader = new JsonReader(new StringReader(text)); // strict: no lenient JSON
            JsonElement e = GSON.getAdapter(JsonElement.class).read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) throw new BadRequest("malformed JSON: trailing data");
            if (!e.isJsonObject()) throw new BadRequest("the body must be a JSON object");
            return e.getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new BadRequest("malformed JSON: " + e.getMessage());
        }
    }

    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static Map<String, Object> ok(Map<String, ?> fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        m.put("errorMsg", "");
        m.putAll(fields);
        return m;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "error");
        m.put("errorMsg", msg);
        return m;
    }

    private static String nz(String s) { return s == null ? "" : s; }

    /** Orders draws by date, the pm draw after the am one. */
    private static String drawKey(String date, String period) { return date + ("pm".equals(period) ? "1" : "0"); }

    // --- results ---

    private static final Comparator<Draw> NEWEST_DRAW = Comparator.comparing(Draw::key).reversed();

    private Map<String, Object> twoEverySecond() {
        Map<String, Object> m = new LinkedHashMap<>();
        Draw d = data.twoD.stream().min(NEWEST_DRAW).orElse(new Draw());
        m.put("playDate", nz(d.date));
        m.put("playPeriod", nz(d.period));
        m.put("playDay", nz(d.day));
        m.put("playLucky", nz(d.lucky));
        m.put("playSet", nz(d.set));
        m.put("playValue", nz(d.value));
        m.put("playSetDtm", nz(d.setTime));
        m.put("playDtm", nz(d.createdAt));
        m.put("fiStatus", d.date == null ? "" : d.fin ? "yes" : "no");
        Draw t = data.taiwan.stream().min(NEWEST_DRAW).orElse(new Draw());
        m.put("twPlayDate", nz(t.date));
        m.put("twPlayPeriod", nz(t.period));
        m.put("twPlayDay", nz(t.day));
        m.put("twPlayLucky", nz(t.lucky));
        m.put("twPlaySet", nz(t.set));
        m.put("twPlayValue", nz(t.value));
        m.put("twPlayDtm", nz(t.createdAt));
        m.put("twPlayStatus", nz(t.status));
        return ok(m);
    }

    private List<Map<String, String>> threeList() {
        return data.threeD.stream()
                .sorted(Comparator.comparing((Three t) -> t.date).thenComparing(t -> nz(t.createdAt)).reversed())
                .map(t -> item("threeNumb", t.number, "threeDate", t.date, "threeDay", t.day,
                        "threeCreDtm", t.createdAt, "threeStatus", t.status))
                .collect(Collectors.toList());
    }

    private static Map<String, String> twoItem(Draw d) {
        return item("playDate", d.date, "playPeriod", d.period, "playDay", d.day, "playLucky", d.lucky,
                "playSet", d.set, "playValue", d.value, "playSetDtm", d.setTime, "playCreDtm", d.createdAt);
    }

    private static Map<String, String> item(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], nz(kv[i + 1]));
        return m;
    }

    private Map<String, Object> loadOpen() {
        List<Draw> finals = data.twoD.stream().filter(d -> d.fin).sorted(NEWEST_DRAW).collect(Collectors.toList());
        TreeSet<String> dates = finals.stream().map(d -> d.date).collect(Collectors.toCollection(TreeSet::new));
        TreeSet<String> week = new TreeSet<>();
        for (String d : dates.descendingSet()) if (week.size() < 7) week.add(d);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("three_list", threeList());
        m.put("weekly_list", finals.stream().filter(d -> week.contains(d.date)).map(ApiServer::twoItem).collect(Collectors.toList()));
        m.put("twodemultiple_list", finals.stream().map(ApiServer::twoItem).collect(Collectors.toList()));
        m.put("twode_mi_list", data.modernInternet.stream()
                .sorted(Comparator.comparing((ModernInternet x) -> drawKey(x.date, x.period)).reversed())
                .map(x -> item("miPlayDate", x.date, "miPlayPeriod", x.period, "miModern", x.modern, "miInternet", x.internet))
                .collect(Collectors.toList()));
        m.put("holiday_list", data.holidays.stream().sorted(Comparator.comparing((Holiday h) -> h.date))
                .map(h -> item("holidayDate", h.date, "holidayDesc", h.desc, "holidayYear", h.year))
                .collect(Collectors.toList()));
        Hot h2 = newest(data.hot2D), h3 = newest(data.hot3D);
        m.put("twoDeHotId", nz(h2.id));
        m.put("twoDeHotDate", nz(h2.date));
        m.put("twoDeHotPeriod", nz(h2.period));
        m.put("twoDeHotDay", nz(h2.day));
        m.put("twoDeHotDtm", nz(h2.createdAt));
        m.put("twode_hot_list", h2.numbers.stream().map(n -> item("hnHotId", h2.id, "hnNumb", n)).collect(Collectors.toList()));
        m.put("thrDeHotId", nz(h3.id));
        m.put("thrDeHotDate", nz(h3.date));
        m.put("thrDeHotDay", nz(h3.day));
        m.put("thrDeHotDtm", nz(h3.createdAt));
        m.put("thrde_hot_list", h3.numbers.stream().map(n -> item("thrHotId", h3.id, "thrHotNumb", n)).collect(Collectors.toList()));
        return ok(m);
    }

    private static Hot newest(List<Hot> hots) {
        Function<Hot, String> key = h -> drawKey(h.date, h.period) + nz(h.createdAt);
        return hots.stream().max(Comparator.comparing(key)).orElse(new Hot());
    }

    // --- token, sign-in, profile ---

    private Map<String, Object> updateToken(JsonObject b) {
        String token = str(b, "token").trim();
        if (token.isEmpty()) return error("token is missing");
        if (!tokens.contains(token)) tokens.add(token);
        return ok(Map.of("token", token));
    }

    private User user(String profileId) {
        return data.users.stream().filter(u -> u.profileId.equals(profileId)).findFirst().orElse(null);
    }

    private Map<String, Object> login(JsonObject b) {
        String username = str(b, "username"), password = str(b, "password");
        User u = data.users.stream().filter(x -> x.username.equals(username)).findFirst().orElse(null);
        if (u == null || username.isEmpty() || !u.password.equals(password)) return error("Wrong username or password.");
        String serverId = UUID.randomUUID().toString();
        sessions.put(serverId, u.profileId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serverId", serverId);
        m.putAll(item("profileId", u.profileId, "fullname", u.fullname, "username", u.username, "mobile", u.mobile,
                "email", u.email, "amCommi", u.amCommi, "pmCommi", u.pmCommi, "amPrize", u.amPrize, "pmPrize", u.pmPrize,
                "planId", u.planId, "planEnd", u.planEnd, "licenseKey", u.licenseKey, "timezone", u.timezone, "roleId", u.roleId));
        return ok(m);
    }

    private Map<String, Object> logout(JsonObject b) {
        String serverId = str(b, "serverId"), profileId = str(b, "profileId");
        if (serverId.isEmpty() || !profileId.equals(sessions.get(serverId))) return error("No such session.");
        sessions.remove(serverId);
        return ok(Map.of());
    }

    private Map<String, Object> updateProfile(JsonObject b) {
        String profileId = str(b, "profileId");
        User u = user(profileId);
        if (u == null || !sessions.containsValue(profileId)) return error("Not signed in.");
        u.fullname = str(b, "fullname");
        u.amCommi = str(b, "amCommi");
        u.pmCommi = str(b, "pmCommi");
        u.amPrize = str(b, "amPrize");
        u.pmPrize = str(b, "pmPrize");
        return ok(item("profileId", u.profileId, "fullname", u.fullname, "amCommi", u.amCommi, "pmCommi", u.pmCommi,
                "amPrize", u.amPrize, "pmPrize", u.pmPrize));
    }

    private Map<String, Object> changePassword(JsonObject b) {
        User u = user(nz(sessions.get(str(b, "serverId"))));
        if (u == null) return error("Not signed in.");
        String current = str(b, "currentPassword"), next = str(b, "newPassword");
        if (!u.password.equals(current)) return error("The current password is wrong.");
        if (next.isEmpty()) return error("The new password is empty.");
        u.password = next;
        return ok(Map.of());
    }
}
