package com.pribevan.xsb_news_common

import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * The longest list_title among the beans (so a line can reserve its width), or "" for none.
 */
fun getMaxLength(beans: List<NewsBean>?): String {
    return beans?.mapNotNull { it.list_title }?.maxByOrNull { it.length } ?: ""
}
