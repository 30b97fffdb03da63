/*
 * Maps group team info error strings to string resource ids, returning null for others, and
 * declares an exception carrying the raw error key.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class GroupTeamInfoErrorMapper : WErrorMapper {

    companion object{
        const val file_not_exist = "fileNotExists"
        const val file_permission_denied = "permissionDenied"
        const val access_control_denied = "accessControlDenied"
        const val group_not_exist = "groupNotExist"
    }

    /**
     * The message is passed to RuntimeException; showError is mutable and defaults to false.
     */
    class GroupTeamInfoErrorWrapException constructor(
        val errorKey:String,
        private val errorMessage:String,
        var showError:Boolean = false
    ): RuntimeException(errorMessage)

    override fun map(result: String): Int? {
        return when(result){
            "defaultError" -> R.string.docs_native__share_cooperator_operate_add_fail
            file_permission_denied -> R.string.doc_star_fail_data_not_ready
            "UnknownWOAUser" -> R.string.docs_native_share_cooperator_operate_update_permission_fail
            // accessControlDenied gets its own device-related message rather than the shared
            // permission-denied one.
            access_control_denied -> R.string.docs_disable_view_files_by_device
            else -> null
        }
    }
}
