// Stand-in for Android's camera service telling torch-mode changes: later, on the callback's handler, as Android does (Robolectric's own shadow calls back at once, inside setTorchMode).
package host;

import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;

/** Use with {@code @Config(shadows = ShadowTorchCameraManager.class)}; cameras are added as with ShadowCameraManager. */
@Implements(CameraManager.class)
public class ShadowTorchCameraManager extends ShadowCameraManager {

    @Implementation
    @Override
    protected void registerTorchCallback(final CameraManager.TorchCallback callback, Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.myLooper());
        super.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(final String cameraId, final boolean enabled) {
                target.post(() -> callback.onTorchModeChanged(cameraId, enabled));
            }
        }, handler);
    }
}
