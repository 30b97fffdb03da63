/*
 * Shows a calendar-share preview dialog once contacts are picked, and sends the model's prepared
 * message when the dialog's positive button is pressed. onSelectedFinish builds and shows a
 * CalendarDialogFragment and keeps it only through a weak reference. handleShare reads that
 * reference back, so the dialog may be gone, and each later dialog call is null-guarded. Sending
 * first resolves chat ids for the users, then makes one batchNew2 request. Its result goes to the
 * shared post-success or post-fail handling along with the selected chat list.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareCalendarModel
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2
import com.velberia.kim.kit.contacts.share.dialog.CalendarDialogFragment
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference

/**
 *# 分享日程
 */
class ShareCalendarHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareCalendarModel>(mHost, fragment, extData) {
    /**
     * Weak, so this handler does not keep a dismissed dialog alive. It is set at the end of
     * onSelectedFinish and stays null if no dialog was shown.
     */
    private var dialogFragmentRef: WeakReference<CalendarDialogFragment>? = null
    override fun setModel(shareCalendarInfo: ShareCalendarModel) {
        super.setModel(shareCalendarInfo)
    }

    override fun onSelectedFinish(users: List<ContactUser>) {
        super.onSelectedFinish(users)
        // Without a model there is nothing to preview or send, so no dialog is created.
        val model = mModel ?: return
        val dialogFragment = CalendarDialogFragment(host)
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        dialogFragment.setPositiveButtonText(getString(R.string.share))
        configDialogUI(dialogFragment)
        // Sharing starts only from the dialog's positive button, and other positions are ignored.
        // The users captured here are the ones that get sent to.
        dialogFragment.setDialogListener { view, position ->
            // 2: positive button clicked
            if (position == 2) {
                handleShare(users)
            }
        }
        val title = model.title
        val previewBody = model.previewBody
        // For example, a title of Team sync is previewed as [日程]Team sync.
        val resTitle = String.format("[日程]%s", title)
        val aRawRes = model.calendarRes
        val calendarIconUrl = model.calendarIconUrl
        val contentInfo =
            CalendarDialogFragment.ContentInfo(resTitle, previewBody, aRawRes, calendarIconUrl)
        dialogFragment.show(users, contentInfo)
        // Stored after show so that handleShare, triggered from this dialog, can reach it for the
        // loading state and the leave message.
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel ?: return
        // Null if the reference was never set or the dialog has been collected; preCheck receives
        // it either way.
        val dialogFragment = if (dialogFragmentRef != null) dialogFragmentRef!!.get() else null
        if (!preCheck(users, dialogFragment)) {
            return
        }
        // Chat ids are resolved from the users first, and the request is built only inside this
        // success callback.
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                // A fresh request copies content, type and ext from the model's newMsgReq before
                // sending.
                val reqModel = SendMsgModel2.Req<Any, Any>()
                reqModel.content = model.newMsgReq.content
                reqModel.msgType = model.newMsgReq.msgType
                reqModel.ext = model.newMsgReq.ext
                // The resolved chat ids are joined by strList2Str into one string, so a single
                // batch call covers every selected chat.
                val chatIds = strList2Str(selectChatList.map { it.chatId })
                // Read before the network call and handed to the success handling.
                val leaveMessage = dialogFragment?.leaveMessage
                WWebServiceManager.getService(IMChatService::class.java)
                    .batchNew2(assumerId, "", chatIds, "", 4, reqModel)
                    .subscribe(object : CallbackExt<MessageRsp.Forward>() {
                        // onBefore and onAfter bracket the request with the dialog's loading view;
                        // both do nothing when the dialog is gone.
                        override fun onBefore() {
                            dialogFragment?.showLoadingView(true)
                        }

                        override fun onAfter() {
                            dialogFragment?.showLoadingView(false)
                        }

                        override fun onFailure(wCommonError: WCommonError) {
                            super.onFailure(wCommonError)
                            // The selected chats are copied into a mutable list and passed to the
                            // failure handler together with the error's result.
                            handleAfterPostFail(
                                dialogFragment, selectChatList.toMutableList(),
                                wCommonError.result, PostExt(1, false)
                            )
                        }

                        override fun onSuccess(result: MessageRsp.Forward) {
                            super.onSuccess(result)
                            onShareSuccess(result)
                            handleAfterPostSuc(
                                dialogFragment, selectChatList.toMutableList(), result, leaveMessage,
                                PostExt(2, false)
                            )
                        }
                    })
            }
        })
    }
}
