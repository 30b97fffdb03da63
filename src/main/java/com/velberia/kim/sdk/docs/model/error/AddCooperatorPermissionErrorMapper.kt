/*
 * Maps an error result string from adding a cooperator to a string resource id, or to null for any
 * other string.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class AddCooperatorPermissionErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        // defaultError and UnknownWOAUser share the same message.
        return when(result){
            "defaultError" -> R.string.docs_native__share_cooperator_operate_add_fail
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "UnknownWOAUser" -> R.string.docs_native__share_cooperator_operate_add_fail
            "lightLinkNotExist" -> R.string.doc_native_more_cancel_share_fail_file_not_exsit
            else -> null
        }
    }
}
