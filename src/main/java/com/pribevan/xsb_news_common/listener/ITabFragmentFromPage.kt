/*
 * Declares one contract under which implementers turn a NewsBean into a String.
 */
package com.pribevan.xsb_news_common.listener

import com.pribevan.xsb_news_common.bean.NewsBean

interface ITabFragmentFromPage {
    fun getFromPage(newsBean: NewsBean): String
}
