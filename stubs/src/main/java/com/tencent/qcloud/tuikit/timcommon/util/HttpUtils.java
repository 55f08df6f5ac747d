// Stand-in for Tencent IM TUIKit's HTTP helper (not served). The IM service is not rebuilt: asking for
// its config always fails, as with no IM service, so the app falls back to a config it kept.
package com.tencent.qcloud.tuikit.timcommon.util;

public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailed(String error, int code);
    }

    public static HttpUtils getInstance() {
        return instance;
    }

    public void fetchImConfig(Callback<Object> callback) {
        callback.onFailed("IM服务不可用", -1);
    }
}
