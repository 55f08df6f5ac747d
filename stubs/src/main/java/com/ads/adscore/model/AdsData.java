// Stand-in for the ads SDK's ad content (com.ads.adscore.model.AdsData); ads are not rebuilt.
package com.ads.adscore.model;

import java.util.List;

public class AdsData {
    private final String clickUrl, deeplink, imageUrl;
    private final List<Tracking> tracking;

    public AdsData(String clickUrl, String deeplink, String imageUrl, List<Tracking> tracking) {
        this.clickUrl = clickUrl;
        this.deeplink = deeplink;
        this.imageUrl = imageUrl;
        this.tracking = tracking;
    }

    public String getClickUrl() { return clickUrl; }
    public String getDeeplink() { return deeplink; }
    public String getImageUrl() { return imageUrl; }
    public List<Tracking> getTracking() { return tracking; }
}
