package com.velberia.kim.kit.userinfo.timezone

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.extension.KIMMessagePageInputTopContainer
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.userinfo.KIMSdkUserInfoServiceImpl
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneResp
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 单聊输入框上方展示对方的当地时间（对方设置的时区与本机不同时）
 */
class KIMMessagePageInputTopContainerImpl : KIMMessagePageInputTopContainer {

    companion object {
        const val TAG = "KIMMessagePageInputTopContainerImpl"

        /** 单聊的会话类型 */
        private const val CHAT_TYPE_SINGLE = 1
    }

    /**
     * enable 与 onCreateView 在同一实例上先后调用，onCreateView 取这里记下的会话
     */
    private var chatId: String = ""

    override fun enable(chatId: String, chatType: Int, extras: Map<String, Any?>?): Boolean {
        this.chatId = chatId
        return chatType == CHAT_TYPE_SINGLE && KIMSdkUserInfoServiceImpl.config.isEnableShowTimezone
    }

    override fun onCreateView(
        container: ViewGroup,
        viewLifecycleOwner: LifecycleOwner,
        extras: Map<String, Any?>
    ): View {
        val padding = WDisplayUtil.dip2px(8f)
        val timezoneView = TimezoneTextView(container.context).apply {
            visibility = View.GONE
            setPadding(padding * 2, padding / 2, padding * 2, padding / 2)
            textSize = 12f
            customDisplayContent(TimezoneDisplayContent())
        }
        val assumerId = extras["assumerId"] as? String ?: ""
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                val userId = result?.targetBizUid
                if (result?.type != CHAT_TYPE_SINGLE || userId.isNullOrEmpty()) {
                    return
                }
                // The request is subscribed on the main thread, tied to the page's view lifecycle.
                WAppRuntime.getUiHandler().post {
                    showTimezoneOf(userId, timezoneView, viewLifecycleOwner)
                }
            }

            override fun onError(error: ErrorCode?) {
                WLog.log(TAG, "getChatMetaInfo error:$error")
            }
        })
        return timezoneView
    }

    private fun showTimezoneOf(userId: String, view: TimezoneTextView, owner: LifecycleOwner) {
        UserInfoRequestService.INSTANCE.getShowTimezone(userId)
            .subscribe(owner, object : WResult.Callback<ShowTimezoneResp> {
                override fun onSuccess(result: ShowTimezoneResp) {
                    val zoneId = result.showTimezone
                    if (!TimezoneUtil.needShowTimezoneContent(zoneId, userId)) {
                        view.visibility = View.GONE
                        return
                    }
                    view.setTimezone(zoneId!!)
                    view.visibility = View.VISIBLE
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "get show timezone of $userId failed:$error")
                }
            })
    }
}
