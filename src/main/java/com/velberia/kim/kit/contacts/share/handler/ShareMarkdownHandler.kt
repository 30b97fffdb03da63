/*
 * Shares a markdown message with the contacts the user picked. After selection, onSelectedFinish
 * shows a TextDialogFragment with the model's summary and keeps it in dialogFragmentRef. The
 * dialog's position-2 callback calls handleShare, which runs preCheck, resolves chat ids and sends
 * the model's md text in one batchNew request. Progress and the result are reported through the
 * same dialog.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareMarkdownModel
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference

class ShareMarkdownHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareMarkdownModel>(mHost, fragment, extData) {

    /**
     * Weak so the handler does not keep the dialog alive; a null get() means the loading and
     * result updates in handleShare skip the dialog.
     */
    private var dialogFragmentRef: WeakReference<TextDialogFragment>? = null

    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        super.onSelectedFinish(users)
        // Without a model no dialog is shown, and the previous reference stays.
        val model = mModel ?: return
        val dialogFragment = TextDialogFragment(host).apply {
            positiveButtonText = this@ShareMarkdownHandler.getString(R.string.share)
            onShareDialogInterface = mOnShareDialogInterface
            configDialogUI(this)
            // Only position 2 starts sending; other positions do nothing here.
            setDialogListener { _, position ->
                when (position) {
                    2 -> {
                        handleShare(users)
                    }
                }
            }

            show(users, model.markWonSummary)
        }
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val dialogFragment = dialogFragmentRef?.get()
        // Here preCheck runs before the model check, so a missing model after a passing check ends
        // the share silently, with no message sent.
        val check = preCheck(users, dialogFragment)
        if (!check) {
            return
        }
        val model = mModel ?: return
        // Read once here, so the callback sends the markdown that was present when sharing
        // started.
        val md = model.md
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                val request = MessageRsp.MsgBatchNewReq.create(md, true)
                val leaveMessage = dialogFragment?.leaveMessage
                // Loading shows as soon as the chat ids are resolved, before the request is
                // subscribed; onAfter hides it when the call ends.
                dialogFragment?.showLoadingView(true)
                val chatIds = strList2Str(selectChatList.map { it.chatId })
                WWebServiceManager.getService(IMChatService::class.java)
                    .batchNew(assumerId, "", chatIds, "", 0, request)
                    .subscribe(object : CallbackExt<MessageRsp.Forward>() {
                        override fun onBefore() {
                            dialogFragment?.showLoadingView(true)
                        }

                        override fun onAfter() {
                            dialogFragment?.showLoadingView(false)
                        }

                        override fun onFailure(wCommonError: WCommonError) {
                            super.onFailure(wCommonError)
                            handleAfterPostFail(
                                dialogFragment,
                                selectChatList.toMutableList(),
                                wCommonError.result,
                                PostExt(1, false)
                            )
                        }

                        override fun onSuccess(result: MessageRsp.Forward) {
                            super.onSuccess(result)
                            // On success, onShareSuccess runs first, then handleAfterPostSuc gets
                            // a fresh mutable copy of the chat list and the leave message read
                            // earlier.
                            onShareSuccess(result)
                            handleAfterPostSuc(
                                dialogFragment,
                                selectChatList.toMutableList(),
                                result,
                                leaveMessage,
                                PostExt(1, false)
                            )
                        }
                    })
            }
        })
    }
}
