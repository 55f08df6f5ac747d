// Stand-in for the ads module's callback (com.pribevan.hz_ads.AdCallback); ads are not rebuilt.
package com.pribevan.hz_ads;

import com.pribevan.hz_ads.model.AdResult;
import com.pribevan.hz_ads.model.ErrorEnum;

import java.util.List;

public interface AdCallback {
    void onGetAds(List<AdResult> list);

    void onError(String msg);

    void onNoAds(ErrorEnum errorEnum);
}
