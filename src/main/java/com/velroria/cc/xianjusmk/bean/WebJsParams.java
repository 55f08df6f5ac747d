/*
 * Public fields only, read and written directly with no checks.
 */
package com.velroria.cc.xianjusmk.bean;

/** Replies of the app and device queries, and the argument of wxMiniProgram. */
public class WebJsParams {
    public String version, sysVersion, model, bundleId, UDID;
    public String userName, path, type;
}
