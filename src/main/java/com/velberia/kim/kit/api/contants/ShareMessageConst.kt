/*
 * Holds the result code that marks a finished message share.
 */
package com.velberia.kim.kit.api.contants

class ShareMessageConst {

    companion object {
        /**
         * 分享消息回调码
         */
        const val RESULT_SHARE_MESSAGE = 9992
    }
}
