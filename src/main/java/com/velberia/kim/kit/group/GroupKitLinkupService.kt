/*
 * Routes settings and unread-member requests from the chat module to kit pages. Each goto method
 * builds the page's default arguments, adds the assumer id under "assumerId", and opens the page
 * through KIM.getService().goPage by the fragment's page name. The two settings paths first record
 * a click with WoaStatChatUtil.
 */
package com.velberia.kim.kit.group

import android.content.Context

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.settings.custom.CustomDataUtil
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment
import com.velberia.kim.kit.group.ui.settings.KIMCommonSettingsFragment
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsFragment
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.ui.getPageName

class GroupKitLinkupService : KIMKitLinkupService.GroupService {
    override fun gotoGroupSettings(
        context: Context?,
        assumerId: String,
        chatId: String,
        chatName: String,
        isHelpDeskChat: Boolean
    ) {
        // The third argument is "2" here and "1" in gotoCommonSettings. The help-desk flag is
        // forwarded here, while the common path always passes false.
        WoaStatChatUtil.trackingChatConfigClick(
            chatId,
            isHelpDeskChat,
            "2",
            "setting"
        )
        val args = KIMGroupSettingsFragment.defaultArguments(
            chatId, chatName, isHelpDeskChat
        )
        args.putString("assumerId", assumerId)
        KIM.getService()
            .goPage(KIMGroupSettingsFragment::class.java.getPageName(), context, args)
    }

    override fun gotoCommonSettings(
        context: Context?,
        assumerId: String,
        chatId: String,
        chatName: String
    ) {
        WoaStatChatUtil.trackingChatConfigClick(
            chatId,
            false,
            "1",
            "setting"
        )
        val args = KIMCommonSettingsFragment.defaultArguments(chatId, chatName)
        args.putString("assumerId", assumerId)
        KIM.getService()
            .goPage(KIMCommonSettingsFragment::class.java.getPageName(), context, args)
    }

    override fun gotoUnreadMemberListContainer(context: Context, chatId: String, message: KIMCoreMessage) {
        val args = KIMUnreadMemberListContainerFragment.defaultArguments(chatId, message)
        // The assumer id comes from the message itself, not from a parameter.
        args.putString("assumerId", message.assumeId)
        KIM.getService().goPage(KIMUnreadMemberListContainerFragment::class.java.getPageName(), context, args)
    }

    override fun isMentionAllDisabled(customData: String): Boolean {
        val data = CustomDataUtil.parseCustomData(customData)
        // If the custom data does not parse to a non-null result, mention-all is treated as
        // disabled. For example, a parse that gives null returns true.
        return data?.mentionAllDisabled ?: true
    }
}
