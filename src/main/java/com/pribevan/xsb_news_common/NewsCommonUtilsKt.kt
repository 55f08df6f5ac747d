/*
 * Two top-level helpers for news rows: one picks the longest list_title, and the other marks and
 * counts a listen-button tap.
 */
package com.pribevan.xsb_news_common

import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * The longest list_title among the beans (so a line can reserve its width), or "" for none.
 */
fun getMaxLength(beans: List<NewsBean>?): String {
    // Null titles are dropped, and among titles of equal length the first wins, so "ab", "abc" and
    // "xyz" give "abc".
    return beans?.mapNotNull { it.list_title }?.maxByOrNull { it.length } ?: ""
}

/**
 * The article page's listen button was tapped: the article is now the one that plays (play) or none
 * is, and the tap is counted.
 */
fun onNewsDetailVoiceClick(activity: android.app.Activity?, mlfId: String?, id: String?, chId: String?, chName: String?,
                           title: String?, url: String?, play: Boolean) {
    // This is one static id shared by every text row, and a pause clears it whatever id is passed.
    com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicViewHolder.playingId = if (play) id else null
    com.pribevan.xsb_statistics.SWUtil.onEvent(com.pribevan.xsb_statistics.SWBuilder.create(if (play) "点击收听" else "暂停收听",
        "A0030", "AppTabClick", "新闻详情页").addParam("objectID", mlfId).addParam("selfObjectID", id)
        .addParam("classID", chId).addParam("classShortName", chName).addParam("objectShortName", title).addParam("ilurl", url))
}
