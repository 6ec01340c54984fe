// Stand-in for the backend's accessory calls: each account's HUDs, power banks, wireless chargers and air cleaners.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The China calls (user/..., no account named) and the oversea ones (/user/..., with UserAccount) reach the same
 * paths here; both keep data under the session's account. user/accessory/list gives HUD_ID, PB_ID and PC_ID, each
 * the bound IDs joined by ';'; user/ap/list the air cleaners with the Vin each is bound to (109 when none). A bind
 * adds one ID (an air cleaner's with its car's Vin, 113 without), an unbind drops it (109 when it was not bound). A device ID of the wrong kind or length is refused
 * with the licence code the app shows: AP, PC and PB IDs are HAP, HPC or HPB and 12 characters (141, 143, 145);
 * HUD IDs have no licence code. OBD adapters are in {@link ObdCalls}, a tire set's bind in {@link TireCalls}.
 */
final class AccessoryCalls {

    /** Each account's bound IDs by kind ("HUD_ID", "PB_ID", "PC_ID"); air cleaners: AP_ID to Vin. */
    private final Map<String, Map<String, Set<String>>> ids = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> air = new ConcurrentHashMap<>();

    private AccessoryCalls() {
    }

    static void install(Backend backend) {
        AccessoryCalls calls = new AccessoryCalls();
        backend.route("/user/accessory/list", calls::list);
        backend.route("/user/ap/list", calls::airList);
        backend.route("/user/ap/bind", calls::airBind);
        backend.route("/user/ap/unbind", calls::airUnbind);
        for (String kind : new String[] {"hud", "pb", "pc"}) {
            backend.route("/user/" + kind + "/bind", call -> calls.bind(kind, call, true));
            backend.route("/user/" + kind + "/unbind", call -> calls.bind(kind, call, false));
        }
    }

    private Set<String> of(String user, String key) {
        return ids.computeIfAbsent(user, u -> new ConcurrentHashMap<>())
                .computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    private JsonObject list(Backend.Call call) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"HUD_ID", "PB_ID", "PC_ID"}) {
            data.addProperty(key, String.join(";", of(call.user, key)));
        }
        JsonObject r = Backend.result(100);
        r.add("Data", data);
        return r;
    }

    /** hud, pb or pc: the body's ID bound to or unbound from the account. */
    private JsonObject bind(String kind, Backend.Call call, boolean bind) {
        String key = kind.toUpperCase() + "_ID";
        String id = Backend.str(call.body, key);
        if (id == null || id.isEmpty()) return Backend.result(113);
        if (!bind) return Backend.result(of(call.user, key).remove(id) ? 100 : 109);
        switch (kind) {
            case "pb":
                if (!licensed(id, "HPB")) return Backend.result(145);
                break;
            case "pc":
                if (!licensed(id, "HPC")) return Backend.result(143);
                break;
        }
        of(call.user, key).add(id);
        return Backend.result(100);
    }

    static boolean licensed(String id, String prefix) {
        return id.startsWith(prefix) && id.length() == 12;
    }

    private Map<String, String> air(String user) {
        return air.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    private JsonObject airList(Backend.Call call) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : air(call.user).entrySet()) {
            JsonObject device = new JsonObject();
            device.addProperty("Vin", e.getValue());
            device.addProperty("AP_ID", e.getKey());
            data.add(device);
        }
        if (data.size() == 0) return Backend.result(109);
        JsonObject r = Backend.result(100);
        r.add("Data", data);
        return r;
    }

    private JsonObject airBind(Backend.Call call) {
        String id = Backend.str(call.body, "AP_ID");
        if (id == null) return Backend.result(113);
        if (!licensed(id, "HAP")) return Backend.result(141);
        String vin = Backend.str(call.body, "Vin");
        if (vin == null || vin.isEmpty()) return Backend.result(113);
        air(call.user).put(id, vin);
        return Backend.result(100);
    }

    /** Unbinds the air cleaners of the body's car. */
    private JsonObject airUnbind(Backend.Call call) {
        String vin = Backend.str(call.body, "Vin");
        boolean removed = air(call.user).values().removeIf(v -> v.equals(vin));
        return Backend.result(removed ? 100 : 109);
    }
}
