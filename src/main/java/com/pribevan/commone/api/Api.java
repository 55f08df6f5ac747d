/*
 * Declares the news client's HTTP endpoints (channels, articles, live, comments, areas, community,
 * search, liveness detection, weather, sharing) as interface methods carrying @GET or @POST
 * relative paths. CreateTaskFactory.createService builds the implementation, and
 * NewsApplication.getApi caches it. Each method returns a BaseTask wrapping RT of its response
 * type, later run through CreateTaskFactory.createTask. Paths containing %s take as many String
 * parameters as placeholders. Several paths are declared more than once, differing only in
 * @MvpNetIsCache mode, so a caller chooses caching by choosing the method.
 */
package com.pribevan.commone.api;

import static com.pribevan.xsb_core_net.annotation.MvpNetIsCache.CacheMode.AFTER;
import static com.pribevan.xsb_core_net.annotation.MvpNetIsCache.CacheMode.FIRST;
import static com.pribevan.xsb_core_net.annotation.MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS;
import static com.pribevan.xsb_core_net.annotation.MvpNetIsCache.CacheMode.ONLY_TO_CACHE;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.web.bean.AccessTokenResponse;
import com.pribevan.web.bean.AppConfigRequest;
import com.pribevan.web.bean.AppConfigResponse;
import com.pribevan.web.bean.BindWechatRequest;
import com.pribevan.web.bean.BindWechatResponse;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.widget.underFloor.NewsUnderFloorResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.PARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.ai.AssistantRecommendBean;
import com.pribevan.xsb_news.ai.KeyWordBean;
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean;
import com.pribevan.xsb_news.bean.VerifyRequest;
import com.pribevan.xsb_news.bean.VerifyResponse;
import com.pribevan.xsb_news.bean.VerifyResultResponse;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.request.GetQuKanDoTaskRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.request.NewsMoreLocalNumberRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.request.QkCommentRequest;
import com.pribevan.xsb_news.request.QuanZongShareUploadRequest;
import com.pribevan.xsb_news.request.QukanCommentRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.request.SubmitCommentRequest;
import com.pribevan.xsb_news.response.CommentResponse;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_news.response.MsgResponse;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsQuKanProgramDetailResponse;
import com.pribevan.xsb_news.response.NewsQuKanProgramResponse;
import com.pribevan.xsb_news.response.NewsQuKanResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;
import com.pribevan.xsb_news.response.QukanCommentResponse;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

import java.util.List;
import java.util.Map;

/**
 * describe：所有Api在这里
 **/

public interface Api {
    //region
    //=====================================================频道页==============================================================================================

    /*** tab列表 **/
    @MvpNetIsCache(cacheMode = AFTER)
    @GET("app_nav/list")
    BaseTask<RT<NewsTabResponse>> getNavList();

    /*** 可订阅本地号列表 **/
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumbers(NewsMoreLocalNumberRequest request);

    /*** 本地号详情 **/
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelArticlesByCode(NewsListRequest request);

    /*** 本地号详情缓存 **/
    @MvpNetIsCache(cacheMode = ONLY_TO_CACHE)
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelArticlesByCodeCached(NewsListRequest request);

    /*** 本地号详情(先缓存，缓存获取不到再请求) **/
    @MvpNetIsCache(cacheMode = FIRST)
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelArticlesByCodeCacheFirst(NewsListRequest request);

    /*** 阅读时长上报 **/
    @GET("article/read_time")
    BaseTask<RT<BaseResponse>> reportReadTimeRemote(ReadTimeRequest request);

    /*** 新闻频道文章详情 **/
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelArticles(NewsListRequest request);

    /*** 新闻频道文章详情(先缓存，缓存获取不到再请求) **/
    @MvpNetIsCache(cacheMode = FIRST)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelArticlesCacheFirst(NewsListRequest request);

    /*** 新闻频道文章详情(缓存) **/
    @MvpNetIsCache(cacheMode = ONLY_TO_CACHE)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelArticlesCached(NewsListRequest request);

    /*** 政务频道文章详情 **/
    @GET("article/channel_list")
    BaseTask<RT<NewsLocalNumberDetailResponse>> getLocalNumberDetail(NewsListRequest request);

    /*** 批量订阅频道 **/
    @POST("app_nav/update_by_user")
    BaseTask<RT<BaseResponse>> updateNavByUser(BatchSubscribeRequest request);

    /*** 推荐文章前N（缓存） **/
    @MvpNetIsCache(cacheMode = ONLY_TO_CACHE)
    @GET("article/recommend_list")
    BaseTask<RT<NewsListResponse>> getCachedRecommendArticles(NewsListRequest request);

    /*** 推荐文章前N(先缓存，缓存获取不到再请求) **/
    @MvpNetIsCache(cacheMode = FIRST)
    @GET("article/recommend_list")
    BaseTask<RT<NewsListResponse>> getRecommendArticlesCacheFirst(NewsListRequest request);

    /*** 推荐文章前N **/
    @GET("article/recommend_list")
    BaseTask<RT<NewsListResponse>> getRecommendArticles(NewsListRequest request);

    /*** 置顶文章 **/
    @GET("article/dfh_channel_list")
    BaseTask<RT<NewsListResponse>> getDfhChannelList(NewsListRequest request);

    /*** 栏目地址 **/
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getSubjectGroupList(NewsDetailTopicListRequest request);

    @POST("article/y5ARqQPsd1Hu70X7Wy_9m")
    BaseTask<RT<String>> postArticleData(@JSONPARAMS Map<String, String> params);

    /*** 新闻详情 **/
    @GET("article/detail/v2")
    BaseTask<RT<NewsDetailResponse>> fetchNewsDetail(GetNewsDetailRequest request);

    /*** 新闻详情 **/
    @GET("article/detail/v2")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

    /*** 新闻点赞 **/
    @POST("favorite/like")
    BaseTask<RT<BaseResponse>> likeNews(NewsDetailZanOrCollectionRequest request);

    /*** 新闻收藏 **/
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest request);

    /*** 新闻列表横排热点接口 **/
    @GET("article/banner_list")
    BaseTask<RT<NewsHorizontalListResponse>> getBannerList(NewsHorizontalListRequest request);

    /*** 视频播放 **/
    @POST("article/video/play")
    BaseTask<RT<BaseResponse>> playArticleVideo(GetNewsVideoPlayRequest request);

    /*** 首页竖屏视频分页接口 **/
    @GET("article/video_list_more")
    BaseTask<RT<NewsListResponse>> getVerticalVideoList(NewsDetailVerticalVideoViewPagerRequest request);

    /*** 首页竖屏视频分页接口 **/
    @GET("article/video_list_more")
    BaseTask<RT<NewsListResponse>> getVerticalVideoPage(NewsDetailVerticalVideoViewPagerRequest request);

    //endregion 频道页

    //region

    //=========================================直播详情=======================================

    /*** 直播home接口 **/
    @GET("live/original/home")
    BaseTask<RT<NewsDetailLiveResponse>> getLiveHome(NewsDetailLiveRequest request);

    /*** 直播提醒列表 **/
    @GET("live/original/notice/list")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getLiveNoticeList(NewsDetailLiveRequest request);

    /*** 直播图文信息列表 **/
    @GET("live/original/information/list")
    BaseTask<RT<NewsDetailLiveInformationResponse>> getLiveInformationList(NewsDetailLiveInformationRequest request);

    /*** 直播图文信息提醒设置 **/
    @GET("live/original/notice/remind")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getLiveNoticeRemind(NewsDetailLiveRequest request);

    /*** 直播点赞 **/
    @POST("live/original/like")
    BaseTask<RT<BaseResponse>> likeLive(NewsDetailLiveRequest request);

    /*** 直播评论列表 **/
    @GET("live/original/comment/list")
    BaseTask<RT<NewsDetailLiveCommentResponse>> getLiveCommentList(NewsDetailLiveInformationRequest request);

    /*** 直播评论或者回复 **/
    @POST("live/original/comment")
    BaseTask<RT<BaseResponse>> postLiveComment(NewsDetailLiveCommentRequest request);

    //endregion 直播详情

    //region 评论

    //=========================================评论=======================================

    /*** 评论列表 **/
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> getCommentList(GetNewsCommentRequest request);

    /*** 创建评论/回复 **/
    @POST("comment/create")
    BaseTask<RT<CommentResponse>> createComment(GetNewsCommentRequest request);

    /**评论点赞**/
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(GetNewsCommentZanRequest request);


    /**
     * 举报类型
     **/
    @GET("account_complain/type")
    BaseTask<RT<List<NewsOrCommentReportBean>>> getComplaintTypes();

    /*** 举报 **/
    @POST("account_complain/create")
    BaseTask<RT<String>> createAccountComplaint(@JSONPARAMS Map<String, String> params);

    /*** 评论删除 **/
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DelNewsCommentRequest request);

    /*** 创建评论/回复新版接口，支持图片等 **/
    @POST("comment/create/v2")
    BaseTask<RT<CommentResponse>> createCommentV2(@JSONPARAMS SubmitCommentRequest request);

    //endregion

    //region

    //=========================================趣看=======================================

    /*** 趣看 详情接口 **/
    @GET("quklive/channel/info?id=%s")
    BaseTask<RT<NewsQuKanResponse>> getQuKanChannelInfo(String id);

    /*** 趣看点击滚动节目提醒 **/
    @GET("quklive/channel/item/list?id=%s&day=%s")
    BaseTask<RT<NewsQuKanProgramResponse>> getQuKanProgramList(String id, String day);

    /*** 趣看节目播放地址 **/
    @GET("quklive/channel/item/play_url?item_id=%s")
    BaseTask<RT<NewsQuKanProgramDetailResponse>> getQuKanProgramPlayUrl(String id);


    /*** 点击任务 点赞 分享按钮 **/
    @POST("user_center/do_third_task")
    BaseTask<RT<BaseResponse>> doThirdTask(GetQuKanDoTaskRequest request);

    //endregion

    //region
    //=========================================本地=======================================

    /*** 本地选项卡**/
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getAreaNav(GetNewsLocalTabRequest request);

    /*** 本地选项卡缓存**/
    @MvpNetIsCache(cacheMode = ONLY_IF_SUCCESS)
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getAreaNavCached(GetNewsLocalTabRequest request);

    /*** 所有区域列表**/
    @MvpNetIsCache(cacheMode = AFTER)
    @GET("area/list")
    BaseTask<RT<OtherCityListResponse>> getAllAreas();

    /*** 其他城市列表**/
    @GET("area/area_list")
    BaseTask<RT<OtherCityListResponse>> getAreaList(LocalFragmentRequest request);

    /*** 当地列表**/
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalArea(LocalFragmentRequest request);

    /*** 更新选择的区域**/
    @POST("area/update")
    BaseTask<RT<BaseResponse>> saveChooseSubordinate(SaveChooseSubordinateRequest request);

    //endregion
    //region
    //=========================================我关注的本地号=======================================

    /**
     * 获取订阅新闻看点
     */
    @GET("place/attention/list")
    BaseTask<RT<NumberDetailAttentionBeanResponse>> getAttentionLocalNumbers(NewsLocalNumberAttentionListRequest request);

    /*** 推荐关注**/
    @POST("place/batch_push")
    BaseTask<RT<BaseResponse>> batchPushLocalNumbers(AttentionLocalNumberRequest request);

    /*** 热门号码**/
    @POST("place/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);

    /*** 取消关注/关注 **/
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /*** 订阅的本地号文章列表 **/
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleList(NewsListRequest request);

    /***订阅的本地号文章列表(仅查询缓存)**/
    @MvpNetIsCache(cacheMode = ONLY_TO_CACHE)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleListOnlyCache(NewsListRequest request);

    /*** 订阅的本地号文章列表 **/
    @MvpNetIsCache(cacheMode = AFTER)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleListAfterCache(NewsListRequest request);

    /*** 可订阅政务号列表 **/
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<SubmitCommunityAddressResponse>> getLocalNumberClassifications();

    //endregion
    //region
    //=========================================首页底二楼用=======================================

    /*** 首页底二楼配置 **/
    @MvpNetIsCache(cacheMode = AFTER)
    @GET("minus1floor/config")
    BaseTask<RT<NewsUnderFloorResponse>> getUnderFloorConfig();

    /*** 首页底二楼文章列表 **/
    @GET("minus1floor/article_list")
    BaseTask<RT<NewsListResponse>> getUnderFloorArticleList(NewsListRequest request);
    //endregion

    //region
    //=========================================视听相关接口=======================================

    /***音频节目列表 **/
    @GET("article/audio_album_list")
    BaseTask<RT<NewsVoiceAlbumProgrammeListResponse>> getAudioAlbumList(GetNewsVoiceAlbumProgrammeRequest request);

    //直播tab列表
    @GET("article/live_channel_list")
    BaseTask<RT<NewsLiveTabFragmentResponse>> getLiveTabList(NewsLiveTabRequest request);

    /*** 获取access_token**/
    @GET("zbtxz/get_access_token")
    BaseTask<RT<AccessTokenResponse>> getAccessToken();

    /*** 绑定**/
    @POST("zbtxz/bind_third_act")
    BaseTask<RT<BindWechatResponse>> bindWechat(@JSONPARAMS BindWechatRequest request);

    //endregion
    //region
    //=========================================h5相关=======================================
    @GET("duiba/score_mall_login")
    BaseTask<RT<DuiBaResponse>> loginDuiBaScoreMall(DuiBaRequest request);

    @GET("tenant/jssdk/authority")
    BaseTask<RT<AppConfigResponse>> getJssdkAuthority(AppConfigRequest request);

    //endregion

    //region 社区
    //=========================================社区=======================================

    /*** 论坛个人中心数据 **/
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = AFTER)
    BaseTask<RT<MineAccountDetailResponse>> getAccountDetail();

    /*** 拉黑 **/
    @POST("forum/pull_black")
    BaseTask<RT<BaseResponse>> pullBlackUser(PullBlackRequest request);

    /*** 评论列表 **/
    @GET("forum/video/comment_list")
    BaseTask<RT<NewsCommentResponse>> getVideoCommentList(GetNewsCommentRequest request);

    /*** 视屏话题列表 **/
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoList(CommunityVideoListRequest request);

    /*** 分页形式加载视频 **/
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> pageCommunityVideos(CommunityVideoListRequest request);

    /*** 动态举报 **/
    @POST("forum/report")
    BaseTask<RT<BaseResponse>> reportVideo(ReportVideoRequest request);

    /*** 发布视屏话题 **/
    @POST("forum/post_thread")
    BaseTask<RT<SubmitCommunityVideoResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    /*** 评论 **/
    @POST("forum/post_comment")
    BaseTask<RT<CommentResponse>> postCommunityComment(CommunityCommentRequest request);

    /*** 点赞 **/
    @POST("forum/like")
    BaseTask<RT<BaseResponse>> likeCommunityPost(CommunityZanRequest request);

    //endregion
    //region
    //============================ai相关================================================

    /*** ai推荐 **/
    @GET("ai/recommend")
    BaseTask<RT<List<AssistantRecommendBean>>> getAssistantRecommendations();

    /*** ai关键词 **/
    @GET("ai/keyword")
    BaseTask<RT<List<KeyWordBean>>> getKeyWords();

    //endregion
    //region
    //=========================================搜索=======================================

    /*** 热门搜索词 **/
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getHotWords();

    /*** 搜索 **/
    @GET("article/search")
    BaseTask<RT<NewsListResponse>> searchArticles(NewsKeyWordSearchRequest request);

    /**
     * 搜索建议
     **/
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> fetchSearchSuggestions(NewsKeyWordSearchRequest request);

    /**
     * Takes no request, so the result depends only on the path. It returns
     * GetSearchConditionsResponse, the same type as getPostOptions.
     */
    @GET("article/search_param")
    BaseTask<RT<GetSearchConditionsResponse>> getSearchParams();

    /**
     * Takes no arguments and returns the same GetSearchConditionsResponse type as getSearchParams,
     * but from a separate path.
     */
    @GET("article/post_option_list")
    BaseTask<RT<GetSearchConditionsResponse>> getPostOptions();

    /**
     * Takes the same NewsKeyWordSearchRequest as searchArticles and returns the same
     * NewsListResponse type, from the post_list path.
     */
    @GET("article/post_list")
    BaseTask<RT<NewsListResponse>> getPostList(NewsKeyWordSearchRequest request);

    /**
     * Declares the same path, GET annotation, request type and response type as
     * fetchSearchSuggestions above.
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getSearchSuggestions(NewsKeyWordSearchRequest request);

    //endregion

    //region
    //=========================================开放接口=======================================

    //=========================================取证相关========================================
    /**
     * 初始化活体检测
     */
    @POST("live_detection/init")
    BaseTask<RT<VerifyResponse>> initLiveDetection(@JSONPARAMS VerifyRequest request);

    /**
     * 查询活体检测结果
     */
    @GET("live_detection/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> getLiveDetection(String certifyId);

    /**
     * 开放接口 初始化活体检测
     */
    @POST("openjs/live_detection/init")
    BaseTask<RT<VerifyResponse>> initOpenLiveDetection(@JSONPARAMS VerifyRequest request);

    /**
     * 开放接口 查询活体检测结果
     */
    @GET("openjs/live_detection/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> getOpenLiveDetection(String certifyId);

    //endregion

    //region 天气
    @GET("weather/tenant_weather")
    BaseTask<RT<GetWeatherDataResponse>> getWeatherData(GetWeatherDataRequest request);

    //endregion

    //region 全总分享接口

    @POST("%s://%s/quanzong/share")
    BaseTask<RT<BaseResponse>> shareQuanZong(String https_, String url, @PARAMS QuanZongShareUploadRequest request);

    //endregion
    //region 趣看评论接口

    /*** 趣看点赞评论列表 **/
    @GET("quklive/nativeapp/comment/list")
    BaseTask<RT<QukanCommentResponse>> getQuKanCommentList(QukanCommentRequest request);

    /*** 趣看评论 **/
    @POST("quklive/nativeapp/comment")
    BaseTask<RT<MsgResponse>> postQuKanComment(QkCommentRequest request);

    /*** 趣看回复评论 **/
    @POST("quklive/nativeapp/comment/reply")
    BaseTask<RT<MsgResponse>> replyQuKanComment(QkCommentRequest request);
    //endregion
}
