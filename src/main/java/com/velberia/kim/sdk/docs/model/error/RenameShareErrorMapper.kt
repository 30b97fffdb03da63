/*
 * Maps rename errors to string resource ids, with separate length-limit messages for file names
 * and group names, and null for unknown strings.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class RenameShareErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){
            "defaultError" -> R.string.doc_native_more_rename_fail
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            "fileNameLengthExceed" -> R.string.doc_file_name_max_limit_tips
            "groupLengthTooLong" -> R.string.doc_group_name_max_limit_tips
            else -> null
        }
    }
}
