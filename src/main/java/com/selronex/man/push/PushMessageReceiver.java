/*
 * Turns each broadcast carrying the push service's custom-message action into a bare MessageEvent
 * on the default EventBus, without reading or forwarding the message's own extras.
 */
package com.selronex.man.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.selronex.man.user.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the push service's custom messages and posts MessageEvent.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent());
        }
    }
}
