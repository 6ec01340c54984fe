// Stand-in for the backend's tire calls: each account's tire-sensor bindings per car and the wear record per wheel.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * car/tire/bind binds one sensor {Vin, Pos "T1".."T4", Mac}, car/tires/bind all four {Vin, Tires "M1&M2&M3&M4"},
 * car/tire/unbind one {Vin, Pos}; car/get/tire/mac?Vin lists a car's sensors ({@link Backend#tireMacs}), 109 for a
 * car that never had one. 113 when a field is missing or the Vin empty, 114 for a position other than T1..T4 or a set that is not four codes, 130 (the sensor licence)
 * for a sensor ID that is not six hex digits, 119 when any car already has that sensor. user/car/tire keeps one wheel's wear: GET ?Vin&Pos, POST {Vin, Pos, Losses, RecentData} (both
 * JSON text, kept as objects), DELETE {Vin, Pos}; user/car/tires?Vin gives all four ({@link Backend#tireLosses}).
 * A car with no wear record gives 109; once it has one, a wheel not uploaded reads as LossValue -1 (none yet).
 * The oversea paths are the same with a UserAccount field, and the session names the account.
 */
final class TireCalls {

    private static final List<String> WHEELS = Arrays.asList("T1", "T2", "T3", "T4");

    private TireCalls() {
    }

    static void install(Backend backend) {
        backend.route("/car/tire/bind", call -> {
            String vin = Backend.str(call.body, "Vin");
            String pos = Backend.str(call.body, "Pos");
            String mac = Backend.str(call.body, "Mac");
            if (vin == null || vin.isEmpty() || pos == null || mac == null) return Backend.result(113);
            if (!WHEELS.contains(pos)) return Backend.result(114);
            if (boundElsewhere(backend, call.user, vin, pos, mac)) return Backend.result(119);
            sensors(backend, call.user, vin).addProperty(pos, mac);
            return Backend.result(100);
        });
        backend.route("/car/tires/bind", call -> {
            String vin = Backend.str(call.body, "Vin");
            String tires = Backend.str(call.body, "Tires");
            if (vin == null || vin.isEmpty() || tires == null) return Backend.result(113);
            String[] macs = tires.split("&");
            if (macs.length != 4) return Backend.result(114);
            for (int i = 0; i < 4; i++) {
                if (!macs[i].matches("[0-9A-Fa-f]{6}")) return Backend.result(130);
                if (boundElsewhere(backend, call.user, vin, WHEELS.get(i), macs[i])) return Backend.result(119);
            }
            for (int i = 0; i < 4; i++) sensors(backend, call.user, vin).addProperty(WHEELS.get(i), macs[i]);
            return Backend.result(100);
        });
        backend.route("/car/tire/unbind", call -> {
            String vin = Backend.str(call.body, "Vin");
            String pos = Backend.str(call.body, "Pos");
            if (vin == null || pos == null) return Backend.result(113);
            if (!WHEELS.contains(pos)) return Backend.result(114);
            sensors(backend, call.user, vin).remove(pos);
            return Backend.result(100);
        });
        backend.route("/car/get/tire/mac", call -> {
            JsonObject car = backend.tireMacs.getOrDefault(call.user, Collections.emptyMap()).get(call.query.get("Vin"));
            if (car == null) return Backend.result(109);
            JsonObject r = Backend.result(100);
            r.add("Data", car);
            return r;
        });
        backend.route("/user/car/tire", call -> {
            boolean get = call.method.equals("GET");
            String vin = get ? call.query.get("Vin") : Backend.str(call.body, "Vin");
            String pos = get ? call.query.get("Pos") : Backend.str(call.body, "Pos");
            if (vin == null || pos == null) return Backend.result(113);
            if (!WHEELS.contains(pos)) return Backend.result(114);
            Map<String, JsonObject> cars =
                    backend.tireLosses.computeIfAbsent(call.user, k -> new ConcurrentHashMap<>());
            if (get) {
                if (!cars.containsKey(vin)) return Backend.result(109);
                JsonObject r = Backend.result(100);
                r.add("Data", wheel(cars.get(vin), pos));
                return r;
            }
            if (call.method.equals("DELETE")) {
                if (cars.containsKey(vin)) cars.get(vin).remove(pos);
                return Backend.result(100);
            }
            String losses = Backend.str(call.body, "Losses");
            String recent = Backend.str(call.body, "RecentData");
            if (losses == null || recent == null) return Backend.result(113);
            JsonObject record = new JsonObject();
            record.add("Losses", JsonParser.parseString(losses));
            record.add("RecentData", JsonParser.parseString(recent));
            cars.computeIfAbsent(vin, k -> new JsonObject()).add(pos, record);
            return Backend.result(100);
        });
        backend.route("/user/car/tires", call -> {
            JsonObject car = backend.tireLosses.computeIfAbsent(call.user, k -> new ConcurrentHashMap<>())
                    .get(call.query.getOrDefault("Vin", ""));
            if (car == null) return Backend.result(109);
            JsonObject all = new JsonObject();
            for (String pos : WHEELS) all.add(pos, wheel(car, pos));
            JsonObject r = Backend.result(100);
            r.add("Data", all);
            return r;
        });
    }

    /** One account's sensors on one car, T1..T4 (an unbound wheel missing). */
    private static JsonObject sensors(Backend backend, String user, String vin) {
        return backend.tireMacs.computeIfAbsent(user, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(vin, k -> new JsonObject());
    }

    /** Whether this sensor is bound on any wheel other than this one. */
    private static boolean boundElsewhere(Backend backend, String user, String vin, String pos, String mac) {
        for (Map.Entry<String, Map<String, JsonObject>> account : backend.tireMacs.entrySet()) {
            for (Map.Entry<String, JsonObject> car : account.getValue().entrySet()) {
                for (String wheel : WHEELS) {
                    boolean here = account.getKey().equals(user) && car.getKey().equals(vin) && wheel.equals(pos);
                    if (!here && mac.equalsIgnoreCase(Backend.str(car.getValue(), wheel))) return true;
                }
            }
        }
        return false;
    }

    /** One wheel's wear record; a wheel never uploaded has none yet (-1). */
    private static JsonObject wheel(JsonObject car, String pos) {
        if (car.has(pos)) return car.getAsJsonObject(pos);
        JsonObject losses = new JsonObject();
        losses.addProperty("LossValue", -1);
        JsonObject record = new JsonObject();
        record.add("Losses", losses);
        record.add("RecentData", new JsonArray());
        return record;
    }
}
