/*
 * Collects text from a traversal into a shared StringBuilder, appending each TextNode's
 * whitespace-normalised text() in document order with no separator between nodes.
 */
package org.jsoup.nodes;

import org.jsoup.select.NodeVisitor;
import org.jsoup.select.NodeVisitorDefaults;

public final class TextAccumulatorVisitor implements NodeVisitor {
    public final StringBuilder accumulator;

    public TextAccumulatorVisitor(StringBuilder accum) {
        accumulator = accum;
    }

    @Override
    public final void head(Node node, int depth) {
        // Elements and other non-text nodes contribute nothing themselves; only their text
        // descendants do.
        if (node instanceof TextNode)
            accumulator.append(((TextNode) node).text());
    }

    @Override
    public void tail(Node node, int depth) {
        NodeVisitorDefaults.tail(this, node, depth);
    }
}
