/*
 * Maps document download errors to string resource ids and never returns null, falling back to a
 * generic download message.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class YunDocDownloadErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        return when(result){

            "fileNotExists" -> R.string.docs_file_download_delete_tips
            "ErrForbidDownloadLinkFile", "linkClosed" ->R.string.docs_file_no_permission_download_tips
            "permissionDenied" ->R.string.docs_file_cancel_permission_download_tips
            "notCompanyMember" ->R.string.docs_file_not_member_download_tips
            else -> R.string.docs_file_download_tips
        }
    }
}
