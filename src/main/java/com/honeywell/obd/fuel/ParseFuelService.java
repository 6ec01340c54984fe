/*
 * Evaluates calls into a caller-supplied JavaScript source inside a hidden WebView. The
 * constructor wraps the source in a script element and loads it. Each public method formats a call
 * to a model-specific function, such as Model3_Sampling, passing its arguments as quoted string
 * literals, and parseJS evaluates that call and hands the quote-stripped result to the ParseBack.
 * Loading is asynchronous, so a call issued before the page finishes loading may not find the
 * functions.
 */
package com.honeywell.obd.fuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.obd.callback.ParseBack;

import java.util.List;

public class ParseFuelService {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public ParseFuelService(Context context, String html) {
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null,
                getHtmlData(html),
                "text/html",
                "utf-8", null);
    }

    /**
     * Puts the source after an empty body inside a text/javascript script element, so var a=1;
     * becomes <html><body></body><script ...> then var a=1;</script></html>. The given text must
     * therefore be plain script, not markup.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><body></body><script type=\"text/javascript\">\n";
        String tail = "</script></html>";
        return head + bodyHTML + tail;
    }

    /**
     * evaluateJavascript delivers the result as JSON, so a string result such as 12.5 arrives as
     * "12.5" with its quotes. Every double quote is removed here, and a JavaScript undefined or
     * null comes back as the text null.
     */
    private void parseJS(String js, ParseBack back) {
        webView.evaluateJavascript(js, s -> {
            Log.i("123", js + "=====>" + s);
            String replace = s.replace("\"", "");
            back.onSuccess(replace);
        });
    }

    public void getPids(String model, ParseBack back) {
        // Model "3" gives Model3_Instructions().
        String js = String.format("Model%s_Instructions()", model);
        parseJS(js, back);
    }

    public void getSampling(String obd, String model, String noState, String unit,
                            List<String> pids, ParseBack back) {
        StringBuilder sb = new StringBuilder()
                .append(String.format("Model%s_Sampling(", model))
                .append("\"")
                .append(obd.replace("\\", "\\\""))
                .append("\"")
                .append(",")
                .append(String.format("\"%s\"", noState))
                .append(",")
                .append(String.format("\"%s\"", unit))
                .append(",");
        initValues(sb, pids);
        sb.append(")");
        Log.i("123", sb.toString());
        parseJS(sb.toString(), back);
    }

    /**
     * Appends each pid as a quoted literal, with a comma after all but the last, so [010C, 010D]
     * gives "010C","010D". An empty list appends nothing, leaving the comma the callers add before
     * the closing parenthesis.
     */
    private void initValues(StringBuilder sb, List<String> pids) {
        for (int i = 0; i < pids.size(); i++) {
            if (i == pids.size() - 1) {
                sb.append(String.format("\"%s\"", pids.get(i)));
            } else {
                sb.append(String.format("\"%s\",", pids.get(i)));
            }
        }
    }

    public void averageGasCons(String obd, String model, String unit,
                               List<String> pids, ParseBack back) {
        StringBuilder sb = new StringBuilder()
                .append(String.format("Model%s_AverageGasCons(", model))
                .append("\"")
                .append(obd.replace("\\", "\\\""))
                .append("\"")
                .append(",")
                .append(String.format("\"%s\"", unit))
                .append(",");
        initValues(sb, pids);
        sb.append(")");
        Log.i("123", sb.toString());
        parseJS(sb.toString(), back);
    }

    public void instantGasCons(String model, String unit,
                               List<String> pids, ParseBack back) {
        // Unlike the other two builders, this passes no OBD text: the unit comes first, then the
        // pids, as in Model3_InstantGasCons("L","010C").
        StringBuilder sb = new StringBuilder()
                .append(String.format("Model%s_InstantGasCons(", model))
                .append(String.format("\"%s\"", unit))
                .append(",");
        initValues(sb, pids);
        sb.append(")");
        Log.i("123", sb.toString());
        parseJS(sb.toString(), back);
    }

}
