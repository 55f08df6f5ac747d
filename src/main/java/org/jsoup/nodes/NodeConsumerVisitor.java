/*
 * Wraps a Consumer as a NodeVisitor, handing each node to it when the traversal enters that node,
 * so parents are seen before their children; exit does nothing.
 */
package org.jsoup.nodes;

import java.util.function.Consumer;

import org.jsoup.select.NodeVisitor;
import org.jsoup.select.NodeVisitorDefaults;

public final class NodeConsumerVisitor implements NodeVisitor {
    public final Consumer<? super Node> consumer;

    public NodeConsumerVisitor(Consumer<? super Node> consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void head(Node node, int depth) {
        consumer.accept(node);
    }

    @Override
    public void tail(Node node, int depth) {
        NodeVisitorDefaults.tail(this, node, depth);
    }
}
