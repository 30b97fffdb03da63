/*
 * Handles the remark name for one target user on behalf of the edit-name view model. In init it
 * copies the user's markName from the contacts service's user LiveData into its own LiveData for
 * as long as the given lifecycle owner allows. It checks input against a 15-character limit after
 * trimming. It passes saves and reloads to the contacts service, so calls return null when that
 * service is not available.
 */
package com.velberia.kim.kit.userinfo.ui.markname

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import kotlinx.coroutines.flow.Flow

class EditRemarkNameHandlerImpl(
    private var mTargetUserId: Long,
    lifecycleOwner: LifecycleOwner
) : EditNameHandlerInter {
    private val mUserLiveData = MutableLiveData<String>("")

    init {
        val liveData = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.getUserInfoLiveData(mTargetUserId)
        liveData?.observe(lifecycleOwner, Observer {
            // The check skips posting when the copied value already matches the incoming markName.
            if (mUserLiveData.value != it?.markName) {
                mUserLiveData.postValue(it?.markName)
            }
        })
    }

    override fun setName(newName: String): Flow<Boolean>? {
        // Tracking runs before the service lookup, so it is recorded even if the save is never
        // sent.
        StatUtil.trackingChangeRemark(newName)
        return KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.setRemarkName(mTargetUserId, newName)
    }

    override fun userNameLiveData(): LiveData<String> {
        return mUserLiveData
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.edit_remark_title)
    }

    /**
     * Null or blank input counts as legal and becomes "", so a remark can be cleared. Length is
     * measured after trimming: "  abcdefghijklmnop " trims to 16 characters and is rejected with a
     * warning that names 15.
     */
    override fun checkNameIsLegal(editName: String?): EditNameHandlerInter.NameLegalResult {
        editName?.let {
            if (it.isNullOrBlank()) {
                return EditNameHandlerInter.NameLegalResult(true, "")
            }
            val trimName = it.trim()
            if (trimName.length > NAME_MAX_LENGTH) {
                val warm = WAppRuntime.getApplication().getString(R.string.name_limit_warm, NAME_MAX_LENGTH.toString())
                return EditNameHandlerInter.NameLegalResult(false, warm)
            }
            return EditNameHandlerInter.NameLegalResult(true, trimName)
        }
        return EditNameHandlerInter.NameLegalResult(true, "")
    }

    override fun editHint(): String {
        return WResourcesUtil.getString(R.string.pls_input_remark_hint)
    }

    override fun loadUserData() {
        // The return value of this call is not used.
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.getUserSummary(mTargetUserId, null)
    }

    companion object {
        const val NAME_MAX_LENGTH = 15
    }
}
