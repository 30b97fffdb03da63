/*
 * Interface through which a chat sync with the server reports its start, the synced boxes, its end
 * and any failure.
 */
package com.velberia.kim.core.repository.callback

import com.velberia.kim.core.api.KIMCoreBox

interface OnChatSyncServerCallback {
    /**
     * 开始
     */
    fun onStart()

    fun onBoxesSynced(boxes: List<KIMCoreBox>)

    /**
     * 同步结束
     */
    fun onFinish()

    fun onFailed()
}
