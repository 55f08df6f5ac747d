/*
 * Appends the text of every TextNode in a traversal to a caller-supplied StringBuilder, in the
 * order the walk enters them; other node kinds add nothing.
 */
package org.jsoup.nodes;

import org.jsoup.select.NodeVisitor;
import org.jsoup.select.NodeVisitorDefaults;

public final class HtmlAccumulatorVisitor implements NodeVisitor {
    public final StringBuilder accumulator;

    public HtmlAccumulatorVisitor(StringBuilder accum) {
        accumulator = accum;
    }

    @Override
    public final void head(Node node, int depth) {
        if (node instanceof TextNode)
            accumulator.append(((TextNode) node).getWholeText());
    }

    @Override
    public void tail(Node node, int depth) {
        NodeVisitorDefaults.tail(this, node, depth);
    }
}
