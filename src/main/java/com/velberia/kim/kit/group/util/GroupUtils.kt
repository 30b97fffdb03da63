/*
 * Works out whether the current user may send messages in a group, and offers group helpers such
 * as role labels and opening an announcement detail. Lookups go through GroupService or the chat
 * delegates, and their results are posted to LiveData from callbacks, so observers see a value
 * only when a request succeeds with data. The shared isForbidByGroup flag is written by
 * initGroupForbidState from the chat's custom data JSON and kept current by a registered change
 * listener. Read isForbidByManager or getIsForbidByGroup only after that init, since the flag
 * starts false, and call removeGroupForbidListener when the screen goes away.
 */
package com.velberia.kim.kit.group.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataChangeListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.response.GroupSettings
import com.velberia.kim.kit.group.stat.ChatSettingStat
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.group.ui.placard.detail.KGroupPlacardDetailActivity
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

object GroupUtils {
    /**
     * Held once for the whole object, so it reflects whichever chat last ran initGroupForbidState;
     * it stays false until that chat's metadata or a change event sets it.
     */
    private var isForbidByGroup: Boolean = false
    private var chatCustomDataChangeListener: KIMCoreChatCustomDataChangeListener? = null

    /**
     * The Pair holds the group setting and whether userID is blocked under it: setting 2 with role
     * 0 gives (2, true), while setting 1 always gives (1, false).
     */
    fun isForbidSendMsgInGroup(
        owner: LifecycleOwner,
        assumerId: String,
        groupID: Long,
        userID: Long
    ): LiveData<Pair<Int, Boolean>> {
        val resultData = MutableLiveData<Pair<Int, Boolean>>()
        // The inner lookups are observed on the same owner, so they stop with its lifecycle;
        // setting values other than 1, 2 or 3 post nothing.
        getForbidSendMsgSetting(assumerId, groupID).observe(owner, Observer { setting ->
            when (setting) {
                1 -> {
                    resultData?.postValue(Pair(setting, false))
                }
                2 -> {
                    getRoleInGroup(assumerId, groupID, userID).observe(owner, Observer { role ->
                        resultData.postValue(Pair(setting, role == 0))
                    })
                }
                3 -> {
                    KIMCoreChatGetDelegate.getChatMember(
                        assumerId,
                        groupID.toString(),
                        object : IResultCallback<List<KIMCoreChatMember>> {
                            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                                // A null list, or a list without userID, leaves resultData empty;
                                // a user listed more than once posts once per match.
                                result ?: return
                                result.forEach {
                                    if (it.userId == userID.toString()) {
                                        resultData.postValue(Pair(setting, it.state == 2))
                                    }
                                }
                            }

                            // Failures are dropped, so observers simply receive no value.
                            override fun onError(errorCode: ErrorCode) {
                            }
                        })
                }
            }
        })
        return resultData
    }

    /**
     * 获取群组禁言设置项
     */
    fun getForbidSendMsgSetting(assumerId: String, groupID: Long): LiveData<Int> {
        val result = MutableLiveData<Int>()
        // If getGroupSetting returns null, no request is made and the LiveData never gets a value;
        // a response without groupSettings posts nothing either.
        GroupService.INSTANCE.getGroupSetting(assumerId, groupID)?.subscribe(object : WResult.Callback<GroupSettings> {
            override fun onSuccess(data: GroupSettings) {
                data.groupSettings?.let {
                    result.postValue(it.disableSendMsg)
                    return
                }
            }

            override fun onFailure(error: WCommonError) {
            }
        })
        return result;
    }

    /**
     * 获取用户被禁言的信息
     */
    fun isForbidByManager(): Boolean {
        // The user-level silence from KIMSetting is enough on its own; otherwise the answer
        // depends on the group flag set by initGroupForbidState.
        val isSilent = KIMSetting.getInstance().isSilentByUser()
        return isSilent || isForbidByGroup
    }

    fun getRoleInGroup(assumerId: String, groupID: Long, userID: Long): LiveData<Int> {
        val result = MutableLiveData<Int>()
        KIMCoreChatGetDelegate.getRoleInChat(
            assumerId,
            groupID.toString(),
            userID.toString(),
            object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(data: KIMCoreChatMember?) {
                    // A missing member is only logged, so callers waiting on the role get no
                    // value.
                    if (data == null) {
                        WLog.log(TAG, "getRoleInGroup result is null")
                        return
                    }
                    result.postValue(data.role)
                }

                override fun onError(errorCode: ErrorCode) {
                }
            })
        return result
    }

    fun getRoleString(role: Int): String {
        // Roles other than 1 and 10 map to an empty string.
        return when (role) {
            1 -> {
                WResourcesUtil.getString(R.string.group_chat_master)
            }
            10 -> {
                WResourcesUtil.getString(R.string.group_chat_admin)
            }
            else -> {
                ""
            }
        }
    }

    fun switchToKGroupDetailPlacardActivity(
        activity: FragmentActivity?,
        assumerId: String,
        chatID: Long,
        noticeID: Long
    ) {
        // A null or finishing activity skips the request entirely, because the detail screen is
        // started from this activity on success.
        activity ?: return
        if (activity.isFinishing) return

        GroupService.INSTANCE.noticeDetail(assumerId, chatID, noticeID)?.subscribe(object : WResult.Callback<PlacardModel.Placard> {
            override fun onSuccess(data: PlacardModel.Placard) {
                // "msglist" is passed as the entry source and false as the last flag, and the
                // announcement-from-message stat is recorded only after a successful load.
                KGroupPlacardDetailActivity.start(
                    activity,
                    assumerId,
                    chatID,
                    data,
                    "msglist",
                    false
                )
                ChatSettingStat.statAnnounceDetailFromMsg(chatID)
            }

            override fun onFailure(error: WCommonError) {
                // Error codes are checked in order: both not-found codes show the deleted notice,
                // both denial codes show the permission message, and anything else falls back to
                // the network-failure toast.
                if (error.isError("ClientVersionLow")) {
                    WToastUtil.show(R.string.group_client_version_low)
                } else if (error.isError("fileNotExists") || error.isError("placardNotExist")) { //兼容几个报错code
                    WToastUtil.show(R.string.group_chatroom_notice_deleted)
                } else if (error.isError("permissionDenied") || error.isError("accessControlDenied")) {
                    WToastUtil.show(R.string.do_not_have_permission_operate_placard)
                } else {
                    WToastUtil.show(R.string.group_network_fail)
                }
            }
        })
    }

    fun initGroupForbidState(
        assumerId: String,
        chatID: Long,
        lifecycleOwner: LifecycleOwner
    ) {
        val chatIdStr = try {
            chatID.toString()
        } catch (e: Exception) {
            ""
        }
        if (chatIdStr.isEmpty()) {
            return
        }
        // The chat's customData is parsed as KIMChatCustomData JSON, and its
        // isDisableGroupByManage value becomes the shared flag; a null meta or an error leaves the
        // flag unchanged.
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatIdStr, object :
            IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                if (result != null) {
                    val customData: KIMChatCustomData =
                        WJsonUtil.fromJson(result.customData, KIMChatCustomData::class.java)
                    isForbidByGroup = customData.isDisableGroupByManage
                }
            }
            override fun onError(errorCode: ErrorCode) {

            }
        })
        // The listener is registered at once, without waiting for the metadata call, so whichever
        // of the fetch and a change event arrives last decides the flag.
        initGroupForbidListener(chatIdStr, lifecycleOwner)
    }

    private fun initGroupForbidListener(
        chatIdStr: String,
        lifecycleOwner: LifecycleOwner
    ) {
        // Events for other chats are ignored by comparing chat ids as strings.
        chatCustomDataChangeListener = object : KIMCoreChatCustomDataChangeListener {
            override fun process(result: KIMCoreChatCustomDataResult) {
                if (chatIdStr == result.chatId) {
                    val customData: KIMChatCustomData =
                        WJsonUtil.fromJson(result.customData, KIMChatCustomData::class.java)
                    isForbidByGroup = customData.isDisableGroupByManage
                }
            }
        }
        // Registration is tied to lifecycleOwner, and the same reference is kept in
        // chatCustomDataChangeListener so removeGroupForbidListener can unregister that exact
        // object.
        KIMCoreEventDelegate.addChatEventListener(
            lifecycleOwner,
            chatCustomDataChangeListener as KIMGroupEventListener<KIMCoreEventResult>
        )
    }

    fun removeGroupForbidListener() {
        if (chatCustomDataChangeListener != null) {
            KIMCoreEventDelegate.removeChatEventListener(chatCustomDataChangeListener as KIMGroupEventListener<KIMCoreEventResult>)
        }
        // Clearing the field makes a repeated removal call do nothing.
        chatCustomDataChangeListener = null
    }

    fun getIsForbidByGroup(): Boolean {
        return isForbidByGroup
    }

    private const val TAG="GroupUtils"
}
