/*
 * Evaluates PID-decoding and quick-check functions of a caller-supplied JavaScript source in a
 * hidden WebView. Its PID methods match those of ParsePidService. Each quick_ method formats a
 * call to one named function, passing its arguments as quoted string literals, and hands the
 * quote-stripped result to the ParseBack. The three coolant steps are separate calls, and no order
 * among them is enforced here.
 */
package com.honeywell.obd.pid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.obd.callback.ParseBack;

public class QuickPidService {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public QuickPidService(Context context, String html) {
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadDataWithBaseURL(null,
                getHtmlData(html),
                "text/html",
                "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><body></body><script type=\"text/javascript\">\n";
        String tail = "</script></html>";
        return head + bodyHTML + tail;
    }


    public void parsePid(String pid, String pidCode, ParseBack back) {
        parseJS(getName(pid, pidCode), back);

    }

    /**
     * Pid "01 05" and code "41 05" give export_0105("41 05").
     */
    private String getName(String pid, String pidCode) {
        return "export_" + pid.replace(" ", "") + "(\"" + pidCode + "\")";
    }

    public void parsePid0100(String pid, String pidCode, ParseBack back) {
        Log.e("CLJ", "parsePid0100 " + pid);
        pidCode = "export_01_pid_sets(\"" + pid + "\", \"" + pidCode + "\");";
        parseJSNew(pidCode, back);
    }

    public void parsePid0200(String pid, String pidCode, ParseBack back) {
        Log.e("CLJ", "parsePid0200 ");
        parseJS("export_01_pid_sets(\"00\", \"01 0041 00 CAN ERROR FF 41 00 00 11 88 88 FF\");", back);
    }

    private void parseJS(String js, ParseBack back) {
        Log.i("123", js);
        webView.evaluateJavascript(js, s -> {
            Log.i("123", s);
            // All double quotes are removed from the JSON result, including any inside a returned
            // string.
            String replace = s.replace("\"", "");
            back.onSuccess(replace);
        });
    }

    private void parseJSNew(String js, ParseBack back) {
        Log.i("123", "parseJSNew " + js);
        webView.evaluateJavascript(js, s -> {
            Log.i("123", "parseJSNew " + s);
            // Removes every backslash, then the quotes just outside brackets, so returned array
            // text arrives as plain JSON such as ["a"].
            String replace = s.replace("\\", "");
            replace = replace.replace("\"[", "[");
            replace = replace.replace("]\"", "]");
            back.onSuccess(replace);
        });
    }

    public void quick_battery_parse(String data, String ech, ParseBack back) {
        // Data "A" and ech "B" give quick_battery_detection("A", "B");
        String call = "quick_battery_detection(\"" + data + "\", \"" + ech + "\");";
        parseJS(call, back);
    }

    public void quick_coolant_parse1(String data, String speed, String temp, ParseBack back) {
        // Arguments keep the order data, speed, temp, as in quick_coolant_detection_step1("A",
        // "B","C");. Steps 2 and 3 differ only in the function name.
        String call = "quick_coolant_detection_step1(\"" + data + "\", \"" + speed + "\",\"" + temp + "\");";
        parseJS(call, back);
    }

    public void quick_coolant_parse2(String data, String speed, String temp, ParseBack back) {
        String call = "quick_coolant_detection_step2(\"" + data + "\", \"" + speed + "\",\"" + temp + "\");";
        parseJS(call, back);
    }

    public void quick_coolant_parse3(String data, String speed, String temp, ParseBack back) {
        String call = "quick_coolant_detection_step3(\"" + data + "\", \"" + speed + "\",\"" + temp + "\");";
        parseJS(call, back);
    }

    public void quick_throttle_parse(String data, String speed, ParseBack back) {
        // Data "A" and speed "B" give quick_throttle_detection("A", "B");
        String call = "quick_throttle_detection(\"" + data + "\", \"" + speed + "\");";
        parseJS(call, back);
    }
}
