/*
 * Forwards a plain message. onSelectedFinish shows a TextDialogFragment with the model's
 * previewText and keeps a weak reference to it. Pressing dialog button 2 calls handleShare.
 * handleShare checks the selection with preCheck, logs the user count, and forwards msgId. It uses
 * merge-message forwarding when mergeMsgId is not -1 and one-by-one forwarding when it is -1.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class ForwardCommonMsgHandler(host: FragmentActivity, fragment: Fragment, extData: Any?) :
        BaseForwardHandler<ForwardCommonModel>(host, fragment, extData) {
    private var dialogFragmentRef: WeakReference<TextDialogFragment>? = null
    private val TAG = "ForwardCommonMsgHandler"
    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val model = mModel ?: return
        val dialogFragment = TextDialogFragment(host)
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        configDialogUI(dialogFragment)
        // The lambda captures the users passed to onSelectedFinish, so that same selection is
        // forwarded.
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        dialogFragment.show(users, model.previewText)
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        // If the dialog has been collected, a null reference is still passed to preCheck.
        if (!preCheck(users, dialogFragment)) {
            return
        }
        WLog.log(TAG, "handleShare, users:" + users.size)
        // A null assumerId or chatId falls back to an empty string or 0 in both branches.
        if (-1L != model.mergeMsgId) {
            forwardMsgInMergeMessage(
                model.assumerId
                    ?: "", model.chatId ?: 0,
                model.mergeMsgId,
                listOf(model.msgId),
                users,
                dialogFragment
            )
        } else {
            forwardCommonMsgOneByOne(
                model.assumerId
                    ?: "",
                model.chatId ?: 0,
                listOf(model.msgId),
                users,
                dialogFragment
            )
        }
    }
}
