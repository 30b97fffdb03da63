/*
 * Plugs the vote feature into the chat kit. init registers a chat summary formatter, the
 * message-list post-processing handler and a logout hook that calls Vote2Database.onLogout. It
 * also adds a receive listener that writes each incoming vote notification into the vote database
 * and count cache. confMeatsOnBone binds kit extension points (input, long-press menu, two message
 * cells, recall handling) to vote classes, and confInterceptor adds a URL interceptor.
 */
package com.velberia.kim.sdk.vote2

import android.app.Application
import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.KIMExpRecallMessageHandler
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.sdk.vote2.cell.KEMessageVote2Cell
import com.velberia.kim.sdk.vote2.cell.KEMessageVote2PromptCell
import com.velberia.kim.sdk.vote2.cell.VoteCountCache
import com.velberia.kim.sdk.vote2.db.Vote2Database
import com.velberia.kim.sdk.vote2.db.Vote2Entity
import com.velberia.kim.sdk.vote2.extension.KEVote2InputFactory
import com.velberia.kim.sdk.vote2.extension.KEVote2RecallMessageHandler
import com.velberia.kim.sdk.vote2.extension.KVote2Interceptor
import com.velberia.kim.sdk.vote2.message.KEVote2PressTypeProcessorFactory
import com.velberia.kim.sdk.vote2.message.KVote2SummaryFormatter
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

class KVote2SdkApplication : KIMSdkApplication() {

    companion object {
        private const val TAG = "KVote2SdkApplication"
    }

    /**
     * Both listeners capture application.applicationContext rather than the context handed to
     * them, so database access uses the application context.
     */
    override fun init(application: Application) {
        KIM.getControl().apply {
            //聊天摘要format
            addCustomChatSummaryFormatter(KVote2SummaryFormatter())
            //消息列表后处理
            addMessagePostProcessingHandler(KVote2MessagePostProcessingHandler())
            // Any error from clearing the vote database on logout is logged and swallowed, so it
            // does not escape the logout callback.
            addOnLogoutListener(null, object : Control.OnLogoutListener {
                override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                    WLog.log("vote2 onLogout")
                    try {
                        application.applicationContext.let {
                            Vote2Database.getInstance(it).onLogout()
                        }
                    } catch (e: Throwable) {
                        WLog.logError(e.toString())
                    }
                }
            })
        }
        // 添加接收消息监听器，用于将投票结果更新到缓存数据库里
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, object : OnReceiveMessageListener {
            override fun onReceived(message: KIMCoreMessage) {
                try {
                    if (message == null) {
                        WLog.log(KVote2SdkApplication.TAG, "addOnReceiveMessageListener message is null")
                        return
                    }
                    // Exceptions from the update, including the non-null assertions inside it, are
                    // caught here and logged as a failed vote2 db update.
                    updateVoteOnNewMessage(application.applicationContext, message)
                } catch (e: Throwable) {
                    WLog.logError("update vote2 db failed $e")
                }
            }
        })
    }

    /**
     * Only app-customize messages of type "chat_vote_notify" are handled; other messages fall
     * through the let without effect. The content JSON is parsed into KVote2Message, and the event
     * and its items are asserted non-null, so a notification lacking them throws to the caller.
     */
    private fun updateVoteOnNewMessage(context: Context, msg: KIMCoreMessage) {
        (msg.content as? KIMCoreAppCustomizeMessage)?.let { customizeMsg ->
            if (customizeMsg.customizeType != "chat_vote_notify") return
            val dao = Vote2Database.getInstance(context).vote2Dao()
            val ext = WJsonUtil.fromJson(customizeMsg.content, KVote2Message::class.java)!!
            val operator = ext.event!!.operator
            // One Vote2Entity row is inserted per event item, all with the same operator; an
            // operator choosing two items yields two rows for the voteId.
            ext.event!!.items!!.forEach { selectItem ->
                dao.insert(Vote2Entity(voteId = ext.voteId, itemId = selectItem.itemId, chooserId = operator))
                // This runs once per item with the same msgId and the same count, so an event with
                // no items never reaches the cache.
                ext.voteInfo?.let { VoteCountCache.putIfLarger(msg.msgId, it.count) }
            }
        }
    }

    /**
     * Two cell classes are bound to the same KIMExpMessageBaseCell extension point, one for vote
     * cards and one for vote prompts.
     */
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        //输入框注入
        confTo(bone = KIMExpInputFactory::class.java, impl = KEVote2InputFactory::class.java),
        //菜单注入
        confTo(bone = KIMExpMessageMenuFactory::class.java, impl = KEVote2PressTypeProcessorFactory::class.java),
        //消息注入
        confTo(bone = KIMExpMessageBaseCell::class.java, impl = KEMessageVote2Cell::class.java),
        confTo(bone = KIMExpMessageBaseCell::class.java, impl = KEMessageVote2PromptCell::class.java),
        //recall handler
        confTo(bone = KIMExpRecallMessageHandler::class.java, impl = KEVote2RecallMessageHandler::class.java)
    )


    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> =
        kConfOf(confTo(bone = KUrlInterceptor::class.java, impl = KVote2Interceptor::class.java))

}
