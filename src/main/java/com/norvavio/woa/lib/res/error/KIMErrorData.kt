/*
 * Pairs fixed negative error codes with string resource ids and looks up the message text through
 * WResourcesUtil each time msg() is called.
 */
package com.norvavio.woa.lib.res.error

import com.norvavio.woa.lib.res.R
import com.norvavio.woa.lib.utils.WResourcesUtil

sealed class KIMErrorData(
    private val code: Int,
    private val msgId: Int,
) {
    fun msg(): String = WResourcesUtil.getString(msgId)

    fun code(): Int = code

    object UNKNOWN: KIMErrorData(-100000, R.string.common_error_unknown)
    object NETWORK_DISCONNECTION: KIMErrorData(-100001, R.string.common_error_network_disconnection)
}
