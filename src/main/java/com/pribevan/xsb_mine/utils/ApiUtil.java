/*
 * Creates the MineApi service lazily on the first api() call, then returns that same instance on
 * every later call.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;

/** The mine pages' HTTP API. */
public class ApiUtil {
    private static MineApi api;

    public static MineApi api() {
        if (api == null) {
            api = CreateTaskFactory.createService(MineApi.class);
        }
        return api;
    }
}
