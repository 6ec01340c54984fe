// Stand-in for the app's backend server: a small HTTP server on a loopback port, data held in memory.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the calls the app makes, with the JSON shapes its beans read (Errcode 100 = success).
 * Accounts: user/get/vcode issues a code (the "SMS", read back with {@link #lastCode}) that
 * user/register and user/reset-passwd check; user/login checks the password and sets a session
 * cookie that every later user/ call must carry, else Errcode 123. system/app-version/valid says
 * whether a version is still valid and where the latest package is; /download/ serves it; /html/
 * serves the help pages. The run logs the app posts (quick check, detection, fuel) are kept, see {@link #logs()}.
 * Each area's other calls are {@link Route}s added with {@link #route}.
 * {@link #start()} points the app at it through the "honeywell.server" system property.
 */
public class Backend {

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Each account's cars, as the Data of user/get/carinfo. */
    public final Map<String, JsonArray> cars = new ConcurrentHashMap<>();
    /** Each account's tire sensors by Vin (T1..T4 codes; an unbound wheel missing), as car/get/tire/mac lists them. */
    public final Map<String, Map<String, JsonObject>> tireMacs = new ConcurrentHashMap<>();
    /** Each account's tire wear by Vin (T1..T4, each {"Losses": {...}, "RecentData": [...]}); no car = 109. */
    public final Map<String, Map<String, JsonObject>> tireLosses = new ConcurrentHashMap<>();
    /** The newest app version; older ones are invalid. */
    public volatile String latestVersion = "1.0";
    /** Calls by path; those in {@link #signedIn} need the login session, else Errcode 123. */
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    /** The run logs posted, text (the multipart body) by path, oldest first. */
    private final Map<String, String> logs = new LinkedHashMap<>();

    /**
     * One call the app made: method, path, query, JSON body (or null), the body as sent (a JSON array, a
     * multipart upload ...) and the phone of its session (or null).
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final String text;
        public final String user;

        Call(String method, String path, Map<String, String> query, JsonObject body, String text, String user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.text = text;
            this.user = user;
        }
    }

    /** Answers one call with the JSON the app reads. */
    public interface Route {
        JsonObject answer(Call call) throws IOException;
    }

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // A run's log goes, without a session, to /{tenant}/{user}/{date}/{kind}/{file}.
        for (String kind : new String[]{"quickcheck", "detection", "fuel"}) {
            openRoute("/*/*/*/" + kind + "/*", call -> {
                synchronized (logs) {
                    logs.put(call.path, call.text);
                }
                return result(100);
            });
        }
        CarCalls.install(this);
        HudCalls.install(this);
        AccessoryCalls.install(this);
        TireCalls.install(this);
        ObdCalls.install(this);
        FuelCalls.install(this);
        DiagnosisCalls.install(this);
    }

    /** The run logs posted so far, text (the multipart body) by path, oldest first. */
    public Map<String, String> logs() {
        synchronized (logs) {
            return new LinkedHashMap<>(logs);
        }
    }

    /** Adds a call that needs the login session. A "*" in the path stands for any one of its parts. */
    public void route(String path, Route route) {
        routes.put(path, route);
        signedIn.add(path);
    }

    /** Adds a call that answers without a session (a "*" as for {@link #route}). */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts the server and points the app at it. */
    public Backend start() {
        server.start();
        System.setProperty("honeywell.server", url());
        return this;
    }

    public void stop() {
        System.clearProperty("honeywell.server");
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last verification code sent to this phone, as the user would read it in the SMS. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public void addUser(String phone, String password) {
        passwords.put(phone, password);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String text = readBody(ex);
        JsonObject body = text.startsWith("{") ? gson.fromJson(text, JsonObject.class) : null;
        String route = routeFor(path);
        try {
            if (path.startsWith("/html/")) {
                send(ex, 200, "text/html", "<html><body><h1>Help</h1><p>Connect the OBD adapter, then open the car-data tab.</p></body></html>");
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", "PK-stand-in-package " + path);
            } else if (path.equals("/system/app-version/valid")) {
                String version = str(body, "Version");
                JsonObject r = result(100);
                r.addProperty("IsValid", latestVersion.equals(version));
                r.addProperty("LatestVersion", url() + "/download/app-" + latestVersion + ".apk");
                json(ex, r);
            } else if (path.equals("/user/get/vcode")) {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(query.getOrDefault("UserName", ""), code);
                json(ex, result(100));
            } else if (path.equals("/user/register")) {
                json(ex, register(body));
            } else if (path.equals("/user/reset-passwd")) {
                json(ex, reset(body));
            } else if (path.equals("/user/login")) {
                login(ex, body);
            } else if (route != null && (!signedIn.contains(route) || user(ex) != null)) {
                json(ex, routes.get(route).answer(new Call(ex.getRequestMethod(), path, query, body, text, user(ex))));
            } else if (user(ex) == null) {
                json(ex, result(123));
            } else {
                send(ex, 404, "text/plain", "no such call: " + path);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "UserName");
        if (!checkCode(phone, str(body, "Vcode"))) return result(103);
        if (passwords.containsKey(phone)) return result(104);
        passwords.put(phone, str(body, "Passwd"));
        return result(100);
    }

    private JsonObject reset(JsonObject body) {
        String phone = str(body, "UserName");
        if (!checkCode(phone, str(body, "Vcode"))) return result(103);
        if (!passwords.containsKey(phone)) return result(115);
        passwords.put(phone, str(body, "NewPasswd"));
        return result(100);
    }

    private void login(HttpExchange ex, JsonObject body) throws IOException {
        String phone = str(body, "UserName");
        if (!passwords.containsKey(phone)) {
            json(ex, result(115));
        } else if (!passwords.get(phone).equals(str(body, "Passwd"))) {
            json(ex, result(117));
        } else {
            String session = Long.toHexString(random.nextLong());
            sessions.put(session, phone);
            ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
            json(ex, result(100));
        }
    }

    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** The phone of the session the request's cookie names, or null. */
    private String user(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("session") && sessions.containsKey(kv[1])) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    public static JsonObject result(int errcode) {
        JsonObject r = new JsonObject();
        r.addProperty("Errcode", errcode);
        return r;
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The route added for this path, itself or as a pattern. */
    private String routeFor(String path) {
        if (routes.containsKey(path)) return path;
        for (String p : routes.keySet()) {
            if (p.contains("*") && path.matches(p.replace(".", "\\.").replace("*", "[^/]*"))) return p;
        }
        return null;
    }

    private String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toString("UTF-8").trim();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
