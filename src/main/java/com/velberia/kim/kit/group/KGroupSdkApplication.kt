/*
 * Wires the group-chat module into the messaging kit when the app starts, and supplies the
 * interface-to-implementation mappings and the interceptor it contributes. Transparent messages of
 * type "cmd" are decoded from UTF-8 JSON into CmdWrapper and, for target "chat", into
 * ChatOperation; an "avatar_update" then refreshes a chat's avatar through KIMChatInfoManager.
 * Ordinary messages go through the message service's custom transform first and then to
 * onReceiveMsg. There, admin and owner changes aimed at the current user update the member role
 * cached in KChatMemberStore under the chat id. The same init call also adds summary formatters
 * and maps each group page fragment to the activity that hosts it.
 */
package com.velberia.kim.kit.group

import android.app.Application

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.group.KIMGroupRobotService
import com.velberia.kim.kit.extension.member.KEBaseMemberListMenuCell
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.interceptor.KIMMessageProcessInterceptor
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.group.avatar.KIMChatroomAvatarEditActivity
import com.velberia.kim.kit.group.avatar.KIMChatroomAvatarEditFragment
import com.velberia.kim.kit.group.extension.KEChatListImpl
import com.velberia.kim.kit.group.extension.KERemoveBaseMemberMenuCell
import com.velberia.kim.kit.group.extension.interceptor.SystemMessageInterceptor
import com.velberia.kim.kit.group.msg.KEGroupPlacardPressProcessorFactory
import com.velberia.kim.kit.group.msg.KEMessageGroupPlacardCell
import com.velberia.kim.kit.group.msg.KEMessageRenameCell
import com.velberia.kim.kit.group.msg.KEMessageSystemAINewTopicCell
import com.velberia.kim.kit.group.msg.KEMessageSystemCell
import com.velberia.kim.kit.group.msg.KGroupMessageTypeImpl
import com.velberia.kim.kit.group.msg.fomatter.GroupPlacardSummaryFormatter
import com.velberia.kim.kit.group.msg.fomatter.KSystemSummaryFormatter
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.velberia.kim.kit.group.msg.parser.KERenameMessageParser
import com.velberia.kim.kit.group.msg.parser.KESystemMessageAINewTopicParser
import com.velberia.kim.kit.group.msg.parser.KESystemMessageParser
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.ui.edit.EditMarkNameActivity
import com.velberia.kim.kit.group.ui.edit.EditMarkNameFragment
import com.velberia.kim.kit.group.ui.edit.KIMSimpleEditActivity
import com.velberia.kim.kit.group.ui.edit.KIMSimpleEditFragment
import com.velberia.kim.kit.group.ui.manager.ChatGroupManageFragment
import com.velberia.kim.kit.group.ui.manager.KGroupManagerActivity
import com.velberia.kim.kit.group.ui.manager.forbid.ChatroomForbidSettingActivity
import com.velberia.kim.kit.group.ui.manager.forbid.ChatroomForbidSettingFragment
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneActivity
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneFragment
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerActivity
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment
import com.velberia.kim.kit.group.ui.placard.ChatroomPlacardFragment
import com.velberia.kim.kit.group.ui.placard.KGroupPlacardActivity
import com.velberia.kim.kit.group.ui.placard.detail.GroupPlacardDetailFragment
import com.velberia.kim.kit.group.ui.placard.detail.KGroupPlacardDetailActivity
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcodeMainActivity
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcodeMainFragment
import com.velberia.kim.kit.group.ui.robot.KIMAddCallbackActivity
import com.velberia.kim.kit.group.ui.robot.KIMAddCallbackFragment
import com.velberia.kim.kit.group.ui.robot.KIMAddRobotActivity
import com.velberia.kim.kit.group.ui.robot.KIMAddRobotFragment
import com.velberia.kim.kit.group.ui.robot.KIMAddRobotTabActivity
import com.velberia.kim.kit.group.ui.robot.KIMAddRobotTabFragment
import com.velberia.kim.kit.group.ui.robot.KIMAddWebhookActivity
import com.velberia.kim.kit.group.ui.robot.KIMAddWebhookFragment
import com.velberia.kim.kit.group.ui.robot.KIMCircleScheduleActivity
import com.velberia.kim.kit.group.ui.robot.KIMCircleScheduleFragment
import com.velberia.kim.kit.group.ui.robot.KIMDutyRobotActivity
import com.velberia.kim.kit.group.ui.robot.KIMDutyRobotFragment
import com.velberia.kim.kit.group.ui.robot.KIMDutySelectMemberActivity
import com.velberia.kim.kit.group.ui.robot.KIMDutySelectMemberFragment
import com.velberia.kim.kit.group.ui.robot.KIMEditWebhookActivity
import com.velberia.kim.kit.group.ui.robot.KIMEditWebhookFragment
import com.velberia.kim.kit.group.ui.robot.KIMRegularScheduleActivity
import com.velberia.kim.kit.group.ui.robot.KIMRegularScheduleFragment
import com.velberia.kim.kit.group.ui.robot.KIMRobotDetailActivity
import com.velberia.kim.kit.group.ui.robot.KIMRobotDetailFragment
import com.velberia.kim.kit.group.ui.robot.KIMRobotListActivity
import com.velberia.kim.kit.group.ui.robot.KIMRobotListFragment
import com.velberia.kim.kit.group.ui.robot.KIMScheduleActivity
import com.velberia.kim.kit.group.ui.robot.KIMScheduleFragment
import com.velberia.kim.kit.group.ui.settings.KIMCommonSettingsActivity
import com.velberia.kim.kit.group.ui.settings.KIMCommonSettingsFragment
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsActivity
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsFragment
import com.velberia.kim.kit.group.websocket.ChatOperation
import com.velberia.kim.kit.group.websocket.CmdWrapper
import com.velberia.kim.kit.info.KChatMemberStore
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * Module entry point; the base class calls init for runtime setup and reads confMeatsOnBone and
 * confInterceptor for the implementations this module supplies.
 */
class KGroupSdkApplication : KIMSdkApplication() {

    companion object {
        private const val TAG = "KGroupSdkApplication"
        /**
         * Public so other code can send or match the same transparent-message type; the
         * transparent listener in init handles only payloads whose type equals this exact string.
         */
        const val CMD = "cmd"
    }


    /**
     * Both listeners are added before GlobalMonitor and the page registrations, so both callbacks
     * are in place by the time the rest of setup runs. Each registerPage call keys a fragment
     * class by its getPageName and pairs it with the activity that hosts it; adding a new group
     * page means adding one more call of the same shape.
     */
    override fun init(application: Application) {

        // Writing CMD first makes the comparison false for a null type, so null types and null
        // data are both dropped without parsing or logging.
        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(null) { type: String?, chat: KIMCoreIdentity?, data: ByteArray? ->
            if (CMD == type && data != null) {
                // The raw bytes are decoded as UTF-8 before JSON parsing, so a payload in any
                // other encoding will not map cleanly onto CmdWrapper.
                val wrapper =
                    WJsonUtil.fromJson(data.toString(Charsets.UTF_8), CmdWrapper::class.java)
                // Only the "chat" target is routed on; any other target matches no branch and the
                // command is dropped without a log.
                when (wrapper.target) {
                    "chat" -> {
                        // wrapper.data is still a JSON string here and is parsed a second time,
                        // into ChatOperation, inside processChatOperation; the chat identity goes
                        // along to pick the assumer id.
                        processChatOperation(wrapper.data, chat)
                    }
                }
            }
        }

        // Listens for ordinary messages, as opposed to the transparent command channel above.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, object : OnReceiveMessageListener {
          override fun onReceived(coreMessage: KIMCoreMessage) {
            val message: KIMCoreMessage? = coreMessage
            if (message == null) {
                WLog.log(TAG, "OnReceiveMessageListener msg is null")
                return
            }
            //对收到的消息进行转换
            val messageService = KIM.getService().getLinkUpService(KIMMessageService::class.java)
            messageService?.transformCustomMessage(message)
            // Runs after the transform on the same message object, so the content type check in
            // onReceiveMsg sees whatever content the service has converted.
            onReceiveMsg(message)
          }
        })

        //全局监听
        GlobalMonitor.init()

        // Chat-summary formatters go through the control object rather than the service; the
        // placard formatter is added first and the system template formatter second.
        val control = KIM.getControl()
        //群公告
        control.addCustomChatSummaryFormatter(GroupPlacardSummaryFormatter())
        //系统模板消息 会话列表摘要文案
        control.addCustomChatSummaryFormatter(KSystemSummaryFormatter())
        //注册聊天管理页面
        KIM.getService().registerPage(
            ChatGroupManageFragment::class.java.getPageName(),
            ChatGroupManageFragment::class.java,
            KGroupManagerActivity::class.java
        )
        // 注册禁言设置页面
        KIM.getService().registerPage(
            ChatroomForbidSettingFragment::class.java.getPageName(),
            ChatroomForbidSettingFragment::class.java,
            ChatroomForbidSettingActivity::class.java
        )

        // 注册备注改名
        KIM.getService().registerPage(
            EditMarkNameFragment::class.java.getPageName(),
            EditMarkNameFragment::class.java,
            EditMarkNameActivity::class.java
        )

        // 注册群二维码
        KIM.getService().registerPage(
            GroupQrcodeMainFragment::class.java.getPageName(),
            GroupQrcodeMainFragment::class.java,
            GroupQrcodeMainActivity::class.java
        )

        // 注册群公告列表
        KIM.getService().registerPage(
            ChatroomPlacardFragment::class.java.getPageName(),
            ChatroomPlacardFragment::class.java,
            KGroupPlacardActivity::class.java
        )

        // 注册聊天设置
        KIM.getService().registerPage(
            KIMCommonSettingsFragment::class.java.getPageName(),
            KIMCommonSettingsFragment::class.java,
            KIMCommonSettingsActivity::class.java
        )

        // 注册群设置
        KIM.getService().registerPage(
            KIMGroupSettingsFragment::class.java.getPageName(),
            KIMGroupSettingsFragment::class.java,
            KIMGroupSettingsActivity::class.java
        )

        // 注册at
        KIM.getService().registerPage(
            KIMAtSomeoneFragment::class.java.getPageName(),
            KIMAtSomeoneFragment::class.java,
            KIMAtSomeoneActivity::class.java
        )

        // 注册消息已读未读
        KIM.getService().registerPage(
            KIMUnreadMemberListContainerFragment::class.java.getPageName(),
            KIMUnreadMemberListContainerFragment::class.java,
            KIMUnreadMemberListContainerActivity::class.java
        )

        // 注册简单输入框
        KIM.getService().registerPage(
            KIMSimpleEditFragment::class.java.getPageName(),
            KIMSimpleEditFragment::class.java,
            KIMSimpleEditActivity::class.java
        )

        //注册头像裁剪页面
        KIM.getService().registerPage(
            KIMChatroomAvatarEditFragment::class.java.getPageName(),
            KIMChatroomAvatarEditFragment::class.java,
            KIMChatroomAvatarEditActivity::class.java
        )

        //注册群公告详情
        KIM.getService().registerPage(
            GroupPlacardDetailFragment::class.java.getPageName(),
            GroupPlacardDetailFragment::class.java,
            KGroupPlacardDetailActivity::class.java
        )

        //注册群机器人添加回调
        KIM.getService().registerPage(
            KIMAddCallbackFragment::class.java.getPageName(),
            KIMAddCallbackFragment::class.java,
            KIMAddCallbackActivity::class.java
        )

        //注册添加群机器人
        KIM.getService().registerPage(
            KIMAddRobotFragment::class.java.getPageName(),
            KIMAddRobotFragment::class.java,
            KIMAddRobotActivity::class.java
        )

        //注册自定义群机器人
        KIM.getService().registerPage(
            KIMAddWebhookFragment::class.java.getPageName(),
            KIMAddWebhookFragment::class.java,
            KIMAddWebhookActivity::class.java
        )

        //注册循环日程群机器人
        KIM.getService().registerPage(
            KIMCircleScheduleFragment::class.java.getPageName(),
            KIMCircleScheduleFragment::class.java,
            KIMCircleScheduleActivity::class.java
        )

        //注册轮班群机器人
        KIM.getService().registerPage(
            KIMDutyRobotFragment::class.java.getPageName(),
            KIMDutyRobotFragment::class.java,
            KIMDutyRobotActivity::class.java
        )

        //注册轮班群机器人-选择职能或成员
        KIM.getService().registerPage(
            KIMDutySelectMemberFragment::class.java.getPageName(),
            KIMDutySelectMemberFragment::class.java,
            KIMDutySelectMemberActivity::class.java
        )

        //注册群机器人编辑
        KIM.getService().registerPage(
            KIMEditWebhookFragment::class.java.getPageName(),
            KIMEditWebhookFragment::class.java,
            KIMEditWebhookActivity::class.java
        )

        //注册定时日程群机器人
        KIM.getService().registerPage(
            KIMRegularScheduleFragment::class.java.getPageName(),
            KIMRegularScheduleFragment::class.java,
            KIMRegularScheduleActivity::class.java
        )

        //注册群机器人详情
        KIM.getService().registerPage(
            KIMRobotDetailFragment::class.java.getPageName(),
            KIMRobotDetailFragment::class.java,
            KIMRobotDetailActivity::class.java
        )

        //注册群机器人列表
        KIM.getService().registerPage(
            KIMRobotListFragment::class.java.getPageName(),
            KIMRobotListFragment::class.java,
            KIMRobotListActivity::class.java
        )

        //注册添加群机器人标签页
        KIM.getService().registerPage(
            KIMAddRobotTabFragment::class.java.getPageName(),
            KIMAddRobotTabFragment::class.java,
            KIMAddRobotTabActivity::class.java
        )

        //注册日程群机器人
        KIM.getService().registerPage(
            KIMScheduleFragment::class.java.getPageName(),
            KIMScheduleFragment::class.java,
            KIMScheduleActivity::class.java
        )
    }

    /**
     * Returns fourteen interface-to-implementation pairs. KIMExpMessageBaseCell appears four times
     * and KIMMessageParser three times, so a single interface here maps to several implementations
     * at once. A new cell or parser type needs its own confTo entry in this list; changing an
     * existing entry changes which class backs that interface.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            //群聊实现
            confTo(
                KIMISdkChatSettingService::class.java,
                ChatSettingServiceImpl::class.java
            ),
            //群api实现
            confTo(
                KIMKitLinkupService.GroupService::class.java,
                GroupKitLinkupService::class.java
            ),
            //群机器人
            confTo(
                KIMGroupRobotService::class.java,
                KGroupRobotServiceImpl::class.java
            ),
            //群成员移除
            confTo(
                KEBaseMemberListMenuCell::class.java,
                KERemoveBaseMemberMenuCell::class.java
            ),
            //复制扩展 使用扩展消息类型
            confTo(
                KIMExpMessageMenuFactory::class.java,
                KEGroupPlacardPressProcessorFactory::class.java
            ),
            //群公告列表
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageGroupPlacardCell::class.java
            ),
            //系统模板消息列表
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageSystemCell::class.java
            ),
            //系统模板消息列表 AI新话题
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageSystemAINewTopicCell::class.java
            ),
            //系统模板消息列表 改名
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageRenameCell::class.java
            ),
            //改名的解析器
            confTo(
                KIMMessageParser::class.java,
                KERenameMessageParser::class.java
            ),
            //群聊特有的扩展消息类型
            confTo(
                KIMMessageType::class.java,
                KGroupMessageTypeImpl::class.java
            ),
            //系统消息类型模板消息解析
            confTo(
                KIMMessageParser::class.java,
                KESystemMessageParser::class.java
            ),
            //系统消息类型模板消息解析 AI新话题
            confTo(
                KIMMessageParser::class.java,
                KESystemMessageAINewTopicParser::class.java
            ),
            confTo(
                KIMExpChatList::class.java,
                KEChatListImpl::class.java
            )
        )
    }

    /**
     * Holds one mapping, which puts SystemMessageInterceptor in as a KIMMessageProcessInterceptor.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(
                KIMMessageProcessInterceptor::class.java,
                SystemMessageInterceptor::class.java
            )
        )
    }

    /**
     * 处理针对会话的操作
     */
    private fun processChatOperation(data: String?, chat: KIMCoreIdentity?) {
        // Second parsing stage: the string handed over from CmdWrapper.data is parsed into
        // ChatOperation here.
        val operation = WJsonUtil.fromJson(data, ChatOperation::class.java)
        // 类型 5 的会话取其 bizUid 作为代理人 id
        val assumerId: String =
            if (chat?.type == 5) chat.bizUid else ""

        // Only "avatar_update" is acted on; any other operation name falls through with no effect.
        // Its targetId is passed on as the id of the chat whose avatar changes.
        when (operation.operation) {
            // 更新头像操作
            "avatar_update" -> {
                // assumerId is the chat's bizUid when the command arrived on a type-5 chat and an
                // empty string otherwise, so ordinary chats update with an empty assumer id.
                updateAvatar(
                    assumerId,
                    operation.targetId,
                    operation.avatarSmall,
                    operation.avatarNormal
                )
            }
        }
    }


    /**
     * The Long chat id is turned into the string key the info manager uses (42 becomes "42"), and
     * a null small avatar is passed on as an empty string rather than as null.
     */
    private fun updateAvatar(assumerId: String, chatId: Long, small: String?, normal: String?) {
        KIMChatInfoManager.getInstance().updateAvatar(assumerId, chatId.toString(), small ?: "")
    }

    /**
     * Reacts only to system template messages whose action is "set_admin", "del_admin" or
     * "transfer_owner" and whose first target is the current user; every other message leaves the
     * role cache untouched.
     */
    private fun onReceiveMsg(message: KIMCoreMessage) {
        when (val content = message.content) {
            is KSystemTemplateMessage -> {
                when (content.entity.action) {
                    "set_admin", "del_admin", "transfer_owner" -> {
                        // Only the first target is checked; a null or empty targets list returns
                        // at once, so a change that lists several members still acts on just one
                        // of them.
                        val target =
                            content.entity.targets?.takeIf { it.isNotEmpty() }?.get(0) ?: return
                        // Picks the identity that counts as the current user. In an assumer chat
                        // it is the message's assumeId, falling back to the core user id when
                        // assumeId is empty; in any other chat it is always the core user id.
                        val currentUid = if (message.isFromAssumerChat) {
                            message.assumeId.takeIf { it.isNotEmpty() }
                                ?: KIMCore.instance().userId
                        } else {
                            KIMCore.instance().userId
                        }
                        // A role change aimed at some other member is ignored, so the cache only
                        // ever changes for the user's own entry.
                        if (target != currentUid) {
                            return
                        }

                        // Unlike currentUid, this has no fallback: outside an assumer chat it is
                        // an empty string, and that is what the remote role lookup receives.
                        val assumeId = if (message.isFromAssumerChat) message.assumeId else ""
                        val chatId = message.chatId
                        // Cached member record for this chat id. The store is keyed by chat id
                        // alone, so it holds one member per chat, which here is the current user's
                        // own record.
                        val chatMember: KIMCoreChatMember? = KChatMemberStore.get(chatId)
                        // Maps each action to a role value: "set_admin" gives 10 and "del_admin"
                        // gives 0. "transfer_owner" falls to the else branch and gives 1.
                        val role = when (content.entity.action) {
                            "set_admin" -> 10
                            "del_admin" -> 0
                            else -> 1
                        }
                        WLog.debugLog("KGroupSdkApplication, onReceiveMsg, role = $role")
                        // With a cached record the role is written into that object in place, with
                        // no network call. Without one, the role is fetched from the server, and
                        // the fetched record is stored as it comes back rather than patched with
                        // the role computed above.
                        if (chatMember != null) {
                            chatMember.role = role
                            WLog.debugLog("KGroupSdkApplication, onReceiveMsg, setRole = ${chatMember.role}")
                        } else {
                            // Asks the server for the target's role in this chat, passing the
                            // assumer id from above; the reply arrives later, through the
                            // callback.
                            KIMCoreChatGetDelegate.getRoleInChat(assumeId, chatId, target, object : IResultCallback<KIMCoreChatMember> {
                                override fun onSuccess(result: KIMCoreChatMember?) {
                                    // A null result leaves the store without an entry for this
                                    // chat, so the next qualifying message will query the server
                                    // again.
                                    if (result != null) {
                                        KChatMemberStore.put(chatId, result)
                                        WLog.debugLog("KGroupSdkApplication, onReceiveMsg, getRoleInChat = ${result.role}")
                                    }
                                }

                                override fun onError(errorCode: ErrorCode) {
                                }

                            })
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }

        }
    }
}
