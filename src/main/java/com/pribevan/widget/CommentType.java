/*
 * Declaration order gives LATEST ordinal 0 and HOT ordinal 1.
 */
package com.pribevan.widget;

/** The order of an article's comments. */
public enum CommentType {
    LATEST, HOT
}
