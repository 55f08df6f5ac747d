/*
 * The address lives in a static field, so every Config instance shares one value.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.data;

/** The VMS server address of the hall being watched, set when a hall's camera list opens. */
public class Config {
    private static String serverAddr;

    public String getServerAddr() { return serverAddr; }
    public void setServerAddr(String addr) { serverAddr = addr; }
}
