/*
 * Holds a bind status number and the candidate accounts that come with it.
 */
package com.pribevan.web.bean;

import com.pribevan.xsb_core_net.basebean.Account;

import java.util.List;

/** status 1 or 2 bound, 3 taken by another number, 4 to merge with one of candidateAccounts. */
public class BindWechatResponse {
    public int status;
    public List<Account> candidateAccounts;
}
