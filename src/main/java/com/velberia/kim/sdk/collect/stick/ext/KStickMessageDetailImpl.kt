/*
 * Customizes the message detail screen when it is opened from the stick list: it sets the title
 * and replaces the more-menu with unstick, locate-in-chat and send-to-chat items. Each item goes
 * through doMenuAction, which reads the stick row on the disk IO thread and fetches chat meta
 * before handing the item, chat name and type to the action on the main thread. Unstick asks for
 * confirmation, calls the repository and, on success, may close the screen through finishFragment.
 * Other source types fall back to the base class.
 */
package com.velberia.kim.sdk.collect.stick.ext

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.stick.KUnstickedDialog
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.velberia.kim.sdk.collect.util.toKIMExpStickItem
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment.ItemBean

class KStickMessageDetailImpl : KIMExpMessageDetail() {
    companion object {
        /**
         * Only this source type switches on the stick title and menu.
         */
        internal const val SOURCE_TYPE_STICK = "source_type_stick"
    }

    override fun configureTitleBar(sourceType: String, titleBar: KCommonTitleBarView, fragment: Fragment) {
        // For any other source type this override leaves the title bar untouched.
        if (sourceType == SOURCE_TYPE_STICK) {
            titleBar.setTitleText(R.string.msg_stick_detail)
        }
    }

    override fun configureMoreDialog(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage
    ): List<WBottomSheetDialogFragment.ItemBean>? {
        if (sourceType == SOURCE_TYPE_STICK) {
            // A fragment that is not a BaseFragment gets no menu at all, rather than the base
            // class items.
            val baseFragment = (fragment as? BaseFragment) ?: return null
            // Each click goes through doMenuAction, so the action fires only after a stick row and
            // chat meta were found.
            val unstick = ItemBean(WResourcesUtil.getString(R.string.unstick), 0, -1) { _, _ ->
                doMenuAction(baseFragment, message) { msg, _, chatType ->
                    showUnstickDialog(baseFragment, msg, chatType)
                }
            }
            val localTo = ItemBean(WResourcesUtil.getString(R.string.local_to), 0, -1) { _, _ ->
                doMenuAction(baseFragment, message) { _, chatName, _ ->
                    if (FragmentStateChecker.isValidFragmentState(fragment)) {
                        KSRouter.openChat(baseFragment.requireContext(), message.assumeId, message.chatId, chatName, message.sendTime)
                    }
                }
            }
            val sendToChat = ItemBean(WResourcesUtil.getString(R.string.send_to_chat), 0, -1) { _, _ ->
                doMenuAction(baseFragment, message) { msg, _, _ ->
                    if (FragmentStateChecker.isValidFragmentState(fragment)) {
                        // Shares the converted stick item, not the raw message.
                        KSRouter.share(baseFragment.requireContext(), message.assumeId, msg)
                    }
                }
            }
            val list = mutableListOf<ItemBean>()
            list.add(unstick)
            list.add(localTo)
            list.add(sendToChat)
            return list
        }
        return super.configureMoreDialog(fragment, sourceType, message)
    }

    // Loads the stick record and chat meta off the main thread, then runs the callback on the main thread.
    private fun doMenuAction(
        fragment: BaseFragment?,
        message: KIMCoreMessage,
        callback: (item: KIMExpStickItem, chatName: String, chatType: Int) -> Unit
    ) {
        if (fragment == null) {
            return
        }
        ThreadManager.getInstance().diskIO().execute {
            val dao = KIMCollectDatabase.getInstance(WAppRuntime.getApplication()).stickDao()
            // A missing row, an item that fails to convert, null meta, a meta error or a fast
            // repeat click each end silently with no feedback to the user.
            val stick = dao.getStick(message.chatId, message.msgId, 0L)
            if (stick != null) {
                val stickItem = stick.toKIMExpStickItem()
                if (stickItem != null) {
                    KIMCoreChatGetDelegate.getChatMetaInfo(message.assumeId, message.chatId, object : IResultCallback<KIMCoreChatMeta> {
                        override fun onSuccess(chatMeta: KIMCoreChatMeta?) {
                            if (chatMeta == null) {
                                return
                            }
                            // Keyed by message id and checked after the lookups, so repeated
                            // triggers for the same message finishing close together are dropped.
                            if (KFastClick.isFastDoubleClick(message.msgId)) {
                                return
                            }
                            // The thread of onSuccess is not controlled here, so the UI work is
                            // posted to the main thread.
                            ThreadManager.getInstance().mainThread().execute {
                                callback(stickItem, chatMeta.name, chatMeta.type)
                            }
                        }

                        override fun onError(errorCode: ErrorCode) {
                        }

                    })
                }
            }
        }
    }

    private fun showUnstickDialog(fragment: BaseFragment?, msg: KIMExpStickItem, chatType: Int) {
        if (fragment == null) {
            return
        }
        KUnstickedDialog.show(fragment.childFragmentManager, msg, chatType).setOnSelectedListener(object : KUnstickedDialog.OnSelectedListener {
            override fun onPositive() {
                // A null repository makes run yield null, so nothing is observed and no toast
                // appears.
                KStickRepository.getInstance()?.run {
                    // A chat id that is not numeric is passed as -1.
                    cancelStick(msg.item.message.assumeId, msg.item.message.chatId.toLongOrNull() ?: -1, msg.item.stickEntity.id)
                }?.observe(fragment.viewLifecycleOwner, {
                    if (it.isFailed()) {
                        WToastUtil.show(R.string.unstick_failed)
                    } else {
                        WToastUtil.show(R.string.chatroom_notice_un_stick_success)
                        finishFragment(fragment)
                    }
                })
            }

            override fun onNegative() {
            }

        })
    }

    // Finishes the fragment if it owns a tab; otherwise finishes its outermost BaseFragment ancestor when that one owns a tab.
    private fun finishFragment(fragment: BaseFragment) {
        if (fragment.getTabIndex() != null) {
            fragment.finishFragment()
        } else {
            var parentFragment = fragment
            // Example: with nesting A (has tab) > B > C, calling on C climbs to A and finishes A;
            // if the outermost ancestor has no tab, nothing is finished.
            while (parentFragment.parentFragment is BaseFragment) {
                parentFragment = parentFragment.parentFragment as BaseFragment
            }
            if (parentFragment.getTabIndex() != null) {
                parentFragment.finishFragment()
            }
        }
    }
}
