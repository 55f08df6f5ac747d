// Stand-in for the push SDK's message receiver (Getui, not served): the push service hands a message's
// payload (JSON text) to the app as the extra "message" of a broadcast with the action
// com.tormenix.push.action.MESSAGE; subclasses handle it in onReceiveMessage.
package com.tormenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TransitBroadCastReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) onReceiveMessage(context, message);
    }

    protected void onReceiveMessage(Context context, String message) {
    }
}
