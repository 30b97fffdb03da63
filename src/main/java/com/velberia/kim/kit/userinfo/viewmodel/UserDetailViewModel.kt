/*
 * View model for the user detail screen that mostly forwards to contact, user-info and
 * group-member services found through KIM, returning their LiveData as is. Only the online status
 * is kept here. It is loaded on a network thread, posted to a private MutableLiveData, and exposed
 * read-only. Factory creates it from an application and mid.
 */
package com.velberia.kim.kit.userinfo.viewmodel

import android.app.Application
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactSummary
import com.velberia.kim.kit.contacts.service.model.UserInfo
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.UserOnlineStatus
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.ThreadManager

public class UserDetailViewModel(application: Application, mid: Long):BaseAndroidViewModel(application) {

    private val _userOnlineStatusLiveData = MutableLiveData<UserOnlineStatus?>()

    /**
     * Returns null when the contacts service is not registered, so callers must handle a null
     * LiveData as well as null values.
     */
    fun fetchUserDetail(userId: Long): LiveData<UserInfo?>? {
        val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        return service?.getUserInfoLiveData(userId)
    }

    fun contactSummaryLiveData(userId: Long): LiveData<ContactSummary?>? {
        val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        return service?.getContactSummaryLiveData(userId)
    }

    // 拉取人员详情
    @JvmOverloads
    fun fetchUserSummary(userId: Long, onError: Consumer<String?>? = null) {
        // onError is passed to the service unchanged; @JvmOverloads lets Java callers leave it
        // out.
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.getUserSummary(userId,onError)
    }

    // 查询用户在线状态
    fun fetchUserOnlineStatus(userId: Long) {
        // The service returns its result directly, so the call runs off the main thread and must
        // publish with postValue.
        ThreadManager.getInstance().networkIO().execute {
            val service = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
            val userOnlineStatus = service?.getUserOnlineStatus(userId.toString())
            // Only the first status is posted; a null or empty result keeps the previous value, so
            // observers see no change.
            if (!userOnlineStatus.isNullOrEmpty()) {
                _userOnlineStatusLiveData.postValue(userOnlineStatus[0])
            }
        }
    }


    /**
     * Exposed as LiveData so only this class can write to it.
     */
    fun getUserOnlineStatusLiveData(): LiveData<UserOnlineStatus?> = _userOnlineStatusLiveData

    fun chatMemberLiveData(chatId: Long, userId: Long): LiveData<KIMGroupMember> {
        // Delegates to the manager singleton and passes both ids as strings.
        return KIMGroupMemberManager.getInstance().getGroupMember(chatId.toString(), userId.toString())
    }


    class Factory(private val mApplication: Application, private val mid:Long):
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: this always builds a UserDetailViewModel, whatever modelClass is
            // asked for, so use this factory only for this class.
            return UserDetailViewModel(mApplication, mid) as T
        }
    }
}
