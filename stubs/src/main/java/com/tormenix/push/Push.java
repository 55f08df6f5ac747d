// Stand-in for the push SDK's helper (Getui, not served): parsePayload gives the message text of a
// notification's payload, which this push service sends as the message itself (JSON text).
package com.tormenix.push;

public class Push {

    public static String parsePayload(String payload) {
        return payload == null ? null : payload.trim();
    }
}
