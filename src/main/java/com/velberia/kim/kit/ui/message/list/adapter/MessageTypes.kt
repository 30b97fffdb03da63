/*
 * Maps message type strings to integer codes kept in a mutable table, so callers may add or
 * replace entries before lookups.
 */
package com.velberia.kim.kit.ui.message.list.adapter

/**
 * 消息类型对应表
 */
object MessageTypes {
    // 文件云存储
    const val TYPE_FILE_CLOUD = "kim-ext-file-cloud"
    // 消息撤回
    const val TYPE_RECALL = "kim-ext-recall"
    // 引用消息
    const val TYPE_REF = "kim-ext-ref"
    /**
     * Codes run 1 to 13 with no duplicates.
     */
    val types: MutableMap<String, Int> =
        mutableMapOf(
            "kim-text" to 1,
            "kim-file" to 2,
            "kim-img" to 3,
            "kim-voice" to 4,
            "kim-mergeforward" to 5,
            "kim-video" to 6,
            "kim-imgtext" to 7,
            "kim-customize" to 8,
            "kim-card" to 9,
            TYPE_FILE_CLOUD to 10,
            TYPE_RECALL to 11,
            TYPE_REF to 12,
            "kim-app-customize" to 13
        )

    /**
     * A missing key yields -1, which equals KMessageListItemViewType.UNSUPPORTED_MESSAGE.
     */
    fun getViewType(type: String): Int {
        return types[type] ?: -1
    }
}
