/*
 * One avatar choice: its image address and whether it is the chosen one.
 */
package com.pribevan.xsb_mine.bean;

public class Avatar {
    public String image_url;
    public boolean selected;
}
