/*
 * Maps cooperator permission update errors to string resource ids; it never returns null, since
 * unknown strings fall back to the remove-failure message.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class UpdateCooperatorPermissionErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "lightLinkNotExist" -> R.string.doc_native_more_cancel_share_fail_file_not_exsit
            else -> R.string.docs_native_share_cooperator_operate_remove_fail
        }
    }
}
