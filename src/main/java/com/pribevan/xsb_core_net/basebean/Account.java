/*
 * Plain holder of the signed-in reader's public string fields, with no behaviour.
 */
package com.pribevan.xsb_core_net.basebean;

/** The signed-in reader. */
public class Account {
    public String id;
    public String nick_name;
    public String mobile;
    public String image_url;
}
