/*
 * Adds a vote button to the chat input panel. A click first fetches the chat's metadata to get the
 * member count. Then, on the UI thread, it opens vote creation through KIMSdkVote2ServiceImpl if
 * the host fragment still has an activity.
 */
package com.velberia.kim.sdk.vote2.extension

import android.app.Activity
import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.vote2.KIMSdkVote2ServiceImpl
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.util.VoteStatGroupUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil

class KVote2InputPanelExtension : KIMExpInputPanelExtension() {
    private companion object {
        @Deprecated("")
        const val HELP_DESK = "helpdesk"
    }

    /**
     * Shown only when assumerId is empty, the custom type is not HELP_DESK and chatType is 2; a
     * null customType passes the middle test.
     */
    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        // 2 为群聊
        return assumerId.isEmpty() && customType != HELP_DESK && chatType == 2
    }

    override fun identifier(): String {
        return "kim_input_vote"
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.vote2_common_vote_text)
    }

    override fun image(): Int {
        return R.drawable.kim_ui_ic_panel_group_vote_2
    }

    override fun priority(): Int {
        return 800
    }

    /**
     * The click is tracked before the fetch, so it counts even when the fetch fails; onError does
     * nothing, so in that case no screen opens.
     */
    override fun onClicked(hostFragment: Fragment) {
        VoteStatGroupUtil.trackingCreateVote()
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                // hasSuccessCalled lets only the first non-null result open the screen if
                // onSuccess is called more than once.
                if (result != null && !hasSuccessCalled) {
                    hasSuccessCalled = true
                    // Posted to the UI handler because the thread of the callback is not fixed
                    // here; a detached fragment with no activity makes the task return quietly.
                    WAppRuntime.getUiHandler().post {
                        (hostFragment.activity ?: return@post).let {
                            gotoCreateVote(it, assumerId, chatId, result.memberCount)
                        }
                    }
                }
            }

            override fun onError(errorCode: ErrorCode) {}
            var hasSuccessCalled = false

        })
    }




    private fun gotoCreateVote(activity: Activity, accountId: String,  chatId: String, memberCount: Int) {
        KIMSdkVote2ServiceImpl.Companion.createVote(activity, accountId, chatId, memberCount)
    }
}
