/*
 * Collects answer data through chained put calls and serializes it into the code/msg/data
 * envelope; both bridges build their answers this way before calling evaluateJavascript. E.g. new
 * JsResponse(1).put("a", 2) gives {"code":1,"msg":"","data":{"a":2}}.
 */
package com.pribevan.web.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer handed to a page's JS: {"code": c, "msg": m, "data": {...}}; code 1 is a success.
 */
public class JsResponse {
    private final int code;
    private final String msg;
    private final JSONObject data = new JSONObject();

    public JsResponse(int code) {
        this(code, null);
    }

    public JsResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public JsResponse put(String key, Object value) {
        try {
            // A null value removes the key, so a null address is left out of data rather than sent
            // as null.
            data.put(key, value);
        } catch (JSONException e) {
            // a NaN or infinite number has no JSON form: the key is left out
        }
        return this;
    }

    public JsResponse putAll(java.util.Map<String, ?> values) {
        for (java.util.Map.Entry<String, ?> e : values.entrySet()) put(e.getKey(), e.getValue());
        return this;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("code", code).put("msg", msg == null ? "" : msg).put("data", data).toString();
        } catch (JSONException e) {
            // An empty object still keeps the generated script call well formed.
            return "{}";
        }
    }
}
