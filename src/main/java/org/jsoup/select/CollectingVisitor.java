/*
 * Gathers each Element in a traversal that the Evaluator accepts into the given Elements list, in
 * the order the walk enters them; non-element nodes are skipped.
 */
package org.jsoup.select;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public final class CollectingVisitor implements NodeVisitor {
    public final Evaluator eval;
    public final Element root;
    public final Elements elements;

    public CollectingVisitor(Evaluator eval, Element root, Elements elements) {
        this.eval = eval;
        this.root = root;
        this.elements = elements;
    }

    @Override
    public final void head(Node node, int depth) {
        if (node instanceof Element) {
            Element el = (Element) node;
            // root is passed as the evaluator's context, so a match can depend on where the search
            // began.
            if (eval.matches(root, el))
                elements.add(el);
        }
    }

    @Override
    public void tail(Node node, int depth) {
        NodeVisitorDefaults.tail(this, node, depth);
    }
}
