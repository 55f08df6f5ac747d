/*
 * Binds the head of a rich-text post's detail: author block, web content, location, topic and
 * subject tags, likes and comment entry, all beneath a LinearLayout root. The two included layouts
 * get bindings of their own through IncludeForumUserBinding and IncludeForumLikesBinding, while
 * the rest are plain lookups. inflate always inflates detached and attaches by hand, and both
 * inflate overloads finish in bind, which builds the instance in a single constructor call.
 */
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.webview.BaseWebView;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumHotTitleView;

/** View binding for forum_detail_content_new_img_text_layout, the head of a rich-text post's detail. */
public final class ForumDetailContentNewImgTextLayoutBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, whose LinearLayout return type narrows ViewBinding's
     * View.
     */
    private final LinearLayout rootView;
    public final IncludeForumUserBinding includeUser;
    public final TextView tvAuthorFail;
    public final ImageView imgRewardReporter;
    public final FrameLayout topContainer;
    /**
     * Only the view reference is held here; loading content into it is left to the caller.
     */
    public final BaseWebView webView;
    public final ImageView imgForumHot;
    public final TextView tvLocation;
    public final FrameLayout topicAndSubjectLayout;
    public final LinearLayout llSubjectName;
    public final ImageView imgTopicIcon;
    public final RoundTextView rtvSubjectName;
    public final TextView rtvTopicText;
    /**
     * Holds the ViewStub itself. Once the stub is inflated it leaves the hierarchy, so this field
     * no longer points at anything on screen, and the inflated view must be taken from inflate's
     * return value.
     */
    public final ViewStub vschallengeTag;
    public final IncludeForumLikesBinding includeLike;
    public final LinearLayout llComment;
    public final TextView tvComment;
    public final ForumHotTitleView forumNewHotTitle;

    /**
     * Fields are set in parameter order, so bind must pass the arguments in exactly this sequence;
     * several neighbours share a type and would swap without any error.
     */
    private ForumDetailContentNewImgTextLayoutBinding(LinearLayout rootView, IncludeForumUserBinding includeUser, TextView tvAuthorFail, ImageView imgRewardReporter, FrameLayout topContainer, BaseWebView webView, ImageView imgForumHot, TextView tvLocation, FrameLayout topicAndSubjectLayout, LinearLayout llSubjectName, ImageView imgTopicIcon, RoundTextView rtvSubjectName, TextView rtvTopicText, ViewStub vschallengeTag, IncludeForumLikesBinding includeLike, LinearLayout llComment, TextView tvComment, ForumHotTitleView forumNewHotTitle) {
        this.rootView = rootView;
        this.includeUser = includeUser;
        this.tvAuthorFail = tvAuthorFail;
        this.imgRewardReporter = imgRewardReporter;
        this.topContainer = topContainer;
        this.webView = webView;
        this.imgForumHot = imgForumHot;
        this.tvLocation = tvLocation;
        this.topicAndSubjectLayout = topicAndSubjectLayout;
        this.llSubjectName = llSubjectName;
        this.imgTopicIcon = imgTopicIcon;
        this.rtvSubjectName = rtvSubjectName;
        this.rtvTopicText = rtvTopicText;
        this.vschallengeTag = vschallengeTag;
        this.includeLike = includeLike;
        this.llComment = llComment;
        this.tvComment = tvComment;
        this.forumNewHotTitle = forumNewHotTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForumDetailContentNewImgTextLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForumDetailContentNewImgTextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards means bind always sees the detached root, and
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.forum_detail_content_new_img_text_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ForumDetailContentNewImgTextLayoutBinding bind(View root) {
        // A missing includeUser or includeLike id passes null on to that binding's bind, while a
        // missing plain id only leaves its field null.
        IncludeForumUserBinding includeUser = IncludeForumUserBinding.bind(root.findViewById(R.id.includeUser));
        TextView tvAuthorFail = root.findViewById(R.id.tvAuthorFail);
        ImageView imgRewardReporter = root.findViewById(R.id.imgRewardReporter);
        FrameLayout topContainer = root.findViewById(R.id.topContainer);
        BaseWebView webView = root.findViewById(R.id.webView);
        ImageView imgForumHot = root.findViewById(R.id.imgForumHot);
        TextView tvLocation = root.findViewById(R.id.tvLocation);
        FrameLayout topicAndSubjectLayout = root.findViewById(R.id.topicAndSubjectLayout);
        LinearLayout llSubjectName = root.findViewById(R.id.llSubjectName);
        ImageView imgTopicIcon = root.findViewById(R.id.imgTopicIcon);
        RoundTextView rtvSubjectName = root.findViewById(R.id.rtvSubjectName);
        TextView rtvTopicText = root.findViewById(R.id.rtvTopicText);
        ViewStub vschallengeTag = root.findViewById(R.id.vschallengeTag);
        IncludeForumLikesBinding includeLike = IncludeForumLikesBinding.bind(root.findViewById(R.id.includeLike));
        LinearLayout llComment = root.findViewById(R.id.llComment);
        TextView tvComment = root.findViewById(R.id.tvComment);
        ForumHotTitleView forumNewHotTitle = root.findViewById(R.id.forumNewHotTitle);
        // The root cast requires the layout's top element to be a LinearLayout; any other type
        // throws ClassCastException here.
        return new ForumDetailContentNewImgTextLayoutBinding((LinearLayout) root, includeUser, tvAuthorFail, imgRewardReporter, topContainer, webView, imgForumHot, tvLocation, topicAndSubjectLayout, llSubjectName, imgTopicIcon, rtvSubjectName, rtvTopicText, vschallengeTag, includeLike, llComment, tvComment, forumNewHotTitle);
    }
}
