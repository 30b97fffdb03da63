/*
 * Maps errors from creating a group team to string resource ids through named companion constants,
 * returning null for unrecognized strings.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class CreateGroupTeamErrorMapper : WErrorMapper {

    companion object {
        const val illegal_file_name = "illegalFname"
        const val illegal_group_name = "illegalGroupName"
        const val group_length_limit = "groupNumLimit"
        const val illegal_argument_param = "InvalidArgument"
        const val file_permission_denied = "permissionDenied"
        const val submit_apply = "LowVersionApply"
    }

    override fun map(result: String): Int? {
        return when(result){
            // An illegal file name and an illegal group name both show the same illegal-name tip.
            illegal_group_name, illegal_file_name -> R.string.docs_native_category_new_group_illegal_tips
            group_length_limit -> R.string.docs_native_category_new_group_num_limit_tips
            illegal_argument_param -> R.string.docs_native_category_new_group_illegal_argument
            file_permission_denied -> R.string.doc_star_fail_data_not_ready
            // LowVersionApply reuses the category invite message about needing confirmation, not a
            // failure message.
            submit_apply -> R.string.docs_native_category_invite_contact_need_confirm
            else -> null
        }
    }
}
