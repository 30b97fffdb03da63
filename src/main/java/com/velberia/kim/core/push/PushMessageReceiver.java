/*
 * Relays push SDK events to the shared push controller. Remote messages pass straight through,
 * while a newly issued token is logged with its type and stored with setPushToken.
 */
package com.velberia.kim.core.push;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.push.PushEventReceiver;
import com.norvavio.woa.sdk.push.PushToken;
import com.norvavio.woa.sdk.push.RemotePushMessage;

public class PushMessageReceiver extends PushEventReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceivedMessage(RemotePushMessage message) {
        KIMCorePushController.instance.onReceivedMessage(message);
    }

    @Override
    public void onReceivedToken(PushToken token) {
        WLog.log(TAG ,"onReceivedToken: " + token.type + " : " + token.token);
        KIMCorePushController.instance.setPushToken(token);
    }
}
