/*
 * Reads an article's like style: getUrls picks the icon pair for a light or dark page and likeHint
 * the button's word, both falling back when the style is missing or disabled.
 */
package com.pribevan.xsb_news_common.utils

import com.pribevan.xsb_news_common.bean.LikeStyleConfig
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * The custom like icons for this look (unliked, liked), or empty ones when the article has no
 * enabled custom style.
 */
fun getUrls(config: LikeStyleConfig?, style: LikeStyle): Pair<String, String> {
    if (config == null || !config.enable) return Pair("", "")
    return if (style == LikeStyle.LIGHT) Pair(config.light_icon.orEmpty(), config.light_icon_selected.orEmpty())
    else Pair(config.dark_icon.orEmpty(), config.dark_icon_selected.orEmpty())
}

/** The like button's word: the custom style's, else 赞. */
fun likeHint(bean: NewsBean?): String {
    // A row that is not a NewsDetailBean has no style and gets 赞.
    val config = (bean as? com.pribevan.xsb_news.bean.NewsDetailBean)?.like_style_config
    return if (config != null && config.enable && !config.hint.isNullOrEmpty()) config.hint else "赞"
}
