// Stand-in for the phone's camera pointed at a printed code: hands the open scanner a picture of a QR code.
package host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

/** What the camera sees when the user holds a device's QR label in front of a scanner screen. */
public final class Camera {

    private Camera() {
    }

    /** Shows this text, printed as a QR code, to each scanner the screen holds. */
    public static void show(FragmentActivity screen, String text) {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int size = code.getWidth();
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) pixels[y * size + x] = code.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        Bitmap frame = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) ((CaptureFragment) f).onFrame(frame);
        }
    }
}
