/*
 * Pairs data with an error message; success needs non-null data and no message.
 */
package com.velberia.kim.kit.async

data class KIMResultWrap<D>(val data: D?, val errMsg: String?) {

    val isSuccess: Boolean
        get() {
            return errMsg.isNullOrEmpty() && data != null
        }
}
