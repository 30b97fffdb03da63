/*
 * Every error code, including null, maps to the same generic undefined-error string from
 * resources.
 */
package app.ui.util

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object ErrorTextProvider {
    fun getErrorText(
        code: ErrorCode?
    ): String {
        return when(code){
            else -> {
                WResourcesUtil.getString(R.string.kim_ui_common_undefine_error)
            }
        }
    }
}
