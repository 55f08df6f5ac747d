// Stand-in for the ads module (com.pribevan.hz_ads.AdsUtil) over the ads SDK; ads are not rebuilt, so
// an article's channel never has ads and the callback hears that at once.
package com.pribevan.hz_ads

import com.pribevan.hz_ads.model.ErrorEnum

object AdsUtil {
    fun getArticleAds(channelId: String?, callback: AdCallback) {
        callback.onNoAds(ErrorEnum.NO_ADS)
    }
}
