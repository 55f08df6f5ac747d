/*
 * Holds a fixed table of four zoom percentages.
 */
package com.pribevan.web.weblistener;

/**
 * The reader's text size setting for pages.
 */
public class NewsWebOnTouchListener {
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};

    /**
     * The web view's text zoom in percent for a size level (0 small, 1 standard, 2 large, 3 larger).
     */
    public static int getTextZoom(int level) {
        // Out-of-range levels are clamped: -1 gives 85 and 7 gives 130, so no int level can throw
        // here.
        return TEXT_ZOOMS[Math.max(0, Math.min(level, TEXT_ZOOMS.length - 1))];
    }
}
