/*
 * Opens a user's page through whichever user-page extension the kit registered, and refreshes that
 * user's cached name and avatar at the same time. Both page extensions are looked up once, when
 * the object initializes. openUserDetailPage starts the background refresh, then converts the kit
 * user id to a third-party id through KIMISdkUserInfoService. It opens the detail page with the
 * converted id or, if there is no detail page, the profile page with the original ids. enable
 * tells callers whether either extension exists.
 */
package com.velberia.kim.kit.userinfo

import android.content.Context

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMIUserInfoFetcher
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.userinfo.service.KIMExpUserDetailPage
import com.velberia.kim.kit.userinfo.service.KIMExpUserProfilePage
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil

object KEUserInfoHelper {

    /**
     * Only the first registered implementation is used, and the result is fixed for the object's
     * lifetime.
     */
    private val keUserInfo: KIMExpUserDetailPage? = KIM.service.getMeatsOnBone(KIMExpUserDetailPage::class.java).firstOrNull()
    private val keUserProfileInfo:KIMExpUserProfilePage? = KIM.service.getMeatsOnBone(KIMExpUserProfilePage::class.java).firstOrNull()

    fun openUserDetailPage(context:Context,userId:Long,chatId:Long){

        updateUserNameAndAvatar(userId.toString())

        // If the service or its converter is missing, the chain stops: no page opens and no toast
        // is shown.
        KIM.service.getLinkUpService(KIMISdkUserInfoService::class.java)?.
            getThirdUidConverter()?.
            convertWoaUidTo3rdUid(userId){ user3rdUid ->
                if (user3rdUid.isNullOrEmpty()){
                    WToastUtil.show(R.string.userinfo_third_uid_error)
                    return@convertWoaUidTo3rdUid
                }

                keUserInfo?.let { it.openUserDetailPage(context, user3rdUid, chatId) } ?: kotlin.run {
                    // The profile page gets the kit ids as strings, not the converted id, yet it
                    // is still reached only after a successful conversion.
                    keUserProfileInfo?.let { it.openUserProfilePage(context, userId.toString(), chatId.toString()) }
                }
            }

    }

    private fun updateUserNameAndAvatar(userId:String){
        // Runs on the disk IO executor so the fetch stays off the caller's thread; it has no
        // ordering against the page opening.
        ThreadManager.getInstance().diskIO().execute {
            KIM.control.infoProvider?.let{
                val infoFetcher: KIMIUserInfoFetcher? = it.userFetcher()
                val userInfo: KIMUserInfo? = infoFetcher?.fetchUserInfo(userId)
                userInfo?.let {
                    KIMUserInfoManager.getInstance().updateNameAndAvatar(userId,userInfo.avatar,userInfo.name)
                }
            }
        }
    }

    fun enable(): Boolean {
        // True even when the uid conversion service is missing, in which case openUserDetailPage
        // opens nothing.
        return keUserInfo != null || keUserProfileInfo != null
    }
}
