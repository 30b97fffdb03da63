/*
 * Maps file permission update errors to string resource ids and never returns null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class UpdateFilePermissionErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "UnknownWOAUser" -> R.string.docs_native_share_cooperator_operate_update_permission_fail
            "GroupForbidShareOutsideGroup" -> R.string.result_forbidShareOutsideGroup
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "lightLinkNotExist" -> R.string.doc_native_more_cancel_share_fail_file_not_exsit
            else -> R.string.docs_native_share_cooperator_operate_update_permission_fail
        }
    }
}
