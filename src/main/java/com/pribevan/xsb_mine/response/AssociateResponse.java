/*
 * Holds message_list, a list of AssociateBean items that may be null.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_mine.bean.AssociateBean;

import java.util.List;

public class AssociateResponse {
    public List<AssociateBean> message_list;
}
