/*
 * Maps label errors to string resource ids: a wrong tag owner shows the no-permission message, a
 * missing tag the not-exist one, and any other string gives null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class OperateLabelErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "invalidTagOwner" -> R.string.docs_native_label_operate_no_permission
            "tagNotExists" -> R.string.docs_native_label_operate_not_exist
            else -> null
        }
    }
}
