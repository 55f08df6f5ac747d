/*
 * Declares nothing beyond the default constructor; instances hold no data.
 */
package com.pribevan.xsb_news.ai;

public class KeyWordBean {
}
