/*
 * Maps star update errors to string resource ids, returning null for unknown strings.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class UpdateStarErrorMapper : WErrorMapper {

    companion object {
        const val ERROR_TAG_ITEM_DUPLICATED = "tag_item_duplicated"
        const val ERROR_DEL_TAG_DUPLICATED = "del_tag_item_failed"
    }

    override fun map(result: String): Int? {
        return when(result){
            "fileNotExists" -> R.string.doc_native_file_not_exit
            "del_tag_item_failed" -> R.string.doc_star_cancel_fail
            "tag_item_duplicated", "ErrFileTagDuplicated" -> R.string.doc_star_fail
            "permissionDenied" -> R.string.doc_star_fail_data_not_ready
            else -> null
        }
    }
}
