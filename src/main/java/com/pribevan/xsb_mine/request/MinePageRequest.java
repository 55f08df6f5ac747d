/*
 * Wraps the cursor that the presenter's three list calls pass through unchanged.
 */
package com.pribevan.xsb_mine.request;

/** A page of a list: the cursor of the last item shown (none for the first page). */
public class MinePageRequest {
    public Long start;

    public MinePageRequest(Long start) {
        this.start = start;
    }
}
