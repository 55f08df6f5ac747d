// Stand-in for the ads SDK's tracking address of an ad (com.ads.adscore.model.Tracking).
package com.ads.adscore.model;

public class Tracking {
    public String url;
}
