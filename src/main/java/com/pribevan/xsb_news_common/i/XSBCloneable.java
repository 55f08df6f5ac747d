/*
 * Lets beans such as NewsTab hand out copies of themselves.
 */
package com.pribevan.xsb_news_common.i;

/**
 * A bean that can give a copy of itself (Utils.cloneList), or null when it cannot.
 */
public interface XSBCloneable {
    Object clone();
}
