package com.pribevan.xsb_im.utils;

/**
 * The app's IM (chat) sign-in. The IM service is not part of this app: no one is signed in to it.
 */
public class ImUtils {
    private static final ImUtils instance = new ImUtils();

    public static ImUtils getInstance() {
        return instance;
    }

    /** The IM user signed in now, or null. */
    public String getCurrentLoginUser() {
        return null;
    }
}
