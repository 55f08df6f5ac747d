/*
 * Holds push_notifies, a list of PushNotifiesBean items that may be null.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.PushNotifiesBean;

import java.util.List;

public class HotResponse {
    public List<PushNotifiesBean> push_notifies;
}
