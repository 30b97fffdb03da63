/*
 * Backs an account detail screen: it loads a user summary, an exam avatar URL and phone display
 * info, and it can switch whether the phone number is shown. Summary data comes from
 * AccountDataProvider's local store and from UserInfoRequestService, and is posted to one shared
 * summaryLiveData. Phone info is read cache-first, then from the network, with the cache kept in
 * WSharedPreferences under the logged-in user's id. The mid given through Factory picks whose
 * phone info is fetched, and it is the summary that switchShowPhone refetches after a successful
 * update.
 */
package com.velberia.kim.kit.userinfo.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.userinfo.api.AccountRequestService
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.ExamAvatarInfoResp
import com.velberia.kim.kit.userinfo.api.model.PhoneInfo
import com.velberia.kim.kit.userinfo.api.model.PhoneInfoWrapper
import com.velberia.kim.kit.userinfo.api.model.UpdateSettingOpt
import com.velberia.kim.kit.userinfo.service.model.UserSummary
import com.velberia.kim.kit.userinfo.util.AccountDataProvider
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Desc: 账号详情ViewModel
 */

class AccountInfoDetailViewModel(application: Application, private var mid: Long) :
    AndroidViewModel(application) {
    /**
     * Shared by fetchUserSummary, userSummaryLiveData and switchShowPhone; postValue lets network
     * callbacks and disk threads update it from any thread.
     */
    var summaryLiveData = MutableLiveData<UserSummary?>()
    val examAvatarUrl = MutableLiveData<String>()
    /**
     * Network only: it parses the JSON string into UserSummary, stores it through
     * AccountDataProvider, then posts it; on failure the LiveData keeps its old value.
     */
    fun fetchUserSummary(userId: Long) {
        UserInfoRequestService.INSTANCE.getUserSummary(userId)
            .subscribe(object : WResult.Callback<String> {
                override fun onSuccess(result: String) {
                    val summary = WJsonUtil.fromJson(result, UserSummary::class.java)
                    AccountDataProvider.saveUserSummary(summary)
                    summaryLiveData.postValue(summary)
                }

                override fun onFailure(error: WCommonError) {

                }

            })
        // Runs right after the request is subscribed, not after its result; the safe call skips it
        // when no contacts service is registered.
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
            ?.getContactSummary(userId, null);
    }

    private val TAG = "AccountInfoDetailViewModel"

    /**
     * Joins both ids into one string, e.g. ksosid "a" and wpssid "b" give "ksosid=a;wpssid=b"; the
     * subscribe call is made on the diskIO dispatcher and only the avatar field is posted.
     */
    fun reqExamAvatarUrl(ksosid:String,wpssid:String) {
        viewModelScope.launch {
            withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                val weptId = "ksosid=$ksosid;wpssid=$wpssid"
                AccountRequestService.INSTANCE.getExamAvatar(weptId)
                    .subscribe(object : WResult.Callback<ExamAvatarInfoResp> {
                        override fun onFailure(error: WCommonError) {
                            WLog.logError(TAG, "reqExamAvatarUrl E:$error")
                        }

                        override fun onSuccess(result: ExamAvatarInfoResp) {
                            examAvatarUrl.postValue(result.avatar)
                        }
                    })
            }
        }
    }

    /**
     * 是否显示手机号
     */
    val showPhoneLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the localized error text when switchShowPhone's update request fails.
     */
    val toastLiveData = MutableLiveData<String>()

    //自己信息-对外展示手机号
    fun fetchSelfPhoneInfo(): LiveData<PhoneInfo?> {
        // A fresh LiveData per call, which can receive two values: the cached info first, if any,
        // then the network result, or null when the request fails.
        val data = MutableLiveData<PhoneInfo?>()
        viewModelScope.launch {
            fetchData()
                .flowOn(Dispatchers.Main)
                .collect {
                    data.postValue(it.phoneInfo)
                }
        }
        return data
    }

    /**
     * 获取数据
     */
    private fun fetchData(): Flow<PhoneInfoWrapper> {
        val networkData = fetchAccountPhoneInfoNetworkData()
        val configData = fetchAccountPhoneInfoCacheData()
        // flattenConcat collects the cache flow to completion before starting the network flow, so
        // cached data always arrives first; both flows are cold, so building them above does no
        // work until collection.
        return flowOf(configData, networkData).flattenConcat()

    }

    /**
     * 获取手机号信息
     */
    private fun fetchAccountPhoneInfoNetworkData(): Flow<PhoneInfoWrapper> {
        return flow {
            // await suspends until the request finishes, and flowOn(IO) runs only this block on
            // IO; a thrown failure reaches the catch below, which emits a wrapper with null
            // phoneInfo instead of ending the flow with an error.
            emit(UserInfoRequestService.INSTANCE.fetchPhoneInfo(mid).await())
        }
            .flowOn(Dispatchers.IO)
            .map {
                // The cache key is the logged-in user's id, while the request above uses mid.
                WSharedPreferences.get(CACHE_CONFIG_PHONE_FILE)
                    .edit()
                    .putString(LoginDataProvider.getUserId().toString() + "", WJsonUtil.toJson(it))
                PhoneInfoWrapper().apply {
                    useCache = false
                    phoneInfo = it
                }
            }
            .catch {
                emit(
                    PhoneInfoWrapper().apply {
                        useCache = false
                        phoneInfo = null
                    }
                )
            }
    }

    /**
     * 获取缓存的手机号信息
     */
    private fun fetchAccountPhoneInfoCacheData(): Flow<PhoneInfoWrapper> {
        // Emits nothing when the cache is empty or parsing throws, so fetchData goes straight on
        // to the network result.
        return flow {
            try {
                val cacheData = WSharedPreferences.get(CACHE_CONFIG_PHONE_FILE)
                    .getString(LoginDataProvider.getUserId().toString() + "", "")
                if (!cacheData.isNullOrEmpty()) {
                    emit(
                        PhoneInfoWrapper().apply {
                            useCache = true
                            phoneInfo = WJsonUtil.fromJson(cacheData, PhoneInfo::class.java)
                        }
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }


    /**
     * 更改显示手机号状态
     */
    fun switchShowPhone(show: Boolean) {
        // One setting, keyed "phone", carrying the new visibility.
        val option = UpdateSettingOpt("phone", show)
        UserInfoRequestService.INSTANCE.updateSetting(listOf(option))
            .subscribe(object : WResult.Callback<CommonNetResp> {
                override fun onFailure(error: WCommonError) {
                    toastLiveData.postValue(WResourcesUtil.getString(error.localString))
                }

                override fun onSuccess(result: CommonNetResp) {
                    try {
                        // The visibility is posted first; it is then written as 1 or 0 under the
                        // logged-in user's id, and the summary for mid is refetched so
                        // summaryLiveData reflects the change. Any throwable here is swallowed.
                        showPhoneLiveData.postValue(show)
                        //更新配置
                        WSharedPreferences.get(CACHE_CONFIG_PHONE_CHECK_FILE)
                            .edit()
                            .putInt(
                                LoginDataProvider.getUserId().toString() + "",
                                if (show) 1 else 0
                            )
                        fetchUserSummary(mid)
                    } catch (e: Throwable) {

                    }
                }
            })
    }

    //自己信息-基本信息
    fun userSummaryLiveData(userId: Long): LiveData<UserSummary?> {
        // The stored summary is read on a diskIO thread while the network request runs at the same
        // time, so which of the two posts lands last depends on timing.
        ThreadManager.getInstance().diskIO().execute {
            val userSummary = AccountDataProvider.getUserSummary()
            if (userSummary != null) {
                summaryLiveData.postValue(userSummary)
            }
        }
        UserInfoRequestService.INSTANCE.getUserSummary(userId)
            .subscribe(object : WResult.Callback<String> {
                override fun onSuccess(result: String) {
                    val summary = WJsonUtil.fromJson(result, UserSummary::class.java)
                    AccountDataProvider.saveUserSummary(summary)
                    summaryLiveData.postValue(summary)
                }

                override fun onFailure(wCommonError: WCommonError) {

                }
            })
        // Returns the shared instance, so every caller observes the same LiveData that
        // fetchUserSummary also updates.
        return summaryLiveData
    }

    companion object {
        const val CACHE_CONFIG_PHONE_CHECK_FILE = "cache_config_phone_check_file"
        const val CACHE_CONFIG_PHONE_FILE = "cache_config_phone_file"
    }

    /**
     * Needed because the constructor takes mid; create ignores modelClass and casts unchecked, so
     * it suits only this ViewModel class.
     */
    class Factory(private val mApplication: Application, private val mid: Long) :
        ViewModelProvider.NewInstanceFactory() {
        @Override
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AccountInfoDetailViewModel(mApplication, mid) as T
        }
    }
}
