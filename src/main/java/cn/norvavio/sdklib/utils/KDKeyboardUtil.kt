/*
 * Reports whether a hardware keyboard is currently exposed, using the context's resource
 * configuration.
 */
package cn.norvavio.sdklib.utils

import android.content.Context
import android.content.res.Configuration

/**
 * 键盘工具类
 */
class KDKeyboardUtil {
    companion object {

        /**判断是否有连接物理键盘*/
        fun isHardKeyboardActive(context: Context): Boolean {
            return context.resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
        }

    }
}
