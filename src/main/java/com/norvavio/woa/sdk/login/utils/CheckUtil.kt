/*
 * Reports whether a network is available and shows the no-network toast before returning false, so
 * callers can simply stop.
 */
package com.norvavio.woa.sdk.login.utils

import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.R

object CheckUtil {
    @JvmStatic
    fun checkNetwork(): Boolean {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.wpsyunsdk_no_network)
            return false
        }
        return true
    }
}
