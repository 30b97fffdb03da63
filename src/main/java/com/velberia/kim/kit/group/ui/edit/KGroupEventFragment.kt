/*
 * Watches one group chat for events that remove the user identified by assumerId, and closes the
 * page when one arrives: a kick, a leave, or the group being disbanded. In onViewCreated it
 * registers three listeners with KIMCoreEventDelegate, each bound to viewLifecycleOwner. Each
 * listener forwards to an overridable handler, which ignores events for other chats and then shows
 * a single-button confirm dialog. The dialog is built on the main thread, and it is skipped when
 * the activity is gone or finishing. Confirming dismisses the dialog and opens the main page
 * through a KIMCfgRouter; for a disband, the chat is first marked deleted through setChatProps.
 */
@file:Suppress("UNCHECKED_CAST")
package com.velberia.kim.kit.group.ui.edit

import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.KConfirmDialog

open class KGroupEventFragment : BaseFragment() {

    /**
     * Read on first access, which happens in the event handlers. A missing "chatId" argument
     * throws IllegalArgumentException, and a fragment with no arguments bundle throws from
     * requireArguments.
     */
    val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID)?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * The "assumerId" key matches the one KIMSimpleEditFragment.defaultArguments writes and the
     * one showExitDialog passes on to goMainPage.
     */
    protected val assumerId by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("assumerId") ?: "" // 用户ID
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses overriding onViewCreated must call super, or none of the group events are
        // handled.
        listenEvent()
    }

    private fun listenEvent() {
        // Each anonymous listener implements a typed listener interface and is cast to
        // KIMGroupEventListener<KIMCoreEventResult> to fit addChatEventListener; the file-level
        // UNCHECKED_CAST suppression covers these three casts.
        KIMCoreEventDelegate.addChatEventListener(
            viewLifecycleOwner,
            object : KIMCoreGroupMemberKickedListener {
                override fun process(result: KIMCoreGroupMemberKickedResult) {
                    onGroupMemberKicked(result)
                }
            } as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.addChatEventListener(
            viewLifecycleOwner,
            object : KIMCoreGroupMemberLeaveListener {
                override fun process(result: KIMCoreGroupMemberLeaveResult) {
                    onGroupMemberLeave(result)
                }
            } as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.addChatEventListener(
            viewLifecycleOwner,
            object : KIMCoreGroupDisbandListener {
                override fun process(result: KIMCoreGroupDisbandResult) {
                    onGroupDisband(result)
                }
            } as KIMGroupEventListener<KIMCoreEventResult>)
    }

    protected open fun onGroupMemberKicked(data: KIMCoreGroupMemberKickedResult) {
        // Events for any other chat are dropped here, before any dialog work.
        if (data.chatId != chatId) return

        // The dialog appears only when meIsKicked(assumerId) is true, so a kick of some other
        // member leaves the page open.
        if (data.meIsKicked(assumerId)) {
            showExitDialog(R.string.group_common_has_kicked)
        }
    }

    protected open fun onGroupMemberLeave(data: KIMCoreGroupMemberLeaveResult) {
        if (data.chatId != chatId) return

        if (data.meIsLeaved(assumerId)) {
            showExitDialog(R.string.group_common_has_exit_group)
        }
    }

    protected open fun onGroupDisband(data: KIMCoreGroupDisbandResult) {
        // Unlike kick and leave, a disband affects every member, so no assumerId check is made.
        if (data.chatId != chatId) return
        showExitDialog(R.string.group_common_disbanded, object: KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                // This runs from the dialog's onPositive before the dismiss and the navigation,
                // requesting "delete" for this chat under assumerId.
                KIMCoreChatSetDelegate.setChatProps(assumerId, "delete", data.chatId, null)
            }
        })
    }

    /**
     * The optional listener adds to the built-in dismiss-and-navigate behaviour rather than
     * replacing it; only disband passes one.
     */
    private fun showExitDialog(stringId: Int, listener: KConfirmDialog.OnSelectedListener? = null) {
        // Posting to the main handler lets event callbacks on any thread show the dialog. By the
        // time the post runs, the fragment may already be detached, so the activity is checked
        // again here.
        ThreadManager.getInstance().mainThreadHandler().post {
            val activity = activity
            if (activity == null || activity.isFinishing) {
                return@post
            }

            val dialog = KConfirmDialog(activity)
            dialog.setTitle(R.string.kim_ui_public_prompt)
            dialog.setMessage(stringId)
            dialog.setSingleButton(true)
            dialog.setPositiveText(R.string.kim_ui_public_i_know)
            dialog.setMessageColor(WResourcesUtil.getColor(R.color.kim_ui_black_alpha_40p))
            dialog.setPositiveColor(R.color.kim_ui_black_alpha_70p)
            dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                override fun onNegative() {
                    listener?.onPositive()
                }

                override fun onPositive() {
                    // The caller's listener runs before dismiss, so a disband's delete request
                    // goes out before the app navigates away.
                    listener?.onPositive()
                    dialog.dismiss()

                    KIM.getService()
                    // Use the registered router config, or create one if none is registered
                    val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
                    val router = config
                        ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
                    router?.goMainPage(activity, bundleOf("assumerId" to assumerId))
                }
            })
            dialog.show()
        }
    }

    companion object {
        private const val ARG_CHAT_ID = "chatId"
    }

    /**
     * Both index overrides return null here; KIMSimpleEditFragment replaces them with concrete
     * values.
     */
    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }
}
