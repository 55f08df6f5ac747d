// Stand-in for the ads SDK's tracked events (com.ads.adscore.model.AdsEvent).
package com.ads.adscore.model;

public enum AdsEvent {
    CLICK, IMP
}
