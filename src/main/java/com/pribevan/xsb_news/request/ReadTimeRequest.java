/*
 * Request body whose constructor sets id and read_time. is_end stays false unless the caller sets
 * it.
 */
package com.pribevan.xsb_news.request;

/** How long an article was read, in milliseconds; is_end marks the end of a live broadcast. */
public class ReadTimeRequest {
    public String id;
    public long read_time;
    public boolean is_end;

    public ReadTimeRequest(String id, long readTime) {
        this.id = id;
        this.read_time = readTime;
    }
}
