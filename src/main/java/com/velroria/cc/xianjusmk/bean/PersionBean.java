/*
 * One entry of PermissonData; refuse is a time in milliseconds and stays 0 when never set.
 */
package com.velroria.cc.xianjusmk.bean;

/** A permission and when it was last refused (ms). */
public class PersionBean {
    private String persion;
    private long refuse;

    public String getPersion() { return persion; }
    public void setPersion(String persion) { this.persion = persion; }
    public long getRefuse() { return refuse; }
    public void setRefuse(long refuse) { this.refuse = refuse; }
}
