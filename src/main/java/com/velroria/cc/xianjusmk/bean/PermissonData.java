/*
 * Wraps the refused-permission list so it can be stored and read back as one object.
 */
package com.velroria.cc.xianjusmk.bean;

import java.util.List;

/** The stored list of refused permissions. */
public class PermissonData {
    private List<PersionBean> list;

    public List<PersionBean> getList() { return list; }
    public void setList(List<PersionBean> list) { this.list = list; }
}
