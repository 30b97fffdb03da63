/*
 * Maps an SDK error code to a user-facing message, but ignores the code and always returns the
 * generic undefined-error string.
 */
package com.velberia.kim.kit.group.util

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KErrorUtil {
    fun getMsgError(errorCode: ErrorCode?): String {
        return WResourcesUtil.getString(R.string.group_common_undefine_error)
    }
}
