// Stand-in for the backend's fuel calls: the fuel-consumption script for the OBD SDK.
package host;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * car/scripts/fuelcons?CarType=.. answers {Version, Script} with the fuel script the app ships (src/main/assets/yh.js),
 * for every car type. A fuel run's log (multipart, part "upload_file", to
 * /{tenant}/{user}/{date}/fuel/android_fuel_{VIN}_{time}.{mode}) is kept with the backend's run logs.
 */
public final class FuelCalls {

    private FuelCalls() {
    }

    static void install(Backend backend) {
        backend.route("/car/scripts/fuelcons", call -> {
            JsonObject r = Backend.result(100);
            r.addProperty("Version", "1");
            r.addProperty("Script", new String(Files.readAllBytes(Paths.get("src/main/assets/yh.js")), StandardCharsets.UTF_8));
            return r;
        });
    }
}
