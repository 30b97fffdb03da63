package com.velberia.kim.core.api.callback;

import com.velberia.kim.core.api.ErrorCode;
import com.velberia.kim.core.api.KIMCoreMessage;

/**
 * Each method receives the message concerned, including onError alongside its ErrorCode.
 */
public interface ISendMessageCallback {
    void onSuss(KIMCoreMessage message);

    void onError(KIMCoreMessage message, ErrorCode error);

    void onAttached(KIMCoreMessage message);
}
