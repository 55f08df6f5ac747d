/*
 * Serializable, so a detail can go whole into fragment arguments; the nested types must be
 * Serializable too. Screens change its like, collect and count fields in place after the reader
 * acts.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;
import java.util.List;

/**
 * A forum post as the detail screens show it: its author, rich-text body, counts and the reader's own
 * like, collect and audit state.
 */
public class ForumDetailData implements Serializable {
    public String id;
    public String title;
    public String url;
    public String shareUrl;
    public String linkUrl;
    public String linkPic;
    public String channelArticleUrl;
    /** 1 image-text, 2 link, 3 video, 4 new image-text. */
    public Integer postType;
    public String content;
    /** Scripts and style sheets the body is shown with. */
    public List<String> contentJsUrl;
    public List<String> contentCssUrl;
    public String location;
    public String createTime;
    public String subjectName;
    public int recommendHotTag;
    /** Whether replies may carry pictures: 0 no, 1 yes. */
    public int allowReplyImg;
    /** The reader's like and collect flags (1 set). */
    public int zan;
    public int isZan;
    public int collect;
    /**
     * The text count the video detail shows; zanNumCount is the number the bottom bar updates.
     */
    public String zanNum = "0";
    public long zanNumCount;
    /**
     * Text, parsed when a reply is added; it is "0" until set.
     */
    public String commentNum = "0";
    /**
     * 1 hides the detail screen's bottom bar.
     */
    public int deleted;
    /** 0 and 2 waiting, 1 passed, 5 refused. */
    public int auditStatus;
    public String auditRemark;
    /**
     * Copied into a reply's quote as it is.
     */
    public Integer isReporter;
    public SimpleUserData apiSimpleUserVO;
    public List<TopicData> relatedTopicList;
    public ChallengeDetailVO challengeDetailVO;

    /** The challenge activity the post takes part in. */
    public static class ChallengeDetailVO implements Serializable {
        public Integer day;
        public Integer activityType;
        public String challengeActivityName;
        public Long joinUserNum;
        public String activityLinkUrl;
    }
}
