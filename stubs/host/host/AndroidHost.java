// Stand-in for the part of Android that Robolectric leaves to its host: running the services the app starts.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.honeywell.cardiagnose.cardata.terminal.OBDService;
import com.honeywell.obd.detection.DetectionService;
import com.honeywell.obd.fuel.FuelService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What Android does for the app that Robolectric does only when told. */
public final class AndroidHost {

    /**
     * The app's bound services, which Robolectric binds itself (robolectric.bindRealServices: created at the first
     * bind, destroyed after the last unbind); it records each bind as a start too.
     */
    private static final List<Class<? extends Service>> BOUND = Arrays.asList(OBDService.class, DetectionService.class, FuelService.class);
    /** The services the app started that run now, by class name. */
    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static int startId;

    private AndroidHost() {
    }

    /**
     * Android's part of startService and stopService, which Robolectric only records: stops the services the
     * app asked to stop, then creates (once) and starts the ones it asked to start.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runServices(Application app) {
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<?> service = running.remove(stop.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            // A bind recorded as a start starts nothing.
            if (BOUND.stream().anyMatch(c -> c.getName().equals(name))) continue;
            ServiceController service = running.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class) Class.forName(name), start).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(name, service);
            }
            service.withIntent(start).startCommand(0, ++startId);
        }
    }

    /** Stops the started services still running, as Android does when the app's process ends. */
    public static void stopServices() {
        for (ServiceController<?> service : running.values()) service.destroy();
        running.clear();
    }
}
