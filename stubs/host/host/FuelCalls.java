// Stand-in for the backend's fuel calls: the fuel-consumption script for the OBD SDK, and the fuel runs' log uploads.
package host;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * car/scripts/fuelcons?CarType=.. answers {Version, Script} with the fuel script the app ships (src/main/assets/yh.js),
 * for every car type. A fuel run's log is posted (multipart, part "upload_file") to
 * /{tenant}/{user}/{date}/fuel/android_fuel_{VIN}_{time}.{mode}, without a session: it is kept with its path.
 */
public final class FuelCalls {

    /** The fuel logs each backend took: path, then the body as posted. */
    private static final Map<Backend, List<String[]>> LOGS = new WeakHashMap<>();

    private FuelCalls() {
    }

    static void install(Backend backend) {
        List<String[]> logs = new CopyOnWriteArrayList<>();
        synchronized (LOGS) {
            LOGS.put(backend, logs);
        }
        backend.route("/car/scripts/fuelcons", call -> {
            JsonObject r = Backend.result(100);
            r.addProperty("Version", "1");
            r.addProperty("Script", new String(Files.readAllBytes(Paths.get("src/main/assets/yh.js")), StandardCharsets.UTF_8));
            return r;
        });
        backend.openRoute("/*/*/*/fuel/*", call -> {
            logs.add(new String[]{call.path, call.text});
            return Backend.result(100);
        });
    }

    /** The fuel logs this backend took, oldest first: each its path and the body as posted. */
    public static List<String[]> logs(Backend backend) {
        synchronized (LOGS) {
            return LOGS.get(backend);
        }
    }
}
