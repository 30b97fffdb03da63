/*
 * Forwards an image message. onSelectedFinish previews model.previewImageInfo in an
 * ImageDialogFragment, and button 2 triggers handleShare. handleShare runs preCheck and then
 * forwards the single msgId. It goes through the merge-message path unless mergeMsgId is -1, in
 * which case it forwards one by one.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardImageModel
import com.velberia.kim.kit.contacts.share.dialog.ImageDialogFragment
import java.lang.ref.WeakReference

class ForwardImageHandler(host: FragmentActivity, fragment: Fragment, extData: Any?) :
        BaseForwardHandler<ForwardImageModel>(host, fragment, extData) {
    /**
     * Held weakly. handleShare may read null here, and it passes that null on to preCheck and to
     * the forward call.
     */
    private var dialogFragmentRef: WeakReference<ImageDialogFragment>? = null
    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val model = mModel ?: return
        val dialogFragment = ImageDialogFragment(host)
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        configDialogUI(dialogFragment)
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        dialogFragment.show(users, model.previewImageInfo)
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        if (preCheck(users, dialogFragment).not()) {
            return
        }
        // A null assumerId or chatId becomes an empty string or 0 before forwarding.
        if (-1L != model.mergeMsgId)
            forwardMsgInMergeMessage(
                model.assumerId
                    ?: "",
                model.chatId ?: 0, model.mergeMsgId, listOf(model.msgId),
                users,
                dialogFragment
            )
        else
            forwardCommonMsgOneByOne(
                model.assumerId
                    ?: "",
                model.chatId ?: 0, listOf(
                    model.msgId
                ), users, dialogFragment
            )
    }
}
