/*
 * Holder for the arguments of every bridge call. Each call reads only the fields it needs, and the
 * rest stay null. Share arguments sit in the nested ShareDataBean under data.
 */
package com.velroria.cc.xianjusmk.bean;

import java.util.List;

/** Arguments of the page's bridge calls (filled by Gson). */
public class XJbean {
    /**
     * Every value is a String, including coordinates and index, so callers parse numbers
     * themselves.
     */
    private String sign, certNO, name, url, phone, body, title, toggle, channel, index;
    private String latitude, longitude, address, userName, password, servAddr, sourceType, number;
    /**
     * images stays null when a call sends none.
     */
    private List<String> images;
    /**
     * Nested share payload, reached through getData.
     */
    private ShareDataBean data;

    public String getSign() { return sign; }
    public String getCertNO() { return certNO; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getPhone() { return phone; }
    public String getBody() { return body; }
    public String getTitle() { return title; }
    public String getToggle() { return toggle; }
    public String getChannel() { return channel; }
    public String getIndex() { return index; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getAddress() { return address; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public String getServAddr() { return servAddr; }
    public String getSourceType() { return sourceType; }
    public String getNumber() { return number; }
    public List<String> getImages() { return images; }
    public ShareDataBean getData() { return data; }

    /**
     * A share's title, text, icon address and link; any of them may be null.
     */
    public static class ShareDataBean {
        private String shareTitle, shareContent, shareIconURL, shareURL;

        public String getShareTitle() { return shareTitle; }
        public String getShareContent() { return shareContent; }
        public String getShareIconURL() { return shareIconURL; }
        public String getShareURL() { return shareURL; }
    }
}
