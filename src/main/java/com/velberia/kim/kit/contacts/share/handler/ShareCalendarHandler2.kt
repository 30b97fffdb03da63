/*
 * Shows the same calendar-share preview dialog as the chat-resolving handler, but sends without
 * resolving chat ids first. User ids and chat ids are both taken from the picked users and passed
 * to one batchNew2 call. On success it shows a toast, dismisses the dialog and calls exitContact;
 * on failure it only shows a toast. Any leave message typed in the dialog goes out as a separate
 * text batch. That batch starts right after the card request is subscribed, without waiting for
 * the card request's result.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareCalendarModel2
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2
import com.velberia.kim.kit.contacts.share.dialog.CalendarDialogFragment
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference

/**
 *# 分享日程
 */
class ShareCalendarHandler2(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareCalendarModel2>(mHost, fragment, extData) {
    /**
     * Weak reference to the dialog shown by onSelectedFinish, so handleShare may find it null.
     */
    private var dialogFragmentRef: WeakReference<CalendarDialogFragment>? = null

    override fun onSelectedFinish(users: List<ContactUser>) {
        super.onSelectedFinish(users)
        val model = mModel ?: return
        val dialogFragment =
            CalendarDialogFragment(
                host
            )
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        dialogFragment.setPositiveButtonText(getString(R.string.share))
        configDialogUI(dialogFragment)
        // Only the positive button position starts the share, using the users captured here.
        dialogFragment.setDialogListener { view, position ->
            // 2: positive button clicked
            if (position == 2) {
                handleShare(users)
            }
        }
        val cardTitle = model.title
        // The model's body becomes the preview subtitle.
        val cardSubTitle = model.body
        // RILI_FORMAT prefixes the card title, so Team sync is previewed as [日程]Team sync.
        val title = String.format(RILI_FORMAT, cardTitle)
        val aRawRes = model.calendarRes
        val calendarIconUrl = model.calendarIconUrl
        val contentInfo = CalendarDialogFragment.ContentInfo(title, cardSubTitle, aRawRes, calendarIconUrl)
        dialogFragment.show(users, contentInfo)
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel ?: return
        // Null when no dialog was stored or it has been collected; the null case still reaches
        // preCheck.
        val dialogFragment = if (dialogFragmentRef != null) dialogFragmentRef!!.get() else null
        if (!preCheck(users, dialogFragment)) {
            return
        }
        // A fresh request copies content, type and ext from the model's newMsgReq.
        val reqModel = SendMsgModel2.Req<Any, Any>()
        reqModel.content = model.newMsgReq.content
        reqModel.msgType = model.newMsgReq.msgType
        reqModel.ext = model.newMsgReq.ext
        // The message type argument comes from the model's request, and both id lists are derived
        // from the same users.
        WWebServiceManager.getService(IMChatService::class.java)
            .batchNew2(
                assumerId, getUserIds(users), getChatIds(users), "",
                model.newMsgReq.msgType, reqModel
            ).subscribe(object : CallbackExt<MessageRsp.Forward>() {
                override fun onBefore() {
                    dialogFragment?.showLoadingView(true)
                }

                override fun onAfter() {
                    dialogFragment?.showLoadingView(false)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    super.onFailure(wCommonError)
                    // Failure only shows a toast, so the dialog stays open for another try.
                    showToast(R.string.kim_contacts_share_fail)
                }

                override fun onSuccess(result: MessageRsp.Forward) {
                    super.onSuccess(result)
                    onShareSuccess(result)
                    showToast(R.string.kim_contacts_share_suss)
                    // Dismissing with state loss allowed avoids an exception if the activity has
                    // already saved its state.
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                    exitContact()
                }
            })

        // 发送留言
        dialogFragment ?: return
        // With no dialog, the function returns before this point, so no leave message is sent.
        val leaveMessage = dialogFragment.leaveMessage
        // An empty message skips the second request.
        if (!TextUtils.isEmpty(leaveMessage)) {
            batchNewText(leaveMessage, users)
        }
    }

    /**
     * Sends the leave message as a plain text batch to the same users and chats. Both callbacks
     * are empty, so its outcome is not shown and does not affect the card share.
     */
    private fun batchNewText(leaveMessage: String, users: List<ContactUser>) {
        val msgBatchNewReq = MessageRsp.MsgBatchNewReq.create(leaveMessage, false)
        WWebServiceManager.getService(IMChatService::class.java)
            .batchNew(assumerId, getUserIds(users), getChatIds(users), "", 0, msgBatchNewReq)
            .subscribe(object : WResult.Callback<MessageRsp.Forward> {
                override fun onSuccess(forward: MessageRsp.Forward) {}
                override fun onFailure(wCommonError: WCommonError) {}
            })
    }

    companion object {
        /**
         * Prefix placed before the card title in the preview.
         */
        private const val RILI_FORMAT = "[日程]%s"
    }
}
