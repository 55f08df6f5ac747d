/*
 * Key names only. XJAPP.startApp uses PACKAGE_NAME and JUMP_PATH as the intent extra keys for the
 * host package and its login screen.
 */
package com.velroria.cc.xianjusmk;

/**
 * Keys shared by the host app and this module: the user JSON keys appended to the page address, and
 * the extras naming the host's login screen.
 */
public class AppVariable {
    public static final String XJLOGININFOUSERIDKEY = "userId";
    public static final String XJDATAPAGEPATHNAME = "pagePath";
    public static final String PACKAGE_NAME = "packageName";
    public static final String JUMP_PATH = "jumpPath";
}
