/*
 * Defines an integer type annotation for message collection classifications, limiting annotated
 * Int values to the eight constants below so lint can flag any other value.
 */
package com.velberia.kim.sdk.collect.stick

import androidx.annotation.IntDef

/**
 * 提供分类
 */
@IntDef(
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_ALL,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_TEXT,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_VOICE,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_MEDIA,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_FILE,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_TODO,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_CALENDAR,
    MsgCollectClassify.MSG_COLLECT_CLASSIFY_MERGE
)
/**
 * Runtime retention keeps the annotation readable through reflection, beyond lint checks.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MsgCollectClassify {
    /**
     * The codes run contiguously from 1 (all) to 8 (merged message records), so 0 is not a valid
     * classification.
     */
    companion object {
        /**
         * 全部
         */
        const val MSG_COLLECT_CLASSIFY_ALL = 1

        /**
         * 文字
         */
        const val MSG_COLLECT_CLASSIFY_TEXT = 2

        /**
         * 语音
         */
        const val MSG_COLLECT_CLASSIFY_VOICE = 3

        /**
         * 媒体
         */
        const val MSG_COLLECT_CLASSIFY_MEDIA = 4

        /**
         * 文件
         */
        const val MSG_COLLECT_CLASSIFY_FILE = 5

        /**
         * 待办
         */
        const val MSG_COLLECT_CLASSIFY_TODO = 6

        /**
         * 日历
         */
        const val MSG_COLLECT_CLASSIFY_CALENDAR = 7

        /**
         * 消息记录分享
         */
        const val MSG_COLLECT_CLASSIFY_MERGE = 8
    }
}
