/*
 * An int, so the count is 0 unless it is set.
 */
package com.pribevan.xsb_mine.bean;

/** How many notices the reader has not read. */
public class UnreadNotifyResponse {
    public int unread_count;
}
