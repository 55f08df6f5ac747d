package org.jsoup.select;

import org.jsoup.nodes.Node;

/**
 * Stateless helper for filters that need no tail logic.
 */
public final class NodeFilterDefaults {
    // Default tail step of a NodeFilter: keep traversing.
    public static NodeFilter.FilterResult tail(NodeFilter filter, Node node, int depth) {
        return NodeFilter.FilterResult.CONTINUE;
    }
}
