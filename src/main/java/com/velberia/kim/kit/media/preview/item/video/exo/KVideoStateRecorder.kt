/*
 * Keeps the last position and playing flag for each video in a process-wide concurrent map, keyed
 * by store key and message id, until clear is called.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import java.util.concurrent.ConcurrentHashMap

internal object KVideoStateRecorder {
    //内部基于 storeKey + msgId 缓存播放进度
    private val videoRecords = ConcurrentHashMap<String, VideoLastStateRecord>()

    fun getVideoRecord(storeKey: String?, msgId: String): VideoLastStateRecord? {
        val recordKey = recordKey(storeKey, msgId)
        return videoRecords[recordKey]
    }

    fun putVideoLastRecord(storeKey: String?, msgId: String, isPlaying: Boolean, lastPosition: Long) {
        val recordKey = recordKey(storeKey, msgId)
        // Overwrites any earlier record for the same key.
        videoRecords[recordKey] = VideoLastStateRecord(lastPosition, isPlaying)
    }

    /**
     * A null storeKey becomes the text "null", so (null, "7") gives "null_7".
     */
    private fun recordKey(storeKey: String?, msgId: String) = "${storeKey}_$msgId"

    fun clear() {
        videoRecords.clear()
    }
}
