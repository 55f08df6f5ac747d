package org.jsoup.select;

import org.jsoup.nodes.Node;

/**
 * Shared no-op tail for visitors that act only in head.
 */
public final class NodeVisitorDefaults {
    // Default tail step of a NodeVisitor: does nothing.
    public static void tail(NodeVisitor visitor, Node node, int depth) {

    }
}
