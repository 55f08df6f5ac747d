package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * The requests that the list rows send themselves.
 */
public interface NewsCommonApi {
    /*** 取消关注/关注 **/
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);
}
