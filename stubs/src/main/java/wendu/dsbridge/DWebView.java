// Stand-in for DSBridge's wendu.dsbridge.DWebView (DSBridge is served by no registry): a WebView that
// lets a page call the Java objects registered with addJavascriptObject (until removeJavascriptObject) and receive their replies, and
// lets Java call the page's handlers with callHandler.
// Page side: _dsbridge.call("namespace.method", JSON.stringify({data: arg, callback: "fnName"})) returns
// a synchronous method's value; an asynchronous method (one taking a CompletionHandler) answers later
// through window[fnName](value). Java side: callHandler runs window.dsbridgeHandle(name, args, id), and
// the page answers with _dsbridge.returnValue(id, value).
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Map<Integer, OnReturnValue> pending = new HashMap<>();
    private int nextId;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id;
        synchronized (pending) {
            id = ++nextId;
            if (handler != null) pending.put(id, handler);
        }
        JSONArray array = new JSONArray();
        for (Object arg : args == null ? new Object[0] : args) array.put(arg);
        // The handler is invoked directly and is lost if the page has not defined it yet, whereas
        // DSBridge queues such calls until the page's bridge is ready.
        run("window.dsbridgeHandle&&dsbridgeHandle(" + JSONObject.quote(method) + "," + array + "," + id + ")");
    }

    private void run(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    private static String toJs(Object value) {
        if (value == null) return "null";
        if (value instanceof String) return JSONObject.quote((String) value);
        return value.toString();
    }

    public final class Bridge {
        @JavascriptInterface
        public String call(String name, String argJson) throws Exception {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            JSONObject arg = new JSONObject(argJson == null || argJson.isEmpty() ? "{}" : argJson);
            Object data = arg.opt("data");
            if (data == JSONObject.NULL) data = null;
            String callback = arg.optString("callback", null);
            // A namespace that is not registered gives null here, whereas DSBridge answers with an
            // error object whose code is -1.
            if (target == null) return null;
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
                Class<?>[] types = method.getParameterTypes();
                Object result;
                if (types.length == 2 && types[1] == CompletionHandler.class) {
                    CompletionHandler<Object> handler = value -> {
                        if (callback != null) run("window[" + JSONObject.quote(callback) + "](" + toJs(value) + ")");
                    };
                    result = method.invoke(target, data, handler);
                } else if (types.length == 1) {
                    result = method.invoke(target, data);
                } else {
                    continue;
                }
                // The bare result is returned here, whereas DSBridge wraps a synchronous reply in
                // a JSON object with code and data fields.
                return result == null ? null : result.toString();
            }
            return null;
        }

        @JavascriptInterface
        public void returnValue(int id, String value) {
            OnReturnValue handler;
            synchronized (pending) {
                handler = pending.remove(id);
            }
            if (handler != null) handler.onValue(value);
        }
    }
}
