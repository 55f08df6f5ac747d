// Stand-in for the Alipay face SDK (com.alipay.face.api.ZIMFacade), a face-check service that no registry
// serves and that is not rebuilt. It verifies nothing by itself: getMetaInfos describes this device as
// JSON, and verify answers on the main thread with the code that the system property zim.verify.code
// names (default 1000, the capture done; the server then decides the result).
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    private static boolean installed;

    public static void install(Context context) {
        installed = true;
    }

    /** The device's meta information as JSON, or null before install. */
    public static String getMetaInfos(Context context) {
        if (!installed) return null;
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("appName", context.getPackageName())
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * No face capture happens here: the callback always gets an answer on the main thread and no
     * camera screen opens, unlike the Alipay SDK; the certify id and the other arguments are
     * ignored, and the return is always true.
     */
    public boolean verify(String certifyId, boolean useMsgBox, Map<String, Object> extParams, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = Integer.getInteger("zim.verify.code", 1000);
        response.msg = response.code == 1000 ? "success" : "stand-in code " + response.code;
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
        return true;
    }
}
