/*
 * Replaces the chat list's popup menu with a single entry that starts creating a group chat; the
 * menus passed in are not included in the result. updatePopupMenus reads an assumerId from the
 * arguments and captures it in the item's click handler. On a click, the handler finds the hosting
 * activity and passes it to createGroup, which asks the KIM contacts service to open contact
 * selection with one user preselected.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.model.KIMMenuItem
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.sdk.login.LoginDataProvider

class CustomWpsChatPage : KIMExpChatListPage() {
    override fun updatePopupMenus(
        context: Context,
        menus: List<KIMMenuItem>,
        args: Bundle?
    ): List<KIMMenuItem> {
        // Missing args or a missing key both yield an empty string, which createGroup later treats
        // as "no assumer".
        val assumerId = args?.getString("assumerId", "") ?: ""
        val newMenuItem = KIMMenuItem()
        newMenuItem.setIcon(R.drawable.kim_ui_chat_list_ic_menu_group_chat)
        newMenuItem.setTitle(R.string.kim_ui_chat_list_add_group_chat)
        newMenuItem.setClickListener(View.OnClickListener { view ->
            val activity = view!!.findActivity()
            // The group flow is only started from a live activity, so a click landing while the
            // activity is closing does nothing.
            if (activity != null && !activity.isFinishing) {
                createGroup(activity, assumerId)
            }
        })

        return listOf(newMenuItem)
    }

    private fun createGroup(activity: FragmentActivity, assumerId: String) {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        val param = KIMISdkContactsService.OpenContactSelectParam.defaultCreateGroupParam().apply {
            // "123" preselects user 123; an empty or non-numeric assumerId makes toLongOrNull
            // return null, so the logged-in user's id is used instead.
            defaultUsers = longArrayOf(assumerId.toLongOrNull() ?: LoginDataProvider.getUserId())
            this.assumerId = assumerId
        }
        // If the service lookup returns null, the call is skipped and the click has no visible
        // effect.
        linkUpService?.createGroupChat(
            activity,
            param,
            object : CreateGroupCallback {
                override fun onResult(chatId: Long?) {
                }
            }
        )
    }
}
