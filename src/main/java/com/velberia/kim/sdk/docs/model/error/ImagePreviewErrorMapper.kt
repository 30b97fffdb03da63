/*
 * Maps image preview error strings to string resource ids and declares an exception exposing the
 * error key and message.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class ImagePreviewErrorMapper : WErrorMapper {

    companion object{
        const val file_not_exist = "fileNotExists"
        const val file_permission_denied = "permissionDenied"
        const val file_permission_already_applied = "permissionApplyied"
        const val file_stop_share = "lightLinkNotExist"
    }

    /**
     * Unlike the apply-permission variant, it has no showError flag.
     */
    class ImagePreviewErrorWrapException constructor(
        val errorKey:String,
        val errorMessage:String
    ): RuntimeException(errorMessage)

    override fun map(result: String): Int? {
        /**
         * Both file_not_exist and the constant's value fileNotExists lead to the same not-exist
         * message.
         */
        return when(result){
            "file_not_exist" -> R.string.doc_file_not_exist
            file_not_exist -> R.string.doc_file_not_exist
            file_permission_denied -> R.string.doc_star_fail_data_not_ready
            else -> null
        }
    }
}
