/*
 * Maps errors from opening file share permissions to string resource ids; only three strings are
 * recognized and the rest give null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class OpenFileSharePermissionErrorMapper : WErrorMapper {

    companion object{
        const val file_permission_denied = "permissionDenied"
        const val file_not_exist = "fileNotExists"
        const val user_not_cert = "userNotCert"
    }

    override fun map(result: String): Int? {
        return when(result){
            "defaultError" -> R.string.docs_native__share_cooperator_operate_add_fail
            file_permission_denied -> R.string.doc_star_fail_data_not_ready
            "UnknownWOAUser" -> R.string.docs_native_share_cooperator_operate_update_permission_fail
            else -> null
        }
    }
}
