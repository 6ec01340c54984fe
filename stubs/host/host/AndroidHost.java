// Stand-in for the part of Android that Robolectric leaves to its host: handing out the app's own bound services.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.honeywell.cardiagnose.cardata.terminal.OBDService;
import com.honeywell.obd.detection.DetectionService;
import com.honeywell.obd.fuel.FuelService;

import org.robolectric.Robolectric;

/** What Android does for the app that Robolectric does only when told. */
public final class AndroidHost {

    private AndroidHost() {
    }

    /** Creates each service the app binds to and makes bindService hand out its binder, as Android would. */
    public static void bindServices(Application app) {
        for (Class<? extends Service> c : java.util.Arrays.asList(OBDService.class, DetectionService.class, FuelService.class)) {
            Intent intent = new Intent(app, c);
            Service service = Robolectric.buildService(c, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c), service.onBind(intent));
        }
    }
}
