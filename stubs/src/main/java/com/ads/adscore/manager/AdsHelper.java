// Stand-in for the ads SDK's helper (com.ads.adscore.manager.AdsHelper); ads are not rebuilt: a deeplink
// opens with a view intent (else the click address), and tracking is written to the log.
package com.ads.adscore.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ads.adscore.model.Tracking;

import java.util.List;

public class AdsHelper {
    private static final AdsHelper INSTANCE = new AdsHelper();

    public static AdsHelper getInstance() {
        return INSTANCE;
    }

    public void adsJump(Activity activity, String url, String deeplink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
        } catch (RuntimeException e) {
            if (url != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void upAdsEvent(String event, List<Tracking> tracking) {
        Log.i("AdsHelper", event + " " + tracking.size());
    }
}
