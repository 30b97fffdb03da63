/*
 * Maps errors from inviting a contact into a category to string resource ids.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class CategoryInviteContactErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        // Only the duplicate-application and non-member results have messages; everything else
        // maps to null.
        return when(result){
            "groupApplyDuplicated" -> R.string.docs_native_category_invite_contact_fail_already_invite
            "notCompanyMember" -> R.string.docs_native_category_invite_contact_fail_not_accompany_member
            else -> null
        }
    }
}
