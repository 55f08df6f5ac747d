package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** The news app's application, named in the manifest. */
public class XSBApplication extends XSBCoreApplication {
    /** Whether statistics have been started. */
    public static boolean initSW;

    /** The distribution channel of this build. */
    public String getChannel() {
        return getString(R.string.xsb_app_channel);
    }

    @Override
    public boolean isInterceptResponse(BaseTask<?> task, Object receiver, int netRequestCode, boolean isSuccess,
                                       boolean isFromCache, Object... args) {
        return IsInterceptResponse.Companion.isInterceptResponse(this, task, receiver, netRequestCode, isSuccess, isFromCache, args);
    }
}
