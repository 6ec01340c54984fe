package com.honeywell.cardiagnose.parse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.obd.callback.ParseBack;

/**
 * Runs a parse script in a WebView, like com.honeywell.obd.pid.ParsePidService. getParseAll hands
 * the script all eight supported-PID replies at once.
 */
public class HoneywellParse {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public HoneywellParse(Context context, String script) {
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null,
                "<html><body></body><script type=\"text/javascript\">\n" + script + "</script></html>",
                "text/html",
                "utf-8", null);
    }

    /**
     * Calls the script's export_01_pid_sets_all with a JSON array of {"set":"00","input":"<raw
     * reply>"} objects and passes its result, a JSON array, to back.
     */
    public void getParseAll(String jsonArray, ParseBack back) {
        String js = "export_01_pid_sets_all(" + jsonArray + ");";
        webView.evaluateJavascript(js, s -> {
            // The result comes back as a JSON string literal: unescape it to the array text.
            String replace = s.replace("\\", "");
            replace = replace.replace("\"[", "[");
            replace = replace.replace("]\"", "]");
            back.onSuccess(replace);
        });
    }
}
