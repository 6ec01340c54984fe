package com.honeywell.obd.fuel;

import static org.junit.Assert.assertEquals;

import com.honeywell.cardiagnose.Screen;
import com.honeywell.obd.callback.ParseBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.Consumer;

import host.RhinoWebView;

/** The fuel script the app ships (yh.js), as FuelService calls it through ParseFuelService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class FuelScriptTest {

    private final ParseFuelService script = new ParseFuelService(RuntimeEnvironment.getApplication(), asset("yh.js"));

    @After
    public void tearDown() {
        Screen.close();
    }

    /** Fuel is the air (g/s) over 14.7, at 737 g a litre. */
    private static double litresPerHour(double air) {
        return air * 3600 / (14.7 * 737);
    }

    private static String twoPlaces(double x) {
        return String.format(Locale.US, "%.2f", x);
    }

    /** Litres an hour standing, litres a 100 km moving. */
    @Test
    public void instantConsumptionFromAirFlowFromLoadAndFromManifoldPressure() {
        assertEquals(twoPlaces(litresPerHour(10)), instant("A", "1.6", "800.0", "0.0", "10.0"));
        assertEquals(twoPlaces(litresPerHour(10) / 50 * 100), instant("A", "1.6", "2000.0", "50.0", "10.0"));
        // 50 % of the air 2.0 l holds at 1.184 g/l, taken in every second turn at 3000 rpm.
        assertEquals(twoPlaces(litresPerHour(0.5 * 1.184 * 2.0 * 3000 / 120)), instant("B", "2.0", "3000.0", "0.0", "50.0"));
        // 85 % of 2.0 l filled every second turn with air at 60 kPa and 25 degrees: p V / (R T) moles of 28.97 g.
        double moles = 60 * 2.0 * 0.85 / (8.314 * 298.15);
        assertEquals(twoPlaces(litresPerHour(3000 / 120.0 * moles * 28.97)), instant("C", "2.0", "3000.0", "0.0", "60.0", "25.0"));
        assertEquals("0.00", instant("A", "1.6", "NO DATA", "NO DATA", "NO DATA"));
    }

    /** Each round's rate counts until the next round: an hour at 60 km/h on 10 g/s, then an hour parked. */
    @Test
    public void runTotalAndAverage() {
        long hour = 3_600_000L;
        String state = sample("", 0, "2000.0", "60.0", "10.0");
        state = sample(state, hour / 2, "2000.0", "60.0", "10.0");
        state = sample(state, hour, "0.0", "0.0", "0.0");
        String run = sample(state, 2 * hour, "2000.0", "60.0", "10.0");
        String average = call(back -> script.averageGasCons(run, "A", "1.6", Arrays.asList("2000.0", "60.0", "10.0"), back));
        // As FuelService reads it: 3.32 l over 60 km.
        assertEquals(String.format(Locale.US, "{\"totalgas\":\"%.3f\",\"averagegas\":\"%s\"}", litresPerHour(10),
                twoPlaces(litresPerHour(10) / 60 * 100)), average.replace("\\", "\""));
    }

    private String sample(String state, long time, String... values) {
        return call(back -> script.getSampling(state, "A", "1.6", String.valueOf(1_000_000L + time), Arrays.asList(values), back));
    }

    private String instant(String model, String pl, String... values) {
        return call(back -> script.instantGasCons(model, pl, Arrays.asList(values), back));
    }

    private static String call(Consumer<ParseBack> call) {
        String[] result = {null};
        call.accept(value -> result[0] = value);
        Screen.waitFor("the script's answer", () -> result[0] != null);
        return result[0];
    }

    private static String asset(String name) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
