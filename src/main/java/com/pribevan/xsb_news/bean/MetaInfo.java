/*
 * Four public strings about the device and app, with no behaviour of their own.
 */
package com.pribevan.xsb_news.bean;

/** The device's meta information from the face SDK's getMetaInfos, sent to start a liveness check. */
public class MetaInfo {
    public String deviceType;
    public String deviceModel;
    public String osVersion;
    public String appName;
}
