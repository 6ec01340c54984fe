// Stand-in for the backend's detection calls: the score of an uploaded detection, the car's history and data flow, trouble-code texts, run logs.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * car/upload/metadata reads the raw replies of a full detection (decoded with the parse script the backend
 * serves, src/main/assets/parse_0102.jpg) and scores them: the battery from its voltage before the engine
 * starts (v0) and while idling (v4), the coolant from its temperature at idle and its warm-up (initial and
 * idle 01 05, over a minute or more), the engine from the mode 06 misfire counts of each cylinder, carbon
 * from the throttle opening at idle, safety from the trouble codes (03, 07, 0A), emissions from the fuel
 * trims; oil life needs the mileage, which is not uploaded ("NO DATA"). Scores run 0-100, graded Excellent
 * (90), Good (80), Fair (60), Poor (40), Bad; the star ratings are H (90), M (60), L. The score and the data
 * flow are kept as the car's history under the upload's TimeStamp, per account. car/get/history/detection
 * pages it newest first (109 before the first), car/get/data-stream gives one record's data flow,
 * car/faultcode describes the codes it is sent (a JSON array).
 */
public final class DiagnosisCalls {


    /** Mode 01 data flow: PID, group, name. */
    private static final String[][] FLOW = {
            {"01 42", "电源控制", "Control module voltage (V)"},
            {"01 05", "温度控制", "Coolant temperature (°C)"},
            {"01 0F", "温度控制", "Intake air temperature (°C)"},
            {"01 46", "温度控制", "Ambient air temperature (°C)"},
            {"01 0B", "压力控制", "Intake manifold pressure (kPa)"},
            {"01 33", "压力控制", "Barometric pressure (kPa)"},
            {"01 0C", "发动机监控", "Engine speed (rpm)"},
            {"01 04", "发动机监控", "Engine load (%)"},
            {"01 0E", "发动机监控", "Timing advance (°)"},
            {"01 1F", "发动机监控", "Run time since start (s)"},
            {"01 11", "动力控制", "Throttle position (%)"},
            {"01 0D", "动力控制", "Vehicle speed (km/h)"},
            {"01 10", "动力控制", "Air flow (g/s)"},
            {"01 06", "净化及排放监控", "Short-term fuel trim (%)"},
            {"01 07", "净化及排放监控", "Long-term fuel trim (%)"},
            {"01 2F", "净化及排放监控", "Fuel level (%)"}};
    private static final String[] GROUPS = {"车辆信息", "电源控制", "温度控制", "压力控制", "故障监控", "氧传感器",
            "发动机监控", "动力控制", "净化及排放监控"};

    /** Generic SAE J2012 codes: code, description, solution. */
    private static final String[][] CODES = {
            {"P0128", "Coolant thermostat (coolant temperature below thermostat regulating temperature)", "Replace the thermostat; check the coolant temperature sensor."},
            {"P0133", "O2 sensor circuit slow response (bank 1 sensor 1)", "Check for exhaust leaks, then replace the oxygen sensor."},
            {"P0171", "System too lean (bank 1)", "Check for intake air leaks, the air flow sensor and the fuel pressure."},
            {"P0172", "System too rich (bank 1)", "Check the injectors, the fuel pressure regulator and the air filter."},
            {"P0300", "Random/multiple cylinder misfire detected", "Check the spark plugs, ignition coils and injectors."},
            {"P0301", "Cylinder 1 misfire detected", "Check cylinder 1's spark plug, ignition coil and injector."},
            {"P0302", "Cylinder 2 misfire detected", "Check cylinder 2's spark plug, ignition coil and injector."},
            {"P0303", "Cylinder 3 misfire detected", "Check cylinder 3's spark plug, ignition coil and injector."},
            {"P0304", "Cylinder 4 misfire detected", "Check cylinder 4's spark plug, ignition coil and injector."},
            {"P0420", "Catalyst system efficiency below threshold (bank 1)", "Check the oxygen sensors, then replace the catalytic converter."},
            {"P0442", "Evaporative emission system leak detected (small leak)", "Check the fuel cap seal and the EVAP hoses."},
            {"P0505", "Idle air control system malfunction", "Clean the throttle body and the idle air control valve."},
            {"P0562", "System voltage low", "Test the battery and the alternator's charging."}};

    private DiagnosisCalls() {
    }

    static void install(Backend backend) {
        // Each account's records by Vin, newest last: {time, score, flow}.
        Map<String, Map<String, List<JsonObject>>> records = new ConcurrentHashMap<>();
        backend.route("/car/upload/metadata", call -> {
            String vin = Backend.str(call.body, "Vin"), time = Backend.str(call.body, "TimeStamp");
            if (vin == null || time == null) return Backend.result(113);
            JsonObject record;
            Context cx = Context.enter();
            try {
                record = new Detection(cx, call.body).record();
            } finally {
                Context.exit();
            }
            record.addProperty("time", time);
            records.computeIfAbsent(call.user, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(vin, k -> new CopyOnWriteArrayList<>()).add(record);
            JsonObject r = Backend.result(100);
            r.add("Data", record.get("score"));
            return r;
        });
        backend.route("/car/get/history/detection", call -> {
            List<JsonObject> list = history(records, call);
            if (list.isEmpty()) return Backend.result(109);
            int from = Integer.parseInt(call.query.getOrDefault("StartIndex", "0"));
            int count = Integer.parseInt(call.query.getOrDefault("ItemNumber", "20"));
            JsonArray page = new JsonArray();
            for (int i = list.size() - 1 - from; i >= 0 && page.size() < count; i--) {
                JsonObject item = new JsonObject();
                item.add("score", list.get(i).get("score"));
                item.add("time", list.get(i).get("time"));
                page.add(item);
            }
            JsonObject r = Backend.result(100);
            r.add("Data", page);
            return r;
        });
        backend.route("/car/get/data-stream", call -> {
            for (JsonObject record : history(records, call)) {
                if (record.get("time").getAsString().equals(call.query.get("TimeStamp"))) {
                    JsonObject r = Backend.result(100);
                    r.add("Data", record.get("flow"));
                    return r;
                }
            }
            return Backend.result(109);
        });
        backend.route("/car/faultcode", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement code : JsonParser.parseString(call.text).getAsJsonArray()) {
                for (String[] c : CODES) {
                    if (c[0].equalsIgnoreCase(code.getAsString().trim())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("FaultCode", c[0]);
                        item.addProperty("FaultDesc", c[1]);
                        item.addProperty("Solution", c[2]);
                        found.add(item);
                    }
                }
            }
            JsonObject r = Backend.result(100);
            r.add("Data", found);
            return r;
        });
    }

    private static List<JsonObject> history(Map<String, Map<String, List<JsonObject>>> records, Backend.Call call) {
        Map<String, List<JsonObject>> cars = records.get(call.user);
        List<JsonObject> list = cars == null ? null : cars.get(call.query.getOrDefault("Vin", ""));
        return list == null ? new ArrayList<>() : list;
    }

    /** One uploaded detection, its replies decoded by the parse script. */
    private static final class Detection {
        private final JsonObject upload;
        private final Context cx;
        private final Scriptable scope;
        private final String atdpn;
        /** The data flow by group, in the order the detail page lists them. */
        private final Map<String, JsonArray> flow = new LinkedHashMap<>();

        Detection(Context cx, JsonObject upload) throws IOException {
            this.cx = cx;
            this.upload = upload;
            cx.setOptimizationLevel(-1);
            scope = cx.initStandardObjects();
            cx.evaluateString(scope, new String(Files.readAllBytes(Paths.get("src/main/assets/parse_0102.jpg")),
                    StandardCharsets.UTF_8), "parse_0102", 1, null);
            atdpn = call("export_ATDPN", Backend.str(upload, "ATDPN"));
            for (String g : GROUPS) flow.put(g, new JsonArray());
        }

        JsonObject record() {
            item("车辆信息", "VIN", Backend.str(upload, "Vin"));
            item("车辆信息", "OBD protocol", atdpn);
            JsonObject score = new JsonObject();
            JsonObject misfire = misfire(), faults = faults();
            score.add("Battery", battery());
            score.add("Coolant", coolant());
            score.add("Missfire", misfire);
            score.add("FaultCode", faults);
            score.add("Integrated", integrated(misfire, faults));
            for (String[] f : FLOW) {
                String raw = raw(upload.get("Others"), f[0]);
                if (raw != null) item(f[1], f[2], value(f[0], raw));
            }
            for (JsonElement e : upload.getAsJsonArray("OxygenSensor")) {
                for (Map.Entry<String, JsonElement> o : e.getAsJsonObject().entrySet()) {
                    item("氧传感器", "O2 sensor " + o.getKey(), value(o.getKey(), o.getValue().getAsString()));
                }
            }
            JsonObject template = new JsonObject();
            for (Map.Entry<String, JsonArray> g : flow.entrySet()) {
                if (g.getValue().size() > 0) template.add(g.getKey(), g.getValue());
            }
            JsonObject record = new JsonObject();
            record.add("score", score);
            record.add("flow", template);
            return record;
        }

        /** A script function's result, "NO DATA" for a missing reply or function. */
        private String call(String function, Object... args) {
            Object f = scope.get(function, scope);
            if (!(f instanceof Function) || args[0] == null) return "NO DATA";
            return Context.toString(((Function) f).call(cx, scope, scope, args));
        }

        /** A reply's value by its command ("AT RV", "01 0C" ...); 01 1F comes as seconds already. */
        private String value(String pid, String raw) {
            return pid.equals("01 1F") ? raw : call("export_" + pid.replace(" ", ""), raw);
        }

        private static double number(String value) {
            try {
                return Double.parseDouble(value.split("&&")[0]);
            } catch (NumberFormatException | NullPointerException e) {
                return Double.NaN;
            }
        }

        /** The raw reply of the first entry of pid in an array of {pid: raw}, or null. */
        private static String raw(JsonElement array, String pid) {
            if (array == null || !array.isJsonArray()) return null;
            for (JsonElement e : array.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(pid)) return o.get(pid).getAsString();
            }
            return null;
        }

        /** The first voltage of one of the Battery arrays (v0 before the start ... v4 at idle). */
        private double volts(String key) {
            JsonElement list = upload.getAsJsonObject("Battery").get(key);
            for (String pid : new String[]{"AT RV", "01 42"}) {
                String raw = raw(list, pid);
                if (raw != null) return number(value(pid, raw));
            }
            return Double.NaN;
        }

        private JsonObject battery() {
            double rest = volts("v0"), idle = volts("v4");
            item("电源控制", "Battery voltage before the start (V)", Double.isNaN(rest) ? "NO DATA" : String.valueOf(rest));
            item("电源控制", "Battery voltage at idle (V)", Double.isNaN(idle) ? "NO DATA" : String.valueOf(idle));
            if (Double.isNaN(rest) && Double.isNaN(idle)) return graded("NO DATA", "NO DATA");
            int score = 100;
            String v0 = "NO DATA", v4 = "NO DATA";
            if (rest > 13) {
                v0 = "The engine was already running at the start.";
            } else if (rest >= 12.4) {
                v0 = String.format(Locale.US, "Battery charged (%.1f V before the start).", rest);
            } else if (!Double.isNaN(rest)) {
                score -= rest >= 12 ? 20 : 40;
                v0 = String.format(Locale.US, "Battery low (%.1f V before the start): charge or replace it.", rest);
            }
            if (idle < 13.2) {
                score -= 40;
                v4 = String.format(Locale.US, "Not charging at idle (%.1f V): check the alternator and its belt.", idle);
            } else if (idle > 14.8) {
                score -= 30;
                v4 = String.format(Locale.US, "Overcharging at idle (%.1f V): check the voltage regulator.", idle);
            } else if (!Double.isNaN(idle)) {
                v4 = String.format(Locale.US, "Charging normally at idle (%.1f V).", idle);
            }
            JsonObject b = graded(String.valueOf(score), score >= 90 ? "The battery and its charging are in good order."
                    : "The battery or its charging needs attention.");
            b.addProperty("V0 Evaluation", v0);
            b.addProperty("V4 Evaluation", v4);
            return b;
        }

        private JsonObject coolant() {
            JsonObject c = upload.getAsJsonObject("Coolant");
            double start = number(value("01 05", raw(c.get("initialValue"), "01 05")));
            double idle = number(value("01 05", raw(c.get("idleValue"), "01 05")));
            double seconds = number(raw(c.get("idleValue"), "01 1F"));
            if (Double.isNaN(start) || Double.isNaN(idle)) return graded("NO DATA", "NO DATA");
            double perMinute = (idle - start) * 60 / Math.max(1, seconds);
            if (idle > 110) return graded("40", "Overheating: check the coolant level, the fan and the thermostat.");
            if (idle >= 80) return graded("100", "At working temperature.");
            if (!(seconds >= 60)) return graded("90", "Still warming up: too short a run to judge the thermostat.");
            if (perMinute >= 3) return graded("100", String.format(Locale.US, "Warms up normally (%.0f °C a minute).", perMinute));
            return perMinute > 0 ? graded("75", "Warms up slowly: the thermostat may stay open.")
                    : graded("50", "Does not warm up: check the thermostat and the coolant temperature sensor.");
        }

        /** Mode 06 misfire monitor A1 + cylinder, in records of 9 bytes: the counts of tests 0B (last ten trips) and 0C (this trip). */
        private JsonObject misfire() {
            JsonObject m = new JsonObject();
            int worst = -1, worstCylinder = 0;
            for (int cylinder = 1; cylinder <= 12; cylinder++) {
                String pid = String.format("06 %02X", 0xA1 + cylinder), raw = raw(upload.get("Missfire"), pid);
                if (raw == null) continue;
                List<Integer> b = new ArrayList<>();
                for (Object v : (NativeArray) ((Function) scope.get("replyBytes", scope)).call(cx, scope, scope, new Object[]{raw, pid})) {
                    b.add(((Number) v).intValue());
                }
                int history = -1, current = -1;
                for (int i = b.indexOf(0x46) + 1; i > 0 && i + 8 < b.size(); i += 9) {
                    if (b.get(i + 1) == 0x0B) history = 256 * b.get(i + 3) + b.get(i + 4);
                    if (b.get(i + 1) == 0x0C) current = 256 * b.get(i + 3) + b.get(i + 4);
                }
                if (current < 0) continue;
                int score = Math.max(0, 100 - 10 * current - 2 * Math.max(0, history));
                m.addProperty("M" + cylinder + " Score", String.valueOf(score));
                item("发动机监控", String.format("失火监控%02d", cylinder), Math.max(0, history) + "&&" + current);
                if (worst < 0 || score < worst) {
                    worst = score;
                    worstCylinder = cylinder;
                }
            }
            String text = worst < 0 ? "NO DATA" : worst == 100 ? "No misfires." : "Cylinder " + worstCylinder
                    + " misfires: check its spark plug, ignition coil and injector.";
            m.addProperty("PMF", worst < 0 ? "NO DATA" : String.valueOf(worst));
            m.addProperty("PMF Grade", worst < 0 ? "NO DATA" : grade(worst));
            m.addProperty("PMF Evaluation", text);
            m.addProperty("PMF Evaluation 1", text);
            return m;
        }

        private JsonObject faults() {
            JsonObject f = new JsonObject();
            String[][] modes = {{"03", "当前故障码"}, {"07", "未解决故障码"}, {"0A", "永久故障码"}};
            int count = 0;
            for (String[] mode : modes) {
                String codes = call("export_" + mode[0], raw(upload.get("Others"), mode[0]), atdpn);
                f.addProperty(mode[0], codes);
                if (!codes.contains("NO DATA")) count += codes.split("&&").length;
                item("故障监控", mode[1], codes);
            }
            f.addProperty("Grade", count == 0 ? "None" : count + " codes");
            return f;
        }

        private JsonObject integrated(JsonObject misfire, JsonObject faults) {
            JsonObject i = new JsonObject();
            double throttle = number(value("01 11", raw(upload.getAsJsonObject("Coolant").get("idleValue"), "01 11")));
            int carbon = (int) Math.max(0, Math.min(100, 100 - 4 * (throttle - 15)));
            i.addProperty("Carbon", Double.isNaN(throttle) ? "NO DATA" : String.valueOf(carbon));
            i.addProperty("Carbon Grade", Double.isNaN(throttle) ? "NO DATA" : grade(carbon));
            i.addProperty("Carbon Evaluation", Double.isNaN(throttle) ? "NO DATA" : carbon >= 80 ? "Little carbon: the throttle closes normally at idle."
                    : String.format(Locale.US, "Carbon build-up: the throttle stays %.0f %% open at idle; clean the throttle body.", throttle));
            i.addProperty("Oil Lifetime", "NO DATA");
            i.addProperty("Oil Lifetime Grade", "NO DATA");
            i.addProperty("Oil Lifetime Evaluation", "NO DATA");
            String pmf = misfire.get("PMF").getAsString();
            if (!pmf.equals("NO DATA")) {
                rating(i, "Driving Comfort Level", Integer.parseInt(pmf));
                rating(i, "Power Performace", Double.isNaN(throttle) ? Integer.parseInt(pmf) : (Integer.parseInt(pmf) + carbon) / 2);
            }
            int safety = 100;
            int[] weight = {30, 15, 10};
            String[] modes = {"03", "07", "0A"};
            for (int k = 0; k < 3; k++) {
                String codes = faults.get(modes[k]).getAsString();
                if (!codes.contains("NO DATA")) safety -= weight[k] * codes.split("&&").length;
            }
            rating(i, "Safty Performance", Math.max(0, safety));
            double trims = number(value("01 06", raw(upload.get("Others"), "01 06")))
                    + number(value("01 07", raw(upload.get("Others"), "01 07")));
            if (!Double.isNaN(trims)) {
                int emissions = (int) Math.max(0, 100 - 3 * Math.max(0, Math.abs(trims) - 5));
                if (!faults.get("0A").getAsString().contains("NO DATA")) emissions = Math.max(0, emissions - 20);
                rating(i, "Environmental Emissions", emissions);
            }
            return i;
        }

        private void item(String group, String name, String value) {
            JsonObject item = new JsonObject();
            item.addProperty(name, value);
            flow.get(group).add(item);
        }

        private static JsonObject graded(String score, String evaluation) {
            JsonObject o = new JsonObject();
            o.addProperty("Score", score);
            o.addProperty("Grade", score.equals("NO DATA") ? "NO DATA" : grade(Integer.parseInt(score)));
            o.addProperty("Evaluation", evaluation);
            return o;
        }

        private static String grade(int score) {
            return score >= 90 ? "Excellent" : score >= 80 ? "Good" : score >= 60 ? "Fair" : score >= 40 ? "Poor" : "Bad";
        }

        private static void rating(JsonObject integrated, String key, int score) {
            integrated.addProperty(key, String.valueOf(score));
            integrated.addProperty(key + " Evaluation", score >= 90 ? "H" : score >= 60 ? "M" : "L");
        }
    }
}
