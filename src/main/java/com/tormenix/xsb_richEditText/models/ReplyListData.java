/*
 * One page of a reply list; hasMore only reads the more flag and does no counting of its own.
 */
package com.tormenix.xsb_richEditText.models;

import java.util.List;

/** A page of replies and whether the server has more. */
public class ReplyListData {
    public List<ReplyData> records;
    public boolean more;

    public boolean hasMore() {
        return more;
    }
}
