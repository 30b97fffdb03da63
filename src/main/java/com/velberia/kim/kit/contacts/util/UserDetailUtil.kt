/*
 * Opens the user detail page for a uid through the KIMISdkUserInfoService obtained from KIM's
 * getLinkUpService, and does nothing when that lookup returns null.
 */
package com.velberia.kim.kit.contacts.util

import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService

object UserDetailUtil {

    fun gotoUserDetailWrap(activity: FragmentActivity, woaUid : Long) {
        val userDetailService =
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
        userDetailService?.openUserDetailPage(activity, woaUid, 0L, 0L)
    }
}
