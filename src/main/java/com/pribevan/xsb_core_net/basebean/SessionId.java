/*
 * Wraps one session id string, which the request builder sends as a header.
 */
package com.pribevan.xsb_core_net.basebean;

/** The session of the signed-in reader, sent with each request. */
public class SessionId {
    public String id;

    public SessionId(String id) {
        this.id = id;
    }
}
