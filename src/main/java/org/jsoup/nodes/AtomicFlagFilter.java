/*
 * Lets a shared AtomicBoolean halt a node traversal: each head step reads the flag, so setting it
 * elsewhere stops the walk at the next node entered.
 */
package org.jsoup.nodes;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeFilterDefaults;

public final class AtomicFlagFilter implements NodeFilter {
    public final AtomicBoolean flag;

    public AtomicFlagFilter(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override
    public final FilterResult head(Node source, int depth) {
        return flag.get() ? FilterResult.STOP : FilterResult.CONTINUE;
    }

    @Override
    public FilterResult tail(Node node, int depth) {
        // Only head checks the flag; the exit step always continues.
        return NodeFilterDefaults.tail(this, node, depth);
    }
}
