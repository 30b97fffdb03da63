/*
 * Connects this module to the contact and user-info services found through KIM's service registry.
 * It builds argument Bundles for picker, contact and user-detail fragments, and returns null when
 * the service lookup yields nothing. Picked contacts come back as a serialized ContactWrapperUser
 * stored under a caller-given key, and two converters unpack them. The remaining helpers map
 * user-info LiveData to names and avatars, return a fixed mode pair, and open the certification
 * screen.
 */
package com.velberia.kim.sdk.docs.util

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactWrapperUser
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationActivity
import com.norvavio.woa.sdk.login.LoginDataProvider

internal object ContactUtil {

    /**
     * 选择成员界面
     */
    fun fetchContactPickFragment(
        selectUsers: String?,
        multiSelectMode: Boolean,
        showSelectedUser : Boolean,
        useRoundBg: Boolean,
        requestKey:String
    ): Fragment? {
        // A null service makes the elvis branch return null instead of a fragment.
        val sdkContactService =
            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        sdkContactService?.let { it ->
            val bundle = Bundle()
            bundle.putBoolean("shouldShowSelectedUser", showSelectedUser)
            bundle.putBoolean("contacts_new_way", true)
            bundle.putString("selectUsers", selectUsers)
            bundle.putBoolean("multiSelectMode", multiSelectMode)

        return it.fetchContactPickerFragment(bundle, useRoundBg,requestKey)
    } ?: return null
}

    fun fetchContactFragment(
        defaultUsers: LongArray?,
        recentChatType: Int,
        funType: Int,
        multiSelectMode: Boolean,
        useRoundBg: Boolean,
        externalContact: Boolean,
        maxSelectCount: Int,
        includeDefaultUser:Boolean,
        okResId: Int,
        requestKey:String) : Fragment? {
        val sdkContactService =
            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        sdkContactService?.let { it ->
            val bundle = Bundle()
            bundle.putBoolean("contacts_new_way", true)
            bundle.putInt("recentChatType", recentChatType)
            bundle.putInt("func_type", funType)
            bundle.putLongArray("default_user", defaultUsers)
            bundle.putBoolean("single_mode", multiSelectMode)
            bundle.putBoolean("bg",useRoundBg)
            bundle.putBoolean("show_external_contact_entrance", externalContact)
            bundle.putBoolean("include_user", includeDefaultUser)
            bundle.putInt("max_select_count", maxSelectCount)
            bundle.putInt("ok_button_text", okResId)
            return it.fetchContactFragment(bundle,requestKey)
        } ?: return null
    }

    /**
     * Splits the picked entries by chatModelType. Entries where it is true go to the second array
     * and the rest go to the first. For example, (1,false), (2,true), (3,false) gives ([1,3],
     * [2]). The result is null when the Bundle is null, the key is missing, the value is not a
     * ContactWrapperUser, or its list is empty.
     */
    fun contactPickTransformCard(bundle: Bundle?, key:String?): android.util.Pair<LongArray, LongArray>? {
        val user = (bundle?.getSerializable(key) as? ContactWrapperUser)
        val uidsList:MutableList<Long> = mutableListOf<Long>()
        val chatIdsList:MutableList<Long> = mutableListOf<Long>()
        if (user != null && !user.userList.isNullOrEmpty() && user != null) {
            user.userList?.listIterator()?.forEach { next ->
                if(next.chatModelType){
                    chatIdsList.add(next.userId)
                }else{
                    uidsList.add(next.userId)
                }
            }
            return android.util.Pair(uidsList.toLongArray(), chatIdsList.toLongArray())
        } else {
            return null
        }
    }
    /**
     * 选择的联系人转换为卡片数据
     */
    fun contactTransformCard(bundle: Bundle?,key:String?):Array<Map<String, Long>>? {
        val user = (bundle?.getSerializable(key) as? ContactWrapperUser)
        val list = mutableListOf<Map<String, Long>>()
        if (user != null && !user.userList.isNullOrEmpty() && user != null) {
            user.userList?.listIterator()?.forEach { next ->
                val gotMap = mutableMapOf<String, Long>()
                gotMap["userid"] = next.userId
                gotMap["corpid"] = next.corpid
                list.add(gotMap)
            }
            return list.toTypedArray()
        } else {
            return null
        }
    }

    /**
     * The user and chat ids travel under "detail_user_id" and "chat_id". The result is null when
     * the user-info service is not registered.
     */
    fun fetchUserDetailInfo(userId: Long, chatId: Long,requestKey:String): Fragment? {
        val bundle = Bundle()
        bundle.putLong("detail_user_id", userId)
        bundle.putLong("chat_id", chatId)
        val sdkUserInfoService =
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
        return sdkUserInfoService?.fetchUserDetailInfoFragment(bundle,requestKey)
    }

    /**
     * Maps the logged-in user's info to the name, using an empty string when the info or the name
     * is null. An exception thrown while looking up the service or setting up the mapping gives
     * null.
     */
    fun fetchUserName(): LiveData<String>? {
        try {
            val s = KIM.getService()
                .getLinkUpService(KIMISdkContactsService::class.java)
            return s?.let {
                Transformations.map(it.getUserInfoLiveData(LoginDataProvider.getUserId())) { info ->
                    info?.name ?: ""
                }
            }
        } catch (e: Exception) { }
        return null
    }

    fun fetchUserName(userId: String): LiveData<String> {
        return Transformations.map(KIMUserInfoManager.instance.getUserInfo(userId)) { it.name }
    }

    /**
     * The output follows the order of uids, taking the first matching avatar for each uid. Uids
     * with no match are skipped, so the list can be shorter. For example, uids [a,b,c] with info
     * for a and c gives [avatarA, avatarC]. Null uids or null infos give an empty list.
     */
    fun fetchUserAvatarList(uids: List<String>?): LiveData<List<String?>> {
        return Transformations.map(KIMUserInfoManager.instance.getUserInfoList(uids)) { infos ->
            val rlt = mutableListOf<String?>()
            uids?.forEach { uid ->
                if (infos != null) {
                    for (u in infos) {
                        if (uid == u?.uid) {
                            rlt.add(u.avatar)
                            break
                        }
                    }
                }
            }
            rlt
        }
    }

    /**
     * Always returns the same fixed pair.
     */
    fun fetchContactMode(): android.util.Pair<Int, Int> {
        return android.util.Pair(7, 8)
    }


    /**
     * Does nothing for a null or finishing activity. Otherwise the start is posted to the UI
     * thread, so it may be called from any thread.
     */
    fun gotoCertificationFragment(activity:FragmentActivity?){
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            val intent = Intent(activity, KIMCertificationActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
