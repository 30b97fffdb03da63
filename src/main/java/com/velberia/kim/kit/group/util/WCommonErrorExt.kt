/*
 * Tells whether a WCommonError's local text is just the undefined-error resource string.
 */
package com.velberia.kim.kit.group.util

import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError

/**
 * Resolved once on first use, then cached.
 */
private val errorUndefine: String by lazy {
    WResourcesUtil.getString(R.string.result_errorUndefine) }

// 判断是否是缺失的本地string
fun WCommonError.isMissingLocalString(): Boolean{
    return localString == errorUndefine
}
