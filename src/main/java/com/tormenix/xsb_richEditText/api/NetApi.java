package com.tormenix.xsb_richEditText.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumLikeListData;
import com.tormenix.xsb_richEditText.models.ReplyData;
import com.tormenix.xsb_richEditText.models.ReplyListData;
import com.tormenix.xsb_richEditText.request.AddReplyRequest;
import com.tormenix.xsb_richEditText.request.FocusUserRequest;
import com.tormenix.xsb_richEditText.request.ForumIdRequest;
import com.tormenix.xsb_richEditText.response.ForumNumResponse;

/** The forum's calls on the news server. */
public interface NetApi {
    /*** 点赞列表 **/
    @GET("bbs/api/post/zanList?current=%s&size=%s&id=%s")
    BaseTask<RT<ForumLikeListData>> getForumLikeList(int current, int size, String id);

    /*** 最新评论，lastId 之后的一页 **/
    @GET("bbs/api/reply/list?lastId=%s&size=%s&postId=%s")
    BaseTask<RT<ReplyListData>> getCommentListByLastId(String lastId, int size, String postId);

    /*** 最热评论，按页 **/
    @GET("bbs/api/reply/hotList?current=%s&size=%s&postId=%s")
    BaseTask<RT<ReplyListData>> getCommentListByPage(String current, int size, String postId);

    /*** 帖子详情 **/
    @GET("bbs/api/post/detail")
    BaseTask<RT<ForumDetailData>> getForumDetail(ForumIdRequest request);

    /*** 阅读时长上报 **/
    @GET("bbs/api/post/readTime?id=%s&time=%s")
    BaseTask<RT<ForumNumResponse>> uploadReadTime(String id, String time);

    /*** 点赞/取消点赞 **/
    @POST("bbs/api/post/zan")
    BaseTask<RT<BaseResponse>> likeForum(ForumIdRequest request);

    /*** 收藏/取消收藏 **/
    @GET("bbs/api/post/collect")
    BaseTask<RT<BaseResponse>> collectForum(ForumIdRequest request);

    /*** 不感兴趣 **/
    @POST("bbs/api/post/dislike")
    BaseTask<RT<BaseResponse>> disLike(ForumIdRequest request);

    /*** 删除自己的帖子 **/
    @POST("bbs/api/post/delete")
    BaseTask<RT<BaseResponse>> deleteForum(ForumIdRequest request);

    /*** 回复帖子或评论 **/
    @POST("bbs/api/reply/add")
    BaseTask<RT<ReplyData>> addReply(AddReplyRequest request);

    /*** 关注/取消关注用户 **/
    @POST("bbs/api/user/focus")
    BaseTask<RT<BaseResponse>> focusUser(FocusUserRequest request);
}
