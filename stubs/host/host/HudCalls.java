// Stand-in for the HUD maker's device server (checkIsValid, updateSoftType), answered by the backend stand-in.
package host;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device server as DeviceChecker calls it: GET with the query parameters serialNumber (or the MAC), type and
 * orgCode, answered in its own lower-case JSON. checkIsValid answers success with data.softType for a certified
 * HUD, else errorCode "100" (not certified); updateSoftType stores a certified HUD's new soft type.
 */
public final class HudCalls {
    private static final Map<Backend, HudCalls> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** Certified HUDs: serial number (or MAC) to soft type. */
    public final Map<String, Integer> certified = new ConcurrentHashMap<>();
    /** What checkIsValid was asked about, in order. */
    public final List<String> checks = new CopyOnWriteArrayList<>();

    static void install(Backend backend) {
        HudCalls calls = new HudCalls();
        ALL.put(backend, calls);
        backend.openRoute("/hud-app/hud/equipment/checkIsValid", call -> calls.check(call.query));
        backend.openRoute("/hud-app/hud/equipment/updateSoftType", call -> calls.update(call.query));
    }

    /** The device server of this backend. */
    public static HudCalls of(Backend backend) {
        return ALL.get(backend);
    }

    private JsonObject check(Map<String, String> query) {
        String id = query.get("serialNumber");
        checks.add(String.valueOf(id));
        Integer softType = id == null ? null : certified.get(id);
        JsonObject r = new JsonObject();
        r.addProperty("success", softType != null);
        if (softType == null) {
            r.addProperty("errorCode", "100");
            r.addProperty("errorMsg", "device not certified");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("softType", softType);
            r.add("data", data);
        }
        return r;
    }

    private JsonObject update(Map<String, String> query) {
        String id = query.get("serialNumber");
        String type = query.get("type");
        boolean ok = id != null && certified.containsKey(id) && type != null && type.matches("\\d+");
        if (ok) {
            certified.put(id, Integer.valueOf(type));
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", ok);
        return r;
    }
}
