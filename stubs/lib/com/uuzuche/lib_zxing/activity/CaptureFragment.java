// Stand-in for lib_zxing (com.uuzuche.lib_zxing): CaptureFragment, the scanner; its host hands it camera frames, decoded with ZXing.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the layout set by {@link CodeUtils#setFragmentArgs} (else an empty preview area). There is no
 * camera driver here: whoever plays the camera calls {@link #onFrame} with each picture taken.
 */
public class CaptureFragment extends Fragment {
    /** The context of the fragment whose camera is open, for the torch; null when none is. */
    static Context openCamera;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        openCamera = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        openCamera = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    /** One camera frame: a code found in it goes to onAnalyzeSuccess, a frame without one to onAnalyzeFailed. */
    public void onFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        String text;
        try {
            text = new MultiFormatReader().decode(bitmap).getText();
        } catch (NotFoundException e) {
            text = null;
        }
        if (analyzeCallback == null) {
            return;
        }
        if (text != null) {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
