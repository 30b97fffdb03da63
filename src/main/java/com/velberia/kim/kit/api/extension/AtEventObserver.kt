/*
 * Callback through which an @ click is reported, carrying a mutable result that describes the
 * target.
 */
package com.velberia.kim.kit.api.extension

public interface AtEventObserver {
    /**
     * 点击“@”
     */
    public fun onAtClicked(result: AtResult)

    /**
     * Fields start as false, empty strings and -1L until the caller fills them in.
     */
    public class AtResult {
        public var isAtAll: Boolean = false //是否@所有人
        public var outSide: Boolean = false
        public var chatId: String = ""
        public var userId: String = ""
        public var corpid: Long = -1L
    }
}
