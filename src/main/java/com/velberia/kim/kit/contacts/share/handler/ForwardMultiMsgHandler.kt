/*
 * Forwards a multi-selected batch of messages to the chosen contacts or chats, either merged or
 * one by one as the model's isMerge flag says. Once selection finishes, a confirmation dialog
 * shows the message count and is kept only through a weak reference; confirming it leads to
 * handleShare. onRecallNotify can run while the dialog is open: it drops the recalled id from the
 * shared model list and either ends the flow or refreshes the count text. handleShare reads that
 * same list, so a recall before confirming shrinks what gets forwarded.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardMultiModel
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.woa.lib.utils.WToastUtil

import java.lang.ref.WeakReference

/**
 * 分享支持多选的消息
 */
class ForwardMultiMsgHandler(
    host: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) :
    BaseForwardHandler<ForwardMultiModel>(host, fragment, extData) {
    /**
     * Held weakly so the handler does not keep the dialog alive; every reader must cope with get()
     * returning null, which skips the count update or passes a null dialog on.
     */
    private var dialogFragmentRef: WeakReference<TextDialogFragment>? = null
    /**
     * 完成分享选择
     */
    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val model = this.mModel ?: return
        val dialogFragment = TextDialogFragment(host)
        dialogFragment.onShareDialogInterface = mOnShareDialogInterface
        configDialogUI(dialogFragment)
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        dialogFragment.show(
            users,
            host.getString(if (model.isMerge) R.string.multi_select_msg_count_merge else R.string.multi_select_msg_count_onebyone)
                .format(model.msgIds.size.toString())
        )
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun onRecallNotify(recallChatId: Long, recallMsgId: Long) {
        val model = this.mModel ?: return
        if (model.msgIds == null) return
        if (removeRecallMsg(recallMsgId, model)) {
            // The list was just shortened, so an empty list means every selected message was
            // recalled and nothing is left to forward.
            if (model.msgIds.isEmpty()) {
                showToast(R.string.recall_hint)
                exitContact()
                return
            }
            dialogFragmentRef?.get()?.updateContent(
                host.getString(
                    if (model.isMerge) R.string.multi_select_msg_count_merge else R.string.multi_select_msg_count_onebyone
                ).format(model.msgIds.size.toString())
            )
        }
    }

    private fun removeRecallMsg(
        recallMsgId: Long,
        forwardMultiModel: ForwardMultiModel
    ): Boolean {
        // Returns straight after removing, so only the first match goes and the loop never
        // advances over the changed list.
        forwardMultiModel.msgIds.forEach {
            if (it == recallMsgId) {
                forwardMultiModel.msgIds.remove(it)
                return true
            }
        }
        return false
    }

    override fun handleShare(users: List<ContactUser>) {
        val forwardModel = this.mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        // This check comes before preCheck, so a silenced user gets a toast and leaves even when
        // the selection is valid.
        if (KIMSetting.getInstance().isSilentByUser()) {
            WToastUtil.show(R.string.message_forward_mute_error)
            exitContact()
            return
        }
        if (!preCheck(users, dialogFragment)) {
            return
        }
        if (forwardModel.isMerge) {
            forwardCommonMsgMerge(
                forwardModel.assumerId ?: "",
                forwardModel.chatId ?: 0,
                forwardModel.msgIds,
                users,
                dialogFragment
            )
        } else {
            forwardCommonMsgOneByOne(
                forwardModel.assumerId ?: "",
                forwardModel.chatId ?: 0,
                forwardModel.msgIds,
                users,
                dialogFragment
            )
        }
    }
}
