/*
 * Traverses one parsed body through NodeTraversor with each helper visitor and with the flag
 * filter, and checks what each one collects.
 */
package org.jsoup.select;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.AtomicFlagFilter;
import org.jsoup.nodes.ConsumerVisitor;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.HtmlAccumulatorVisitor;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.NodeConsumerVisitor;
import org.jsoup.nodes.TextAccumulatorVisitor;
import org.junit.Test;

public class JsoupHelpersTest {
    /**
     * The body holds 8 nodes in traversal order: body, div, p, the text "One  ", b, "two", p,
     * "three".
     */
    private final Element body = Jsoup.parse("<div><p>One  <b>two</b></p><p>three</p></div>").body();

    @Test
    public void visitorsCollectMatchingElementsTextAndNodes() {
        Elements paragraphs = new Elements();
        NodeTraversor.traverse(new CollectingVisitor(new Evaluator.Tag("p"), body, paragraphs), body);
        assertEquals(2, paragraphs.size());
        assertEquals("three", paragraphs.get(1).text());

        StringBuilder text = new StringBuilder();
        NodeTraversor.traverse(new TextAccumulatorVisitor(text), body);
        StringBuilder whole = new StringBuilder();
        NodeTraversor.traverse(new HtmlAccumulatorVisitor(whole), body);
        // The two accumulators differ only in the double space after One, which the text
        // accumulator folds to a single space.
        assertEquals("One twothree", text.toString());
        assertEquals("One  twothree", whole.toString());

        List<Node> nodes = new ArrayList<>();
        NodeTraversor.traverse(new ConsumerVisitor(nodes::add), body);
        List<Node> same = new ArrayList<>();
        NodeTraversor.traverse(new NodeConsumerVisitor(same::add), body);
        assertEquals(8, nodes.size());
        assertEquals(nodes, same);
    }

    @Test
    public void flagFilterStopsOnceTheFlagIsSet() {
        // A false flag lets the whole filter pass finish with CONTINUE, while a true flag ends it
        // with STOP.
        assertEquals(NodeFilter.FilterResult.CONTINUE, NodeTraversor.filter(new AtomicFlagFilter(new AtomicBoolean(false)), body));
        assertEquals(NodeFilter.FilterResult.STOP, NodeTraversor.filter(new AtomicFlagFilter(new AtomicBoolean(true)), body));
    }
}
