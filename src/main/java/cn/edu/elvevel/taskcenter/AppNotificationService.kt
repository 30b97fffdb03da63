package cn.edu.elvevel.taskcenter

import android.app.Activity
import android.os.Bundle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KNotificationService
import com.velberia.kim.kit.ui.message.KIMMessageListFragment

/**
 * The app's answer to the chat kit's in-app banner (registered in CustomApplication): on a page that
 * is not one of the kit's frame pages (HomeAct, WpsAct) a tap on the banner opens its chat through
 * the kit's own openChat. The kit keeps no in-app banner settings of its own, so the switches give
 * what the kit assumes without this service (banner on, no detail).
 */
class AppNotificationService : KNotificationService {

    override fun isInnerAppNotificationSwitchOpen(): Boolean = true

    override fun isInnerAppNotificationDetailSwitchOpen(): Boolean = false

    override fun postShowMsgList(activity: Activity, bundle: Bundle?) = openChat(activity, bundle)

    override fun postShowChatList(activity: Activity, bundle: Bundle?) = openChat(activity, bundle)

    /** The banner's bundle is the message list's (KIMMessageListFragment.defaultArguments) with the assumer. */
    private fun openChat(activity: Activity, bundle: Bundle?) {
        val chatId = bundle?.getString(KIMMessageListFragment.ARG_CHAT_ID).orEmpty()
        if (chatId.isEmpty() || activity.isFinishing) return
        KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.openChat(
            activity, bundle?.getString("assumerId").orEmpty(), chatId, bundle?.getString(KIMMessageListFragment.ARG_CHAT_NAME).orEmpty()
        )
    }

    override val filterActivityClassNames: Set<String> = emptySet()
}
