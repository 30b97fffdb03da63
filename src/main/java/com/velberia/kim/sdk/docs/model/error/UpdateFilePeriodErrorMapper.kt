/*
 * Maps link-period update errors to string resource ids, falling back to the period-update failure
 * message for any unrecognized string, so it never returns null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class UpdateFilePeriodErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "lightLinkNotExist" -> R.string.doc_native_more_cancel_share_fail_file_not_exsit
            else -> R.string.docs_native_share_link_period_update_fail
        }
    }
}
