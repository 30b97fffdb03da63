/*
 * Turns a result code from the work status service into a string resource id for the error text.
 * Only the code in the companion object is known, and any other code gives null.
 */
package com.velberia.kim.kit.userinfo.workstatus

import com.velberia.kim.kit.userinfo.R
import com.norvavio.woa.sdk.net.WErrorMapper

/**
 * 工作状态接口错误码与显示文本映射，当位于此映射内时，返回对应的字符串资源，否则返回 null
 */
class WorkStatusErrorCodeMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when (result) {
            FORBIDDEN_CHAT_WORK_STATUS -> {
                R.string.auditing_forbidden_chat_work_status
            }
            else -> null
        }
    }

    companion object {
        const val FORBIDDEN_CHAT_WORK_STATUS = "forbiddenWorkStatus" // 工作状态审核中，暂不支持修改
    }
}
