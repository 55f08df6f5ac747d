// Stand-in for the ESSC SDK's logger essclib...net.LogUtils (the SDK is served by no registry).
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
