/*
 * Serializable, so a push can be put into an Intent or Bundle as an extra.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/** A push message: its title and the address it opens. */
public class PushBean implements Serializable {
    public String title;
    public String url;
}
