// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (served by no registry): a web link to share;
// its thumbnail is dropped, as the plain send intent of ShareAction carries no picture.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) { }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
}
