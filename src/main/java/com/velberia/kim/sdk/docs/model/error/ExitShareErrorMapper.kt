/*
 * Maps errors from leaving a share to string resource ids; the key invalidArgument matches
 * case-sensitively, so InvalidArgument returns null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class ExitShareErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "notGroupMember" -> R.string.doc_native_more_exit_share_fail_no_group
            "invalidArgument" -> R.string.doc_native_more_exit_share_fail
            else -> null
        }
    }
}
