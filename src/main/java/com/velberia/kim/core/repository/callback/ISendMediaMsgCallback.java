/*
 * Adds media upload stages to the send callback: start, integer progress, and success with the
 * media id, URL and file key.
 */
package com.velberia.kim.core.repository.callback;

import com.velberia.kim.core.model.KIMMessage;

public interface ISendMediaMsgCallback extends ISendMsgCallback {

    void onStart(KIMMessage msgBody);

    void onProgress(KIMMessage msgBody, int progress);

    void onSuccess(KIMMessage msgBody, String mediaId, String mediaUrl, String fileKey);
}
