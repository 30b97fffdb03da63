/*
 * Provides the vote entry in the chat input panel: its title, icon, identifier and priority, which
 * chats show it, and what a click does. A click looks up the chat's metadata through
 * KIMCoreChatGetDelegate using assumerId and chatId. On the first non-null result, it posts to the
 * UI handler and opens vote creation with the chat's member count. Errors are ignored, so a failed
 * lookup opens nothing.
 */
package com.velberia.kim.sdk.vote.extension

import android.app.Activity
import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.vote.KIMSdkVoteServiceImpl
import com.velberia.kim.sdk.vote.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil

class KVoteInputPanelExtension : KIMExpInputPanelExtension() {

    private companion object {

        /**
         * helpdesk 会话的自定义类型
         */
        @Deprecated("")
        const val HELP_DESK = "helpdesk"
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.vote_common_vote_text)
    }

    override fun image(): Int {
        return R.drawable.kim_ui_ic_panel_group_vote
    }

    /**
     * Example: with chatType 2, customType "helpdesk" and an empty assumerId, the entry is
     * supported. The same chat with a non-empty assumerId is not. Any chatType other than 2 is
     * never supported.
     */
    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        //assumerId 不为空且为 helpdesk 会话时不支持创建投票，仅 chatType 为 2 时支持
        return !(assumerId.isNotEmpty() && HELP_DESK == customType) && chatType == 2
    }

    override fun onClicked(hostFragment: Fragment) {
        KIMCoreChatGetDelegate.getChatMetaInfo(
            assumerId,
            chatId,
            object : IResultCallback<KIMCoreChatMeta> {
                // This flag is kept per click, because each click creates a new callback object.
                // It stops a repeated onSuccess from opening the page twice.
                var hasSuccessCalled = false
                override fun onSuccess(result: KIMCoreChatMeta?) {
                    //只处理第一次成功回调，避免重复打开创建投票页
                    if (result != null && !hasSuccessCalled) {
                        hasSuccessCalled = true
                        // Posting to the UI handler moves the page launch onto the UI thread,
                        // whichever thread delivers the callback.
                        WAppRuntime.getUiHandler().post {
                            // If the fragment is no longer attached, activity is null and nothing
                            // opens.
                            hostFragment.activity?.apply {
                                gotoCreateVote(this, chatId, result.memberCount)
                            }
                        }
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                }

            }
        )
    }

    /**
     * Goto create vote page.
     *
     * @param activity    the activity
     * @param chatId      the chat id
     * @param memberCount the member count
     */
    private fun gotoCreateVote(activity: Activity, chatId: String, memberCount: Int) {
        // A new KIMSdkVoteServiceImpl is created on every call.
        KIMSdkVoteServiceImpl().createVote(activity, chatId, memberCount)
    }


    override fun identifier(): String = "kim_input_vote_deprecated"
    override fun priority(): Int = 800
}
