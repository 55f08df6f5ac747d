/*
 * Two callbacks, one for success and one for failure, each receiving a message.
 */
package com.pribevan.xsb_news;

/**
 * Hears how saving a picture to the gallery ended.
 */
public interface NewsPicSavedListener {
    void hasSaved(String msg);

    void onSaveImageFailed(String msg);
}
