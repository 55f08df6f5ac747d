// Stand-in for the Hikvision VMS SDK's live URL pair (the SDK is served by no registry): c()/a() the
// private URL, d()/b() the public one.
package com.hikvision.vmsnetsdk;

public class RealPlayURL {
    private String url1;
    private String url2;

    public String a() { return url1; }
    public String b() { return url2; }
    public void c(String url) { url1 = url; }
    public void d(String url) { url2 = url; }
}
