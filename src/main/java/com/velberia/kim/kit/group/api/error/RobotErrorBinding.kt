/*
 * Turns result strings from the robot API into string resources and shows them as toasts. One
 * lazily created instance is reached through instance(); map looks a result up in a lazily filled
 * table, and showErrorTip uses map first, then falls back to a network message or a caller-given
 * default.
 */
package com.velberia.kim.kit.group.api.error

import android.util.ArrayMap
import androidx.annotation.StringRes
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WErrorMapper

/**
 * 机器人API返回错误
 *
 */
class RobotErrorBinding : WErrorMapper {

    /**
     * 错误信息
     */
    private val errorMap: ArrayMap<String, Int> by lazy {
        // Built on first use only; results not put here make map return null.
        ArrayMap<String, Int>().apply {
            put("chatRobotOverMaxLimit", R.string.result_chatRobotOverMaxLimit)
            //无效的跳转链接
            put("invalidOpenUrl", R.string.result_InvalidOpenUrl)

        }
    }

    companion object {
        private val instance: RobotErrorBinding by lazy {
            RobotErrorBinding()
        }

        @JvmStatic
        fun instance(): RobotErrorBinding = instance
    }

    /**
     * Exact, case-sensitive key match, so a result that differs only in case maps to null.
     */
    override fun map(result: String): Int? {
        return errorMap[result]
    }

    @JvmOverloads
    fun showErrorTip(result: String, @StringRes defaultTipRes: Int = 0): Boolean {
        val errorTipRes = map(result)
        if (errorTipRes != null) {
            WToastUtil.show(errorTipRes)
            return true
        }
        // Only reached for unmapped results, so an unknown failure while offline shows the network
        // message instead of the default.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return true
        }
        // Zero means no default was passed; returning false then tells the caller nothing was
        // shown.
        if (defaultTipRes != 0) {
            WToastUtil.show(defaultTipRes)
            return true
        }
        return false
    }

    /**
     * @param defaultTipRes 指定异常情况下的提示消息
     * @return true 异常已处理，false 没处理异常
     */
    @JvmOverloads
    fun showErrorTip(error: WCommonError, @StringRes defaultTipRes: Int = 0): Boolean {
        // Reads only the result string of the error, so its other details do not affect which tip
        // is shown.
        return showErrorTip(error.result, defaultTipRes)
    }

}
