// Stand-in for the backend's OBD calls: each account's bound adapters, and the parse script for the OBD SDK.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * user/obd/list (the China path, and /user/obd/list with UserAccount for oversea: the same path) lists the
 * adapter names bound to the signed-in account; user/obd/bind adds {"ObdName"} (113 without one, 125 - the adapter's
 * licence - unless it is HON and 12 characters), user/obd/unbind removes it.
 * car/scripts/parse?CarType=.. answers {Version, Script} with the parse script the app ships
 * (src/main/assets/parse_0102.jpg), for every car type.
 */
public final class ObdCalls {

    /** Bound adapter names by account, for each backend. */
    private static final Map<Backend, Map<String, List<String>>> BOUND = new WeakHashMap<>();

    private ObdCalls() {
    }

    static void install(Backend backend) {
        Map<String, List<String>> bound = new ConcurrentHashMap<>();
        synchronized (BOUND) {
            BOUND.put(backend, bound);
        }
        backend.route("/user/obd/list", call -> {
            JsonArray list = new JsonArray();
            for (String name : names(bound, call.user)) list.add(name);
            JsonObject r = Backend.result(100);
            r.add("List", list);
            return r;
        });
        backend.route("/user/obd/bind", call -> {
            String name = Backend.str(call.body, "ObdName");
            if (name == null || name.isEmpty()) return Backend.result(113);
            if (!AccessoryCalls.licensed(name, "HON")) return Backend.result(125);
            List<String> names = names(bound, call.user);
            if (!names.contains(name)) names.add(name);
            return Backend.result(100);
        });
        backend.route("/user/obd/unbind", call -> {
            names(bound, call.user).remove(Backend.str(call.body, "ObdName"));
            return Backend.result(100);
        });
        backend.route("/car/scripts/parse", call -> {
            JsonObject r = Backend.result(100);
            r.addProperty("Version", "1");
            r.addProperty("Script", script());
            return r;
        });
    }

    /** Binds an adapter to an account, as the app's bind call does. */
    public static void bind(Backend backend, String user, String obdName) {
        synchronized (BOUND) {
            names(BOUND.get(backend), user).add(obdName);
        }
    }

    private static List<String> names(Map<String, List<String>> bound, String user) {
        return bound.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
    }

    private static String script() throws IOException {
        return new String(Files.readAllBytes(Paths.get("src/main/assets/parse_0102.jpg")), StandardCharsets.UTF_8);
    }
}
