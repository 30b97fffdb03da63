/*
 * Plugs the vote module into the chat kit. init hooks vote-aware chat summary formatting and
 * recall handling into KIM's control object. confMeatsOnBone and confInterceptor give the
 * framework lists that pair each extension point type with the vote class implementing it. Some
 * pairs share a key: two message cells and two message parsers are listed, one of each for votes
 * and one for vote prompts. The service entry ties KIMISdkVoteService to KIMSdkVoteServiceImpl.
 */
package com.velberia.kim.sdk.vote

import android.annotation.SuppressLint
import android.app.Application
import com.velberia.kim.api.vote.KIMISdkVoteService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMCheckMsgListLoadMoreService
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.vote.cell.KEMessageVoteCell
import com.velberia.kim.sdk.vote.cell.KEMessageVotePromptCell
import com.velberia.kim.sdk.vote.extension.KEVoteMessagesFilter
import com.velberia.kim.sdk.vote.extension.KVoteCheckMsgListLoadMoreService
import com.velberia.kim.sdk.vote.extension.KVoteInterceptor
import com.velberia.kim.sdk.vote.message.KEMessageTypeImpl
import com.velberia.kim.sdk.vote.message.KEVotePressTypeProcessorFactory
import com.velberia.kim.sdk.vote.message.KPrompVoteMessageParserImpl
import com.velberia.kim.sdk.vote.message.KVoteMessageParserImpl
import com.velberia.kim.sdk.vote.message.KVoteRecallMessageTransformer
import com.velberia.kim.sdk.vote.message.KVoteSummaryFormatter
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

class KVoteSdkApplication : KIMSdkApplication() {

    /**
     * Turns off the lint check on ignored call results for this method only.
     */
    @SuppressLint("CheckResult")
    override fun init(application: Application) {
        // Both registrations go to the same control object through apply, and neither depends on
        // the other.
        KIM.getControl().apply {
            addCustomChatSummaryFormatter(KVoteSummaryFormatter())

            addRecallMessageTransformer(KVoteRecallMessageTransformer())
        }
    }

    /**
     * 注册组件元素
     */
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        /**
         * 过滤消息
         */
        confTo(KIMExpMessageList::class.java, KEVoteMessagesFilter::class.java),
        /**
         * 注册消息长按
         */
        confTo(KIMExpMessageMenuFactory::class.java, KEVotePressTypeProcessorFactory::class.java),

        /**
         * 注册消息类型
         */
        confTo(KIMMessageType::class.java, KEMessageTypeImpl::class.java),

        /**
         * 注册消息列表视图-投票
         */
        confTo(KIMExpMessageBaseCell::class.java, KEMessageVoteCell::class.java),

        /**
         * 注册消息列表视图-投票提示
         */
        confTo(KIMExpMessageBaseCell::class.java, KEMessageVotePromptCell::class.java),

        /**
         * check load more service
         */
        confTo(KIMCheckMsgListLoadMoreService::class.java, KVoteCheckMsgListLoadMoreService::class.java),

        /**
         * 注册消息加载第三方消息转换器-提示
         */
        confTo(KIMMessageParser::class.java, KPrompVoteMessageParserImpl::class.java),

        /**
         * 注册消息加载第三方消息转换器-投票
         */
        confTo(KIMMessageParser::class.java, KVoteMessageParserImpl::class.java),
        /**
         * 投票服务
         */
        confTo(KIMISdkVoteService::class.java, KIMSdkVoteServiceImpl::class.java),

    )


    /**
     * Pairs the KUrlInterceptor extension point with KVoteInterceptor, in the same conf format as
     * the component list above.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> = kConfOf(
        confTo(
            KUrlInterceptor::class.java,
            KVoteInterceptor::class.java
        )
    )
}
