// Stand-in for the backend's car calls: each account's car list, car registration, change and removal.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * user/get/carinfo lists the account's cars ({@link Backend#cars}; none = 109). car/register adds one
 * {Vin, PlateNumber, EngineNumber, PL, EngineType}: 113 when a field is missing, 118 when any account already has
 * that VIN, 124 past {@link #LIMIT} cars, 107 when the server cannot tell the maker from the VIN's first three
 * characters and the body does not name brand, series and model year itself (CarBrand, CarType, Ssnf).
 * car/modify/info changes one of the account's cars, car/remove drops one (108 when the account has no car with
 * that VIN).
 */
final class CarCalls {

    /** Cars one account may register. */
    static final int LIMIT = 3;

    /** The makers the server reads from a VIN's world manufacturer code (its first three characters). */
    private static final Map<String, String> MAKERS = new HashMap<>();

    static {
        MAKERS.put("WAU", "Audi");
        MAKERS.put("WBA", "BMW");
        MAKERS.put("LHG", "Honda");
        MAKERS.put("JTD", "Toyota");
        MAKERS.put("LFV", "Volkswagen");
        MAKERS.put("LSV", "Volkswagen");
    }

    private CarCalls() {
    }

    static void install(Backend backend) {
        backend.route("/user/get/carinfo", call -> {
            JsonArray cars = backend.cars.computeIfAbsent(call.user, k -> new JsonArray());
            if (cars.size() == 0) return Backend.result(109);
            JsonObject r = Backend.result(100);
            r.add("Data", cars);
            return r;
        });
        backend.route("/car/register", call -> register(backend, call));
        backend.route("/car/modify/info", call -> {
            JsonObject car = find(backend.cars.get(call.user), Backend.str(call.body, "Vin"));
            if (car == null) return Backend.result(108);
            String[][] fields = {{"NewPlateNumber", "PlateNumber"}, {"NewEngineNumber", "EngineNumber"},
                    {"NewPL", "Pl"}, {"NewEngineType", "EngineType"}};
            for (String[] f : fields) {
                if (Backend.str(call.body, f[0]) != null) car.addProperty(f[1], Backend.str(call.body, f[0]));
            }
            return Backend.result(100);
        });
        backend.route("/car/remove", call -> {
            JsonArray cars = backend.cars.get(call.user);
            JsonObject car = find(cars, Backend.str(call.body, "Vin"));
            if (car == null) return Backend.result(108);
            cars.remove(car);
            return Backend.result(100);
        });
    }

    private static JsonObject register(Backend backend, Backend.Call call) {
        String vin = Backend.str(call.body, "Vin");
        for (String key : new String[]{"Vin", "PlateNumber", "EngineNumber", "PL", "EngineType"}) {
            if (Backend.str(call.body, key) == null) return Backend.result(113);
        }
        for (JsonArray list : backend.cars.values()) {
            if (find(list, vin) != null) return Backend.result(118);
        }
        JsonArray cars = backend.cars.computeIfAbsent(call.user, k -> new JsonArray());
        if (cars.size() >= LIMIT) return Backend.result(124);
        String brand = Backend.str(call.body, "CarBrand");
        if (brand == null) brand = MAKERS.get(vin.substring(0, Math.min(3, vin.length())));
        if (brand == null) return Backend.result(107);
        JsonObject car = new JsonObject();
        car.addProperty("Vin", vin);
        car.addProperty("PlateNumber", Backend.str(call.body, "PlateNumber"));
        car.addProperty("EngineNumber", Backend.str(call.body, "EngineNumber"));
        car.addProperty("Pl", Backend.str(call.body, "PL"));
        car.addProperty("EngineType", Backend.str(call.body, "EngineType"));
        car.addProperty("Pp", brand);
        car.addProperty("Cx", Backend.str(call.body, "CarType"));
        car.addProperty("Ssnf", Backend.str(call.body, "Ssnf"));
        cars.add(car);
        return Backend.result(100);
    }

    /** The car with this VIN in the list, or null. */
    private static JsonObject find(JsonArray cars, String vin) {
        if (cars == null || vin == null) return null;
        for (JsonElement car : cars) {
            if (vin.equals(Backend.str(car.getAsJsonObject(), "Vin"))) return car.getAsJsonObject();
        }
        return null;
    }
}
