/*
 * Sends each tab's request through CreateTaskFactory with the tab's view and a result code, so the
 * answer returns asynchronously to the matching handler rather than to the caller. Liking goes
 * through NetGo without a result handler. The analytics call is separate, so a tap that should
 * both like and log must call zan and swMaiMaZanEvent.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * The message centre tabs' presenter. Each list is asked from the cursor of its last item (null for
 * the first page), and its answer goes to the tab's @MvpNetResult methods: the replies to my
 * comments under code 0, the hot notices under 4, the forum notices under 5.
 */
public class MineMessagePresenter implements IBasePresenter<IBaseView> {
    private final IBaseView view;

    public MineMessagePresenter(IBaseView view) {
        this.view = view;
    }

    /**
     * The cursor is passed unchanged into MinePageRequest; a null sortNumber asks for the first
     * page.
     */
    public void getMyReplyList(Long sortNumber) {
        CreateTaskFactory.createTask(view, ApiUtil.api().getDynamicList(new MinePageRequest(sortNumber)), 0);
    }

    public void getHotList(Long sortNumber) {
        CreateTaskFactory.createTask(view, ApiUtil.api().getPushNotifies(new MinePageRequest(sortNumber)), 4);
    }

    /**
     * Pages by createdAt rather than a sort number, but sends it in the same start field.
     */
    public void getAssociateList(Long createdAt) {
        CreateTaskFactory.createTask(view, ApiUtil.api().getThreadDynamicList(new MinePageRequest(createdAt)), 5);
    }

    /**
     * Fire-and-forget: no success or failure callback is given, so the screen learns nothing back
     * from this call.
     */
    public void zan(String commentId) {
        NetGo.go(ApiUtil.api().likeComment(new ZanCommentRequest(commentId)));
    }

    /**
     * The analytics event of a tap on a comment's like.
     */
    public void swMaiMaZanEvent(MineCommentBean bean) {
        // The bean's channel_article_id and id become the event's objectID and commentID params; a
        // null bean would throw here.
        SWUtil.onEvent(SWBuilder.create("评论点赞", null, null, "站内信")
                .addParam("objectID", bean.channel_article_id).addParam("commentID", bean.id));
    }
}
