/*
 * Static entry point for Java callers that passes its arguments unchanged to the
 * UserSummary.getDepartmentDetailList extension.
 */
package com.norvavio.woa.module.userinfo.ext

import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg
import com.velberia.kim.kit.userinfo.service.model.UserSummary

class UserSummaryExt {
    companion object {
        @JvmStatic
        fun getUserSummaryDepartmentDetailList(
            userSummary: UserSummary,
            currentCropId: Long,
            cropName: String?,
            myCompanyId: Long
        ): List<DepartmentDetailMsg> {
            // Empty-list handling for null departments comes from the extension.
            return userSummary.getDepartmentDetailList(currentCropId, cropName, myCompanyId)
        }
    }
}
