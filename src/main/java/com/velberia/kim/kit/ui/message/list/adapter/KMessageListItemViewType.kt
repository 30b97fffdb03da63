package com.velberia.kim.kit.ui.message.list.adapter

/**
 * 列表条目类型
 */
object KMessageListItemViewType {
    /**
     * Generated types stay unique only while this keeps increasing from its current value.
     */
    var counter = 1000

    const val UNSUPPORTED_MESSAGE = -1
    // 偏移量
    const val OFFSET = 1000
    // 日期
    const val DATE_DIVIDER = 1001
    // 消息撤回
    const val RECALL = 1002
    // 普通文本
    const val PLAIN_TEXT = 1003
    // 图片
    const val IMAGE = 1004
    // 富文本
    const val RICH_TEXT = 1005
    // 视频
    const val VIDEO = 1006
    // 音频
    const val VOICE = 1007
    // 文件
    const val FILE = 1008
    // 合并转发
    const val MERGE = 1009
    // 引用
    const val REF = 1010
    // 较新消息分页
    const val MESSAGE_NEWER_PAGE = 1011
    // 日期区间提示
    const val DATE_RANGE_HEADER = 1012

    // 生成新的条目类型
    fun generateItemViewType(): Int {
        // The first call returns 1000 + 1 + 1000 = 2001, then 2002, and so on, which keeps
        // generated types above the fixed 1001 to 1012.
        return OFFSET + 1 + counter++
    }
}
