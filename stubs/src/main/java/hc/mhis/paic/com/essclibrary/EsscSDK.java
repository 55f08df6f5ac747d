// Stand-in for the ESSC (electronic social-security card) SDK's entry EsscSDK (the SDK is
// served by no registry; a sign-in service, so not rebuilt): opens the card page in EsscSDKActivity, a
// plain web host whose page answers through ESSC.onResult(json).
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Intent;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {
    private static final EsscSDK INSTANCE = new EsscSDK();
    ESSCCallBack callBack;

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Activity activity, String url, ESSCCallBack callBack) {
        this.callBack = callBack;
        activity.startActivity(new Intent(activity, EsscSDKActivity.class).putExtra("url", url));
    }
}
