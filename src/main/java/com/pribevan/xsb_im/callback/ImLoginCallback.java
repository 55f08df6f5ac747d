/*
 * Callback pair reporting chat sign-in success, or the failure code and text.
 */
package com.pribevan.xsb_im.callback;

/**
 * Hears how signing in to the chat service ended.
 */
public interface ImLoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}
