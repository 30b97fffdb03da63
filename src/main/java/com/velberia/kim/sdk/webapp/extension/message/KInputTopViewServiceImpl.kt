/*
 * Fills a row of quick actions above the chat input with operations from the chat's AI feature
 * config, and handles taps on them. createView reads the chat id from the params bundle and
 * attaches an adapter whose click callback leads to doOnItemClick. It then waits for the chat info
 * LiveData to supply a robot id before it subscribes once to the AI chat info LiveData. Each AI
 * info emission takes the list from the "operations" feature tag: a non-empty list goes into the
 * adapter and shows the row, and anything else hides it. Both observers are tied to the fragment's
 * view lifecycle.
 */
package com.velberia.kim.sdk.webapp.extension.message

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.webapp.model.AIFeatureListUtil
import com.velberia.kim.api.webapp.model.AIQuickActionItemRsp
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.msg.KExpInputTopViewService
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.wlog.WLog

class KInputTopViewServiceImpl : KExpInputTopViewService {

    companion object {
        private val TAG = "KInputTopViewServiceImpl"
    }

    override fun createView(
        fragment: BaseFragment,
        actionsView: RecyclerView,
        params: Bundle
    ) {
        val chatId = params.getString("chatId")
        WLog.log(TAG, "createView cid:${chatId}")
        // Without a chat id, neither the click handler nor the LiveData lookups can be keyed, so
        // the row is left as it is.
        if (chatId.isNullOrEmpty()) {
            WLog.log(TAG, "createView cid is null return")
            return
        }
        val adapter = KAIQuickMenusAdapter(){
            doOnItemClick(it, chatId, fragment.context)
        }
        actionsView?.adapter = adapter
        // This flag is captured by the outer observer so that the inner AI info observer is
        // registered at most once per createView call, even if chat info emits again.
        var aiInfoObserved = false
        RobotChatRepository.instance().getChatInfoLiveData(chatId)
            .observe(fragment.viewLifecycleOwner) { botInfo ->
                val robotId = botInfo?.appRobot?.robotID
                // Emissions without a robot id return before the flag is set, so a later emission
                // that carries one can still start the AI info subscription.
                if (robotId == null) {
                    WLog.log(TAG, "createView robotId is null return")
                    return@observe
                }
                WLog.log(TAG, "createView getChatInfoLiveData robotId:${robotId} cid:${chatId}")
                if (aiInfoObserved) return@observe
                aiInfoObserved = true
                RobotChatRepository.instance().getAIChatInfoLiveData(chatId).observe(
                    fragment.viewLifecycleOwner
                ) {
                    WLog.log(TAG, "createView getAIChatInfoLiveData")
                    val operations = AIFeatureListUtil.getFeatureTag(
                        "operations",
                        it?.featureList
                    )?.config?.operations
                    // A null at any step of the chain (no AI info, no matching feature tag, no
                    // config) also ends in the else branch and hides the row.
                    if (!operations.isNullOrEmpty()) {
                        adapter.setNewList(operations)
                        actionsView?.visibility = View.VISIBLE
                    } else {
                        actionsView?.visibility = View.GONE
                    }

                }
            }
    }

    private fun doOnItemClick(
        action: AIQuickActionItemRsp,
        chatId: String,
        context: Context?
    ) {
        // The action name is the key passed to the fast-click check, and a tap it reports as a
        // repeat is dropped.
        if (KFastClick.isFastDoubleClick(action.name.toString())) {
            WLog.debugLog(TAG, "doOnItemClick, fast click, ignore")
            return
        }
        // 类型1表示打开链接，其余发送文本消息
        if (action.type == 1) {
            UrlRouter
                .with(context)
                .url(action.value)
                .start()
        } else {
            // The action value becomes the message text, and the param builder addresses it to
            // this chat id.
            val textMessage =
                KIMCoreMessageFactory.createText(action.value, KIMCoreMessageFactory.MessageParamBuilder(chatId))
            KIMCoreMsgSendDelegate.sendMessage(textMessage, null)
        }
    }

}
