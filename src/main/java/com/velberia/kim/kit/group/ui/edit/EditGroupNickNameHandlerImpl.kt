/*
 * Drives a name-editing screen for the current user's nickname in one group chat. The constructor
 * parses the chat id and observes the user's member record. It publishes the group nickname, or
 * the cached user name when that is empty, into the LiveData the screen reads. setName sends the
 * new nickname through the group service and reports the outcome as a LiveData boolean.
 * checkNameIsLegal trims and length-checks input before saving.
 */
package com.velberia.kim.kit.group.ui.edit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.SetNickNameParam
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class EditGroupNickNameHandlerImpl(
    targetChatId: String?,
    lifecycleOwner: LifecycleOwner
) : EditNameHandlerInter {

    companion object {
        const val NAME_MAX_LENGTH = 15
    }

    /**
     * Stays 0 when the given id is null or not numeric; then no observer is registered and setName
     * sends 0.
     */
    private var mTargetChatId: Long = 0

    private var mShowNameLiveData = MutableLiveData("")

    init {
        val longTargetChatId = targetChatId?.toLongOrNull()
        val userId = KIMCore.instance().userId
        //进行用户信息的加载
        if (longTargetChatId != null) {
            mTargetChatId = longTargetChatId
            KIMGroupMemberManager.getInstance().getGroupMember(mTargetChatId.toString(), userId)
                .observe(lifecycleOwner, Observer {
                    var memberName = it.groupName
                    if (memberName.isNullOrEmpty()) {
                        memberName = KIMUserInfoManager.getInstance().getUserInfoCache(userId.toString()).name
                    }

                    // Skips posting an unchanged name so repeated member updates don't re-notify
                    // the screen.
                    if (mShowNameLiveData.value != memberName) {
                        mShowNameLiveData.postValue(memberName)
                    }
                })
        }
    }

    /**
     * Does nothing; loading already starts in init when the handler is built.
     */
    override fun loadUserData() {

    }

    override fun setName(newName: String): LiveData<Boolean?> {
        val liveData = MutableLiveData<Boolean?>()

        val groupNickNameParam = SetNickNameParam.getSetGroupNickNameParam(mTargetChatId, newName)

        // When the service returns null, the caller gets a LiveData that never receives a value.
        val result = GroupService.INSTANCE.setNickName(groupNickNameParam) ?: return liveData
        result.subscribe(object : WResult.Callback<Any> {
            override fun onSuccess(result: Any) {
                liveData.postValue(true)
            }

            override fun onFailure(error: WCommonError) {
                liveData.postValue(false)
            }
        })

        return liveData
    }

    override fun checkNameIsLegal(editName: String): EditNameHandlerInter.NameLegalResult {
        // Blank input is accepted with an empty name; other input is returned trimmed, e.g. "  Bob
        // " gives "Bob".
        if (editName.isNullOrBlank()) return EditNameHandlerInter.NameLegalResult(true, "")
        val targetName = editName.trim()
        // Length is counted after trimming, so 15 characters pass and 16 fail with the limit
        // warning.
        if (targetName.length > NAME_MAX_LENGTH) {
            return EditNameHandlerInter.NameLegalResult(
                false,
                WResourcesUtil.getString(
                    R.string.group_name_limit_warm,
                    NAME_MAX_LENGTH.toString()
                )
            )
        }
        return EditNameHandlerInter.NameLegalResult(true, targetName)
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.group_edit_group_nickname_title)
    }

    override fun userNameLiveData(): LiveData<String> {
        return mShowNameLiveData
    }

    override fun editHint(): String {
        return WResourcesUtil.getString(R.string.group_pls_input_group_nick_hint)
    }

}
