/*
 * Callback that receives the user's protocol choice plus an optional error message.
 */
package com.velberia.kim.api.webapp

interface CheckProtocolActionListener {
    /**
     * @return true 表示已处理，false表示未处理
     */
    fun doProtocol(action: ProtocolActionEnum, error: String?): Boolean
}
