/*
 * Linkup contract through which other modules use the user-info module: opening its pages, reading
 * users, privileges and online status, converting ids, and updating the profile. Most methods
 * return their value directly, while getShowTimezoneInfo answers through a callback.
 */
package com.velberia.kim.kit.userinfo.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.userinfo.service.model.CommonResult
import com.velberia.kim.kit.userinfo.service.model.ShowTimezoneBean
import com.velberia.kim.kit.userinfo.service.model.UserInfo
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 用户信息模块对外服务
 */
interface KIMISdkUserInfoService : KIMISdkLinkupService {

    /**
     * Overload without an assumer id.
     */
    fun openUserDetailPage(context: Context?, userId: Long, chatId: Long, applyId: Long)

    /**
     * KEUserInfoServiceImpl calls this form with applyId 0.
     */
    fun openUserDetailPage(context: Context?, assumerId: String, userId: Long, chatId: Long, applyId: Long)

    fun openSettingWorkStatusPage(fragment: Fragment, workStatus: WorkStatus?)

    /**
     * Takes the ids as one String, not a list.
     */
    fun getContacts(userIDS: String): UserInfo?

    fun getThirdUidConverter(): IThirdUidConverter

    /**
     * Returns the detail page as a Fragment for embedding; requestKey may be null.
     */
    fun fetchUserDetailInfoFragment(bundle: Bundle?, requestKey: String?): Fragment

    fun getUserP2PPrivileges(userId: Long?): UserP2PPrivilege?

    fun applyForChatPrivileges(chatId: Long?, userId: Long?): CommonResult?

    fun batchGetUserPrivileges(userIdList: List<Long>?): UserPrivilegeBatch?

    fun getUserOnlineStatus(userIds: String?): List<UserOnlineStatus>?

    fun openAccountInfoDetailPage(context: Context?)

    /**
     * Takes the new avatar's URL, which may be null.
     */
    fun updateAvatar(newAvatarUrl: String?)

    fun fetchUserSummary(userId: String?)

    /**
     * Answers through the callback, possibly with null; the owner may be null.
     */
    fun getShowTimezoneInfo(viewLifecycleOwner: LifecycleOwner?, callback: (ShowTimezoneBean?) -> Unit)

    fun openTimezoneSettingIndexPage(context: Context)

    /**
     * Null is accepted.
     */
    fun setSupportConfig(config: SdkUserInfoSupportConfig?)
}
