/*
 * Maps image preview permission-request errors to string resource ids and declares an exception
 * that keeps the error key with a showError flag.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class ImagePreviewApplyPermissionErrorMapper : WErrorMapper {

    companion object {
        const val file_not_exist = "fileNotExists"
        const val file_permission_denied = "permissionDenied"
    }

    /**
     * showError is mutable and starts false unless passed in.
     */
    class ImagePreviewErrorWrapException constructor(
        val errorKey:String,
        private val errorMessage:String,
        var showError:Boolean = false
    ): RuntimeException(errorMessage)

    override fun map(result: String): Int? {
        return when(result){
            file_permission_denied -> R.string.doc_star_fail_data_not_ready
            "file_not_exist" -> R.string.doc_file_not_exist
            "GroupForbidShareOutsideGroup" -> R.string.result_forbidShareOutsideGroup
            else -> null
        }
    }
}
