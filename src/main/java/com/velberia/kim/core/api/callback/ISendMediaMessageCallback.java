package com.velberia.kim.core.api.callback;

import com.velberia.kim.core.api.KIMCoreMessage;

public interface ISendMediaMessageCallback extends ISendMessageCallback {
    void onCanceled(KIMCoreMessage message);

    void onProgress(KIMCoreMessage message, int progress);

    /**
     * Has an empty default body, so implementers may ignore upload details.
     */
    default void onMediaUploaded(KIMCoreMessage message, String url, String key, String name) {
    }
}
