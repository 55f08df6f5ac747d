package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;

/**
 * The app shell's requests.
 */
public interface Api {
    /*** 首页底部导航配置 **/
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("app_version_customize_config/home")
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();

    /*** app功能开关 **/
    @GET("app_feature_switch/list")
    BaseTask<RT<MainFunctionSwitcherResponse>> getFunctionSwitchList();

    /*** 签到状态 **/
    @GET("sign/status")
    BaseTask<RT<Object>> getSignStatus();
}
