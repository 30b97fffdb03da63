/*
 * Maps share-deletion error strings to string resource ids, keeping missing files, plain
 * permission denial and access-control denial apart; other strings give null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class DeleteShareErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "fileNotExists" -> R.string.doc_native_file_not_exit
            "accessControlDenied" -> R.string.docs_have_no_permission_operate
            else -> null
        }
    }
}
