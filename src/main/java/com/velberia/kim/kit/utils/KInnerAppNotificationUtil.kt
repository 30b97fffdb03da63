/*
 * Tells whether a context is a SingleFrameActivity whose private adapter field holds an object
 * with the simple class name SingleFrameToSingleAdapterDelegate.
 */
package com.velberia.kim.kit.utils

import android.content.Context
import com.norvavio.koa.SingleFrameActivity

object KInnerAppNotificationUtil {

    /**
     * 通过反射读取当前 SingleFrameActivity 的适配器类型判断是否处于内嵌聊天窗口
     */
    @JvmStatic
    fun isOnInnerAppChatWindow(activity: Context): Boolean {
        if (activity !is SingleFrameActivity) {
            return false
        }
        // Any reflection failure, such as a missing field, is caught and treated as false.
        try {
            val field = SingleFrameActivity::class.java.getDeclaredField("mSupportSingleFrameAdapter")
            field.isAccessible = true
            val obj = field[activity]
            field.isAccessible = false
            val adapterName = obj?.javaClass?.simpleName
            if ("SingleFrameToSingleAdapterDelegate" == adapterName) {
                return true
            }
        } catch (ignore: Exception) {
        }
        return false
    }

}
