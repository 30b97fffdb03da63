/*
 * Opens a report dialog (KTipOffFragment) for a message when its tip-off menu item is pressed.
 * extMenuItems supplies the single TipOffMenuItem. onMenuItemClick defers its work with view.post,
 * finds the BaseFragment that hosts the pressed view, and passes the message id and chat id to the
 * dialog as Bundle arguments. The click is reported as handled even when no fragment is found and
 * nothing is shown.
 */
package com.velberia.kim.sdk.webapp.extension.menu

import android.os.Bundle
import android.view.View
import androidx.fragment.app.findFragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.tipoff.KTipOffFragment
import com.norvavio.koa.BaseFragment

class TipOffAIMessageProcessor : KIMMessagePressExtProcessor() {
    companion object {
        private const val TAG = "TipOffAIMessageProcessor"
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // The lookup and show run later on the view's message queue, so the method returns before
        // the dialog exists.
        view.post {
            var parentFragment: BaseFragment? = null
            try {
                parentFragment = view.findFragment<BaseFragment>()
            } catch (e: Exception) {
                // view is not attached to a fragment; nothing to show
            }
            if (parentFragment != null) {
                val tipOffFragment = KTipOffFragment()
                val bundle = Bundle()
                bundle.putString("param_msg_id", message.msgId)
                bundle.putString("param_chat_id", message.chatId)
                tipOffFragment.arguments = bundle

                // Shown through the manager that holds the found fragment, not through that
                // fragment's child manager.
                tipOffFragment.show(
                    parentFragment.parentFragmentManager,
                    TAG
                )
            }
        }
        return true
    }

    override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(TipOffMenuItem())
    }
}
