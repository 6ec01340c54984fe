// Stand-in for the phone's browser engine behind WebView: runs the page's scripts in Rhino.
package host;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page loaded with loadDataWithBaseURL has its script elements run, in order, in a fresh global scope.
 * evaluateJavascript runs the code in that scope and hands the callback, later on the main thread, the
 * result as a browser does: JSON text of the value ("null" for undefined or when the code throws).
 */
@Implements(WebView.class)
public class RhinoWebView extends ShadowWebView {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    private Scriptable page;

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        synchronized (this) {
            Context cx = enter();
            try {
                page = cx.initStandardObjects();
                Matcher m = SCRIPT.matcher(data == null ? "" : data);
                while (m.find()) {
                    try {
                        cx.evaluateString(page, m.group(1), "page", 1, null);
                    } catch (RhinoException e) {
                        Log.e("WebView", "script error: " + e.getMessage());
                    }
                }
            } finally {
                Context.exit();
            }
        }
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        String result = evaluate(script);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(result));
    }

    private synchronized String evaluate(String script) {
        if (page == null) return "null";
        Context cx = enter();
        try {
            Object value = cx.evaluateString(page, script, "evaluateJavascript", 1, null);
            Object json = value == null || value instanceof Undefined ? null : NativeJSON.stringify(cx, page, value, null, null);
            return json instanceof CharSequence ? json.toString() : "null";
        } catch (RhinoException e) {
            Log.e("WebView", "script error: " + e.getMessage());
            return "null";
        } finally {
            Context.exit();
        }
    }

    /** Interpreted: no classes are generated inside the test's class loader. */
    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }
}
