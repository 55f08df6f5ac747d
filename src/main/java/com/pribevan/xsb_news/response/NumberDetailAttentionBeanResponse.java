/*
 * Response holding one list of NumberDetailAttentionBean entries, attention_account_list.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NumberDetailAttentionBean;

import java.util.List;

public class NumberDetailAttentionBeanResponse {
    public List<NumberDetailAttentionBean> attention_account_list;
}
