/*
 * Forwards one text message to the chosen users and chats. After selection a confirmation dialog
 * shows the text and is held weakly; confirming calls handleShare. handleShare splits the targets
 * into user ids and chat ids, then on a disk IO thread looks for parseable link info in the text.
 * If it finds some, it sends that through ShareTextHandler.sendRegUrl and reports the result on
 * the main thread; otherwise it forwards the original message by its id on the main thread.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardTextModel
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.lib.utils.ThreadManager

import java.lang.ref.WeakReference

/**
 * 分享文字消息
 */
class ForwardTextHandler(
    host: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : BaseForwardHandler<ForwardTextModel>(host, fragment, extData) {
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
        dialogFragment.show(users, model.text)
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val forwardModel = this.mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        if (!preCheck(users, dialogFragment)) {
            return
        }
        val textContent = forwardModel.text
        // Loading is shown before the background work starts; in the link branch it ends with the
        // dismiss below.
        dialogFragment?.showLoadingView(true)
        val uids = mutableListOf<Long>()
        val chatIds = mutableListOf<Long>()
        users.forEach {
            // chatModelType picks the bucket: true puts userId into chatIds, false into uids, so
            // one selection can carry both kinds.
            if (it.chatModelType) {
                chatIds.add(it.userId)
            } else {
                uids.add(it.userId)
            }
        }
        ThreadManager.getInstance().diskIO().execute {
            val kParseUrlInfo = ShareTextHandler.getFileParseInfo(textContent)
            if (null != kParseUrlInfo) {
                // Called on the IO thread and returns a plain success flag, which is why all UI
                // work afterwards is posted back to the main thread.
                val postSucc = ShareTextHandler.sendRegUrl(
                    forwardModel.assumerId ?: "",
                    kParseUrlInfo,
                    uids,
                    chatIds
                )
                ThreadManager.getInstance().mainThreadHandler().post {
                    dialogFragment?.dismissAllowingStateLoss()
                    if (postSucc) {
                        showToast(R.string.kim_contacts_forward_suss)
                    } else {
                        showToast(R.string.kim_contacts_forward_fail)
                    }
                    // Exits on both success and failure.
                    exitContact()
                }
            } else {
                // 无可解析的链接时按原消息转发
                ThreadManager.getInstance().mainThreadHandler().post {
                    forwardCommonMsgOneByOne(
                        forwardModel.assumerId ?: "",
                        forwardModel.chatId ?: 0,
                        listOf(forwardModel.msgId),
                        users,
                        dialogFragment
                    )
                }
            }
        }
    }
}
