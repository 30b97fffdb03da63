/*
 * Decides whether the chat input panel should be locked for a one-to-one chat, based on the peer's
 * P2P privileges, and reports the locked state through a shared LiveData. fetchUserPri reads the
 * contact status and privileges from the user-info service and posts the create-chat-deny flag.
 * showNoUserPri then turns these into a PrivilegeInputParam holding a hint and, when applying is
 * allowed, an ApplyClick that submits an application on a network thread. updateUserPriStatus goes
 * the other way: when pushed CommonData allows chat creation, it posts false and re-enables the
 * panel on the main thread. Both public entry points do nothing while privilegeModeSwitch is off.
 */
package com.velberia.kim.message.ext.p.input.extension.privilege

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.UserP2PPrivilege
import com.velberia.kim.kit.userinfo.service.model.CommonResult
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.kit.websocket.CommonData
import com.velberia.kim.message.ext.p.input.KInputPanel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.util.XClickUtil

/**
 * 特权模式
 */
object PrivilegeModeHelper {

    /**
     * 发消息出现的错误对应的ErrorCode
     */
    const val ErrorCodeInvalidAuthority = "InvalidAuthority"

    /**
     * True means the current peer is denied creating a chat, false means allowed; it is written
     * with postValue so any thread can set it.
     */
    private val _noPriStatusChangeLiveData = MutableLiveData<Boolean>()

    /**
     * Observers subscribe here to react to privilege changes; the getter hands out the same object
     * as the backing field.
     */
    val noPriStatusChangeLiveData: MutableLiveData<Boolean>
        get() = _noPriStatusChangeLiveData

    /**
     * 特权模式开关
     */
    fun privilegeModeSwitch(): Boolean = (PrivateUtil.isPublic ||
        PrivateUtil.isV7
    ).let { isPublic ->
        if (isPublic) {
            // Only public or V7 deployments read the switch, from a cached corp setting under this
            // key with false supplied alongside it.
            KIM.getControl().getCacheCropSetting(
                "kim_privilege_mode_switch",
                false
            )
        } else {
            // All other deployments keep privilege mode off.
            false
        }
    }

    fun updateUserPriStatus(inputPanel: KInputPanel, commonData: CommonData?) {
        // Null push data or a disabled switch leaves both the panel and the LiveData untouched.
        commonData ?: return
        if (privilegeModeSwitch().not()) {
            return
        }
        // The panel is a view, so the update runs on the main thread.
        ThreadManager.getInstance().mainThread().execute {
            // Only the allow case is handled; a deny push changes nothing here, so locking happens
            // only through fetchUserPri.
            if (commonData.isCreateChatAllow()) {
                _noPriStatusChangeLiveData.postValue(false)
                // An empty hint and a null click listener clear any earlier locked hint.
                inputPanel.setInputEnable(true, SpannableString(""), null)
            }
        }
    }

    /**
     * Returns null whenever input should stay open: switch off, null chatId, missing service, or
     * any of the cases in showNoUserPri.
     */
    fun fetchUserPri(chatId: String?, chatMeta: KIMCoreChatMeta): PrivilegeInputParam? {
        if (privilegeModeSwitch().not()) {
            return null
        }

        chatId ?: return null
        val service =
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java) ?: return null
        var isDismiss = false
        // The peer id is parsed with 0 passed as the fallback value.
        val targetId = WConvertUtil.parseLong(
            chatMeta.targetBizUid,
            0
        )
        // Contact status is checked only when type is 1; for other types isDismiss stays false.
        if (chatMeta.type == 1) {
            val userInfo =
                service.getContacts(chatMeta.targetBizUid)?.users?.firstOrNull()
            if (userInfo != null) {
                // 当single和离职,删除的时候,去掉权限
                isDismiss = if (userInfo.status == "dimission" || userInfo.status == "deleted") {
                    true
                } else {
                    false
                }
            }
        }
        val userP2PPrivileges = service.getUserP2PPrivileges(targetId)
        userP2PPrivileges?.apply {
            // Posts only when privileges came back; a null result leaves the last posted value in
            // place.
            _noPriStatusChangeLiveData.postValue(getCreateChatDeny())
        }
        return showNoUserPri(targetId, chatId, userP2PPrivileges, isDismiss)
    }

    /**
     * 根据用户状态显示能否继续输入的错误信息
     */
    private fun showNoUserPri(
        userId: Long?,
        chatId: String?,
        userP2PPrivilege: UserP2PPrivilege?,
        isDismiss: Boolean
    ): PrivilegeInputParam? {
        // Missing privilege data or ids mean no restriction is applied.
        if (userP2PPrivilege == null || userId == null || chatId == null) {
            return null
        }
        // If creating a chat is not denied, input stays enabled.
        if (userP2PPrivilege.getCreateChatDeny().not()) {
            return null
        }
        // Both creating and applying are denied: a plain disabled hint with no click handler is
        // returned, unless the peer is dismissed.
        if (userP2PPrivilege.getApplyChatDeny()) {
            //申请禁止
            if (isDismiss.not()) {
                return PrivilegeInputParam(
                    false,
                    SpannableString(
                        WResourcesUtil.getString(
                            R.string.kim_ui_chat_privileges_disabled_send_msg
                        )
                    ),
                    null
                )
            }
        } else if (userP2PPrivilege.getApplyChatDeny().not()) {
            //可申请, 点了申请可以提交申请记录
            if (isDismiss.not()) {
                // Applying is allowed: the hint is tinted with the primary color, and tapping it
                // sends an application for this chat and user.
                val tip = WResourcesUtil.getString(R.string.kim_ui_chat_privileges_apply)
                val spannableString = SpannableString(tip)
                val context = WAppRuntime.getApplication()
                val foregroundColorSpan =
                    ForegroundColorSpan(
                        context.getResources()
                            .getColor(R.color.wui_color_primary)
                    )
                // The span runs from 0 to tip.length, so the whole hint is colored.
                spannableString.setSpan(
                    foregroundColorSpan,
                    0,
                    tip.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                return PrivilegeInputParam(false, spannableString, ApplyClick(chatId, userId))
            }
        }
        // Reached when isDismiss is true in either branch, so a dismissed peer never locks the
        // input.
        return null
    }

    /**
     * 申请特权模式
     */
    class ApplyClick(val chatId: String, val userId: Long) : View.OnClickListener {

        /**
         * A null view or a fast second tap is ignored, so one tap sends at most one application.
         */
        override fun onClick(v: View?) {
            v ?: return
            if (XClickUtil.isFastDoubleClick(v)) {
                return
            }
            // The request runs on the networkIO executor; chatId is parsed to Long with 0 passed
            // as the fallback.
            ThreadManager.getInstance().networkIO().execute {
                var commonResult: CommonResult? =
                    KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
                        ?.applyForChatPrivileges(WConvertUtil.parseLong(chatId, 0), userId)
                // Only a result of "ok" counts as success; a missing service or a null result
                // shows the failure toast.
                if (commonResult?.result == "ok") {
                    WToastUtil.show(R.string.kim_ui_chat_privileges_apply_success_tip)
                } else {
                    WToastUtil.show(R.string.kim_ui_chat_privileges_apply_failed_tip)
                }
            }
        }
    }


    /**
     * 特权模式
     * @param isEnableInput 能否输入
     * @param hintText 提示语
     */
    data class PrivilegeInputParam(
        val isEnableInput: Boolean,
        val hintText: SpannableString,
        val hintClicker: ApplyClick?
    )
}
