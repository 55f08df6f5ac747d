package com.tormenix.xsb_richEditText.response;

/** A post's read count after a read time was reported. */
public class ForumNumResponse {
    public long readNum;
}
