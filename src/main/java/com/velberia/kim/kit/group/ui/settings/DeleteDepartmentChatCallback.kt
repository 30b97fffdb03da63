/*
 * Network callback for turning a department chat into a normal group, showing a toast on both
 * success and failure.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

@Suppress("FunctionName")
internal fun DeleteDepartmentChatCallback(): WResult.Callback<Unit> {
    return object : WResult.Callback<Unit> {
        override fun onFailure(error: WCommonError) {
            // When the error has no usable localized text, a fixed failure message is shown;
            // otherwise the error's own localized string is shown.
            if (error.isMissingLocalString()) {
                WToastUtil.show(R.string.del_dept_chat_failed)
            } else {
                WToastUtil.show(error.localString)
            }
        }

        override fun onSuccess(result: Unit) {
            /** 设定界面点击变成普通群 */
            WToastUtil.show(R.string.message_setting_dept_group_to_normal_success_toast)

        }
    }
}
