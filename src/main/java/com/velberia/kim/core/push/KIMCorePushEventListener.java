package com.velberia.kim.core.push;

import android.content.Intent;

import com.norvavio.woa.sdk.push.RemotePushMessage;

/**
 * Told of pass-through push messages and of clicks on offline-message notifications. Returning
 * true from onNotificationMessageClicked cancels the default jump.
 */
public interface KIMCorePushEventListener {
    void onReceivedMessage(RemotePushMessage message);

    boolean onNotificationMessageClicked(KIMCorePushType type, Intent intent);
}
