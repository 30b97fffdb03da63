/*
 * Holds the signed-in user's work status (an emoji and a text) in LiveData and wraps the remote
 * calls that read or write that status and its sync switches. Every network call runs through
 * commonRequestHandle, which turns the awaited result or a thrown error into a ReqResult. Only
 * fetchCurrentWorkStatus feeds its result into the LiveData. Saving a status to the local account
 * store is a separate call, updateCurrentWorkStatusWithDB.
 */
package com.velberia.kim.kit.userinfo.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.UserSwitch
import com.velberia.kim.kit.userinfo.api.model.UserSwitchBody
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig
import com.velberia.kim.kit.userinfo.util.AccountDataProvider
import com.velberia.kim.kit.userinfo.workstatus.ReqResult
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.await

class WorkStatusSettingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the view model is built and used by fetchCurrentUserSwitch, while
     * updateCurrentWorkStatusWithDB reads the id again each time it is called.
     */
    private val mUserId: Long = LoginDataProvider.getUserId()

    var workStatusLiveData = MutableLiveData<WorkStatus>()
        private set


    /**
     * When a status is already held, it is changed in place and the same instance is posted again.
     * Otherwise a new WorkStatus is built from the emoji and text, so the caller's object is not
     * stored.
     */
    fun updateWorkStatus(workStatus: WorkStatus) {
        val cache = workStatusLiveData.value
        if (cache != null) {
            cache.emoji = workStatus.emoji
            cache.text = workStatus.text
            workStatusLiveData.postValue(cache)
        } else {
            workStatusLiveData.postValue(WorkStatus(workStatus.emoji, workStatus.text))
        }
    }

    /**
     * Does nothing until a status is held, because this partial edit has no object to apply to.
     */
    fun updateWorkStatusWithEmoji(emojiName: String) {
        val cache = workStatusLiveData.value
        if (cache != null) {
            cache.emoji = emojiName
            workStatusLiveData.postValue(cache)
        }
    }

    /**
     * Same rule as the emoji edit: ignored while no status is held.
     */
    fun updateWorkStatusWithText(text: String) {
        val cache = workStatusLiveData.value
        if (cache != null) {
            cache.text = text
            workStatusLiveData.postValue(cache)
        }
    }

    /**
     * Posts empty strings rather than null, so observers still get a non-null status.
     */
    fun clearWorkStatus() {
        workStatusLiveData.postValue(WorkStatus("", ""))
    }

    /**
     * The WCommonError clause comes first, so those errors become Failed. Any other Exception
     * becomes Error.
     */
    private suspend fun <T : Any> commonRequestHandle(
        block: suspend () -> T
    ): ReqResult<T> {
        return try {
            val result = block()
            ReqResult.Success(result)
        } catch (wc: WCommonError) {
            ReqResult.Failed(wc)
        } catch (error: Exception) {
            ReqResult.Error(error)
        }
    }


    /**
     * The LiveData is updated inside the block, so it changes only after a successful fetch.
     */
    suspend fun fetchCurrentWorkStatus(): ReqResult<WorkStatus>  {
        return commonRequestHandle {
            val workStat = UserInfoRequestService.INSTANCE.workStatus.await()
            updateWorkStatus(workStat)
            workStat
        }
    }

    fun updateCurrentWorkStatusWithDB(workStatus: WorkStatus) {
        AccountDataProvider.updateWorkStatus(LoginDataProvider.getUserId(), workStatus)
    }

    suspend fun setCurrentWorkStatus(workStatus: WorkStatus): ReqResult<CommonNetResp> {
        return commonRequestHandle {
            // Sends a fresh WorkStatus built from just the emoji and text of the argument.
            UserInfoRequestService.INSTANCE.setWorkStatus(
                WorkStatus(workStatus.emoji, workStatus.text)
            ).await()
        }
    }

    suspend fun setCurrentUserSwitch(opt: UserSwitch.SettingOpt): ReqResult<CommonNetResp> {
        return commonRequestHandle {
            // Each request carries exactly one setting option.
            val userSwitchBody = UserSwitchBody().also {
                it.settingOpts = arrayListOf(opt)
            }

            UserInfoRequestService.INSTANCE.setUserSwitch(userSwitchBody).await()
        }
    }

    suspend fun fetchCurrentUserSwitch(): ReqResult<UserSwitch> {
        return commonRequestHandle {
            // Code 1 is the OA switch and 2 the meeting switch, as used by setOASyncSwitch and
            // setMeetSyncSwitch. With both flags on this gives "1,2", with only the meeting flag
            // "2", and with neither an empty string is sent.
            val settingItemCodes =
                if (WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION && WorkStatusConfig.ENABLE_OA_SYNC_SWITCH_FUNCTION) {
                    "1,2"
                } else if (WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION) {
                    "2"
                } else if (WorkStatusConfig.ENABLE_OA_SYNC_SWITCH_FUNCTION) {
                    "1"
                } else {
                    ""
                }
            UserInfoRequestService.INSTANCE.getUserSwitch(
                0, mUserId,
                settingItemCodes
            ).await()
        }
    }

    /**
     * 打开同步工作状态设置可以同步 OA状态
     */
    suspend fun setOASyncSwitch(on: Boolean): ReqResult<CommonNetResp> {
        return setCurrentUserSwitch(UserSwitch.SettingOpt(1, on))
    }

    /**
     * 打开同步工作状态设置可以同步 会议状态
     */
    suspend fun setMeetSyncSwitch(on: Boolean): ReqResult<CommonNetResp> {
        return setCurrentUserSwitch(UserSwitch.SettingOpt(2, on))
    }


    @Suppress("UNCHECKED_CAST")
    class Factory(private val mApplication: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever modelClass is asked for, hence the unchecked cast.
            return WorkStatusSettingViewModel(mApplication) as T
        }
    }
}
