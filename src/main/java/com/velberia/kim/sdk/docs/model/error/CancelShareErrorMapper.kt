/*
 * Maps the two known cancel-share error strings to string resource ids; matching is exact and
 * case-sensitive, and any other string returns null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class CancelShareErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "lightLinkNotExist" -> R.string.doc_native_more_cancel_share_fail_file_not_exsit
            else -> null
        }
    }
}
