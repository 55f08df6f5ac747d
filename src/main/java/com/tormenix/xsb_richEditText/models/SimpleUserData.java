/*
 * Serializable user profile used as apiSimpleUserVO by posts and replies and as the records of a
 * like list. isFocus is an Integer, so it can be null, and the detail header treats every value
 * except 1 as not followed. The all-argument constructor exists for callers that know only some
 * fields, such as getForumDetailData, which fills userId alone.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** A forum user as posts, replies and like lists show them. */
public class SimpleUserData implements Serializable {
    public String imageUrl;
    public String nickName;
    public String tenantId;
    public String userId;
    public String link;
    /** 1 when the reader follows this user. */
    public Integer isFocus;
    public String medalUrl;
    public String medalName;
    public String certName;
    public String accountIntro;
    public String latestProfile;

    /**
     * Leaves every field null; the fields are public, so they can be set afterwards.
     */
    public SimpleUserData() {
    }

    /**
     * Eleven positional arguments, ten of them String, so a swapped pair compiles silently;
     * getForumDetailData passes null everywhere except userId, the fourth.
     */
    public SimpleUserData(String imageUrl, String nickName, String tenantId, String userId, String link, Integer isFocus,
                          String medalUrl, String medalName, String certName, String accountIntro, String latestProfile) {
        this.imageUrl = imageUrl;
        this.nickName = nickName;
        this.tenantId = tenantId;
        this.userId = userId;
        this.link = link;
        this.isFocus = isFocus;
        this.medalUrl = medalUrl;
        this.medalName = medalName;
        this.certName = certName;
        this.accountIntro = accountIntro;
        this.latestProfile = latestProfile;
    }
}
