// Stand-in for the ads module's ad (com.pribevan.hz_ads.model.AdResult): where it goes in an article and
// what it shows.
package com.pribevan.hz_ads.model;

import com.ads.adscore.model.AdsData;

public class AdResult {
    private final AdsModel adsModel;
    private final AdsData adsData;

    public AdResult(AdsModel adsModel, AdsData adsData) {
        this.adsModel = adsModel;
        this.adsData = adsData;
    }

    public AdsModel getAdsModel() {
        return adsModel;
    }

    public AdsData getAdsData() {
        return adsData;
    }

    /** The ad's id, its place in the article (1 above the title to 4 below the share row) and its order there. */
    public static class AdsModel {
        private final int id, articlePicPosition, positionSort;

        public AdsModel(int id, int articlePicPosition, int positionSort) {
            this.id = id;
            this.articlePicPosition = articlePicPosition;
            this.positionSort = positionSort;
        }

        public int getId() { return id; }
        public int getArticlePicPosition() { return articlePicPosition; }
        public int getPositionSort() { return positionSort; }
    }
}
