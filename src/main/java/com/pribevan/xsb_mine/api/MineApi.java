/*
 * Declares the client-side contract for the personal "mine" area's server calls: profile,
 * favourites, reading history, tip-offs, comments, notifications, invitations, page configuration
 * and face verification. Each method binds one HTTP GET or POST path to a BaseTask whose result is
 * an RT envelope around the typed response. Parameters travel in one of three ways: in request
 * objects, in a Map body, or as String arguments that fill the path's %s placeholders in
 * declaration order. A few methods mark their request with @JSONPARAMS, and some carry
 * @MvpNetIsCache cache modes.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.bean.UnreadNotifyResponse;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.request.MineAddressEditInfoRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.request.MyStudyRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.NotifyReadRequest;
import com.pribevan.xsb_mine.request.PosterMsgRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SaveHomeTabsSetRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.VerifyRequest;
import com.pribevan.xsb_mine.request.WorkNotifyRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HomeTabsSetListResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageNotifyCommentResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineAddressResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.MineRecommendItemResponse;
import com.pribevan.xsb_mine.response.MineRecommendNewsResponse;
import com.pribevan.xsb_mine.response.MineVipGradeItemResponse;
import com.pribevan.xsb_mine.response.MineVipGradeResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.response.VerifyResponse;
import com.pribevan.xsb_mine.response.VerifyResultResponse;
import com.pribevan.xsb_mine.response.WorkNotifyBean;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Several paths are declared more than once with different response types, so one endpoint is read
 * into different views. For example, user_mumber/account_detail backs four methods and myPage/list
 * backs two. app_feature_switch/list backs both the deprecated getFeatureSwitchList and
 * getFunctionSwitchList. Placeholder order matters: getVipGradeItem fills id then page, and
 * getNotifyDetail fills notify_id then channel_id, so swapping arguments sends wrong values. The
 * unread and work-notify lists use ONLY_IF_SUCCESS_WITH_TIME caching, while the mine page
 * configuration and feature switches use AFTER. Face verification comes as init and describe
 * calls, each with a parallel openjs path.
 */
public interface MineApi {
    //我的页面
    @GET("app_feature_switch/list")
    @Deprecated
    BaseTask<RT<MineFragmentResponse>> getFeatureSwitchList();

    //我的推荐列表
    @GET("myPage/list")
    BaseTask<RT<MineRecommendNewsResponse>> getRecommendNews();

    //我的推荐条目列表
    @GET("myPage/list")
    BaseTask<RT<MineRecommendItemResponse>> getRecommendItems();

    //我的入驻 推荐频道和推荐标签
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getMcnChannelsTags();

    //我的入驻 爆料投稿
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelationWithMcn(ReportMcnNewsRequest request);

    //我的主页 用户更新简介
    @POST("account/intro")
    BaseTask<RT<Object>> updateIntro(Map<String, String> body);

    //意见反馈 提交
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> addSuggest(SubmitRequest request);

    //我的爆料 列表
    @GET("account/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getRevelationList(MineBrokeNewsRequest request);

    //我的爆料 删除爆料
    @POST("account/revelation_delete")
    BaseTask<RT<BaseResponse>> deleteRevelation(MineBrokeNewsRequest request);

    //我的爆料 爆料投稿
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelation(ReportNewsRequest request);

    //我的爆料 MCN列表
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest request);

    //我的爆料 MCN删除爆料
    @POST("account/mcn/delete")
    BaseTask<RT<BaseResponse>> deleteMcn(MineBrokeNewsRequest request);

    //我的爆料 MCN爆料投稿
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> addMcnRevelation(ReportMcnNewsRequest request);

    //我的消息 全部已读
    @POST("message/read_all")
    BaseTask<RT<Unit>> readAllMessages();


    //消息 评论点赞
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest request);

    //消息 删除评论
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    //消息列表 删除动态
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest request);

    // 客户端发稿提醒发稿人
    @GET("forum_message/check")
    BaseTask<RT<BaseResponse>> checkForumMessage(PosterMsgRequest request);

    //我的主页获取用户信息
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineFragmentResponse>> getMineAccountDetail();

    // 我的主页获取用户地址信息
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineAddressResponse>> getAccountDetail();

    //我的主页设置用户地址信息与个人简介
    @POST("user_mumber/update_address")
    BaseTask<RT<BaseResponse>> updateAddress(MineAddressEditInfoRequest request);

    // 我的主页会员主页 我的(会员信息)
    @GET("user_mumber/account_detail?id=%s&page=%s")
    BaseTask<RT<MineVipGradeItemResponse>> getVipGradeItem(String id, String page);

    // 我的主页会员等级界面 会员信息与会员权益列表
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineVipGradeResponse>> getVipGrade();

    // 我的主页用户自定义设置用户名称
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickName(NicknameRequest request);

    // 我的主页用户更新头像
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updatePortrait(AvatarRequest request);

    // 我的主页用户获取头像列表
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getPortraitList();

    // 清空收藏文章与视频
    @GET("favorite/collect/clear")
    BaseTask<RT<BaseResponse>> clearCollect();

    // 我的主页收藏文章与视频的列表
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getCollectList(MinePageRequest request);

    // 我的主页收藏和取消 文章，视频
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> addFavourite(MineFavouriteRequest request);

    // 我的主页收藏活动的列表
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getCollectActivityList(MinePageRequest request);

    // 清空阅读历史
    @GET("article/history/clear")
    BaseTask<RT<BaseResponse>> clearReadHistory();

    // 文章阅读历史列表
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getReadHistory(MineBrokeNewsRequest request);

    // 我的课堂列表
    @GET("zj-female/me/classrooms")
    BaseTask<RT<MineMyClassesListResponse>> getMyClassrooms();

    // 我的课程列表
    @GET("zj-female/me/courses")
    BaseTask<RT<MineMyCoursesListResponse>> getMyCourses(MyStudyRequest request);

    // 我的主页个人主页动态列表
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest request);

    // 帖子动态列表
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getThreadDynamicList(MinePageRequest request);

    // 我的主页我的评论列表
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest request);

    // 消息中心-动态
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotice(MinePageRequest request);

    // 我的主页 -传播,点赞评论
    @GET("chuanbo/chuanbo_list")
    BaseTask<RT<MineMessageNotifyResponse>> getChuanboList(MessageNotifyListRequest request);

    //我的主页 -我的发布的分享详情---评论跟点赞
    @GET("notify/preview?notify_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyPreview(String notifyId);

    //我的主页 -我的发布的分享详情---评论跟点赞
    @GET("notify/detail?notify_id=%s&channel_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyDetail(String notifyId, String channel_id);

    // 我的主页 -单个分享详情---评论跟点赞
    @GET("notify/my_comment")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getMyNotifyComments(MessageNotifyDetailCommentRequest request);

    // 推送消息,传播我的点赞与分享
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest request);

    // 我的主页 -对分享评论
    @POST("notify/comment")
    BaseTask<RT<MessageNotifyCommentResponse>> commentNotify(MessageNotifyCommentRequest request);

    // 我的主页 -对分享删除评论
    @POST("notify/del_comment")
    BaseTask<RT<BaseResponse>> deleteNotifyComment(MessageNotifyCommentRequest request);

    // 我的主页 -对分享点赞
    @POST("notify/like")
    BaseTask<RT<BaseResponse>> likeNotify(MessageNotifyCommentRequest request);

    // 我的主页 -对分享阅读标记
    @POST("notify/read")
    BaseTask<RT<BaseResponse>> readNotify(MessageNotifyDetailReadRequest request);

    // 消息未读列表
    @GET("notify/unread_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS_WITH_TIME)
    BaseTask<RT<UnreadNotifyResponse>> getUnreadNotifyList();

    //我的收藏（bbs）
    @GET("bbs/api/mine/listCollect?current=%s")
    BaseTask<RT<MineFavouriteResponse>> getBbsCollectList(String current);

    //我的收藏（bbs）-删除所有收藏
    @GET("bbs/api/post/clear/collect")
    BaseTask<RT<BaseResponse>> clearBbsCollect();

    //我的收藏（bbs）-删除
    @GET("bbs/api/post/collect?id=%s")
    BaseTask<RT<BaseResponse>> collectBbsPost(String id);

    //bbs个人中心-我的回复
    @GET("bbs/api/mine/listReply?current=%s")
    BaseTask<RT<MineCommentResponse>> getBbsReplyList(String current);

    //bbs我的回复删除
    @POST("bbs/api/reply/delete")
    BaseTask<RT<String>> deleteBbsReply(DeleteCommentRequest request);

    // 我的工作alive消息未读列表
    @GET("work_notify/unread_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS_WITH_TIME)
    BaseTask<RT<UnreadNotifyResponse>> getUnreadWorkNotifyList();

    // 我的工作alive消息标记已读
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS_WITH_TIME)
    @POST("work_notify/read")
    BaseTask<RT<Object>> readWorkNotify(NotifyReadRequest request);

    // 我的工作alive消息列表
    @GET("work_notify/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS_WITH_TIME)
    BaseTask<RT<List<WorkNotifyBean>>> getWorkNotifyList(WorkNotifyRequest request);

    //更新推荐码
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest request);

    //更新返现回填码
    @POST("account/update_back_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateBackRefCode(InvitationCodeRequest request);

    //用户邀请列表
    @GET("account/my_inviter_list")
    BaseTask<RT<MineInvitationMeListResponse>> getMyInviterList(MyInvitationListRequest request);

    //邀请开关
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getFirstLogin();

    //我的页面配置
    @GET("app_version_customize_config/mine")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineFragmentResponse>> getMineFragment();
    //app功能开关
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitchList();
    //获取默认下标
    @GET("app_version_customize_config/account_default_top_module_index")
    BaseTask<RT<HomeTabsSetListResponse>> getDefaultTopModuleIndex();
    //保存修改顺序信息
    @POST("app_version_customize_config/account_default_top_module_index")
    BaseTask<RT<Object>> saveDefaultTopModuleIndex(@JSONPARAMS SaveHomeTabsSetRequest request);

    //人脸识别 初始化响应
    @POST("face_verify/init")
    BaseTask<RT<VerifyResponse>> initFaceVerify(@JSONPARAMS VerifyRequest request);

    //人脸识别 开放平台 初始化响应
    @POST("openjs/face_verify/init")
    BaseTask<RT<VerifyResponse>> initOpenFaceVerify(@JSONPARAMS VerifyRequest request);

    //人脸识别 认证结果查询
    @GET("face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> describeFaceVerify(String certifyId);

    //人脸识别 认证结果查询 开放平台专用
    @GET("openjs/face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> describeOpenFaceVerify(String certifyId);
}
