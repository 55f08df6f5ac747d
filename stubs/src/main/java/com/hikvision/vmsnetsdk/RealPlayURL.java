// Stand-in for the Hikvision VMS SDK's live URL pair (the SDK is served by no registry): url1 the
// private URL, url2 the public one.
package com.hikvision.vmsnetsdk;

public class RealPlayURL {
    private String url1;
    private String url2;

    public String getUrl1() { return url1; }
    public String getUrl2() { return url2; }
    public void setUrl1(String url) { url1 = url; }
    public void setUrl2(String url) { url2 = url; }
}
