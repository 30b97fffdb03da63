/*
 * Holds the result code and the extra key used to return multi-selected messages.
 */
package com.velberia.kim.kit.api.contants

class SelectMessageConst {

    companion object {
        /**
         * 多选消息结果回调码
         */
        const val RESULT_SELECTED_MESSAGE = 9991

        /**
         * 多选消息
         */
        const val KEY_SELECTED_MESSAGE = "key_selected_message"
    }
}
