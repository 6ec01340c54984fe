package com.honeywell.cardiagnose.parse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.obd.callback.ParseBack;

import java.io.IOException;
import java.io.InputStream;

/**
 * The all-sensor parse script in a WebView: the script OBDService keeps in preferences
 * "PidScripts" under "allsensor", else the asset parse_0102.jpg (which holds JS text).
 */
public class HoneywellParseOversea {

    private Context context;
    private WebView webView;

    public HoneywellParseOversea(Context context) {
        this.context = context;
    }

    /**
     * Loads the script; it must run before any query.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadJs() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PidScripts", Context.MODE_PRIVATE);
        String script = sharedPreferences.getString("allsensor", "");
        if (script.isEmpty()) {
            script = readAsset("parse_0102.jpg");
        }
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null,
                "<html><body></body><script type=\"text/javascript\">\n" + script + "</script></html>",
                "text/html",
                "utf-8", null);
    }

    /**
     * Calls the script's export_all_oxygen_sensors_name(); back gets a JSON array of
     * {"cmd_for_01", "cn_name", "en_name"} objects.
     */
    public void getAllOxygenSensorsName(ParseBack back) {
        webView.evaluateJavascript("export_all_oxygen_sensors_name();", s -> {
            String replace = s.replace("\\", "");
            replace = replace.replace("\"[", "[");
            replace = replace.replace("]\"", "]");
            back.onSuccess(replace);
        });
    }

    private String readAsset(String name) {
        try (InputStream is = context.getAssets().open(name)) {
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), "utf-8");
        } catch (IOException e) {
            return "";
        }
    }
}
