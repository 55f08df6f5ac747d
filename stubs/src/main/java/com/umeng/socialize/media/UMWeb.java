// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (served by no registry): a web link to share.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public UMImage thumb;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
}
