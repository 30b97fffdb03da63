/*
 * Shows a confirmation dialog that previews a text after contacts are picked, then sends that text
 * to the chats resolved from those contacts. The dialog's confirm action calls handleShare, which
 * looks up the dialog again through a weak reference, so the dialog may already be gone. After
 * chat ids are resolved, a disk-IO task checks whether the text parses into file info. If it does,
 * the text is sent through the synchronous sendRegUrl call. Otherwise a batch message request is
 * posted to the main thread and sent through the chat web service, with the loading view shown and
 * hidden around the call.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.velberia.kim.kit.contacts.util.ShareTextUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wui.recognize.FileParseInfo
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference

class ShareTextHandler(mHost: FragmentActivity, fragment: Fragment, extData: Any?) :
    ShareHandler<ShareTextModel>(mHost, fragment, extData) {

    /**
     * Held weakly so the handler does not keep the dialog alive; every reader must tolerate a null
     * result from get().
     */
    var dialogFragmentRef: WeakReference<TextDialogFragment>? = null


    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        super.onSelectedFinish(users)
        // With no model, the base selection handling still runs but no dialog is shown.
        val mModel = mModel ?: return
        val fragment = TextDialogFragment(host)
        fragment.positiveButtonText = getString(R.string.share)
        fragment.setOnShareDialogInterface(mOnShareDialogInterface)

        configDialogUI(fragment)

        // Only position 2 is treated as confirm; any other button position does nothing here.
        fragment.setDialogListener { _, position ->
            if (position == 2) {
                handleShare(users)
            }
        }
        // The selected users and the model's text are handed to the dialog for preview.
        fragment.show(users, mModel.text)
        dialogFragmentRef = WeakReference(fragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val fragment = dialogFragmentRef?.get()
        // The fragment may be null here, and preCheck decides whether sharing goes ahead at all.
        if (!preCheck(users, fragment)) return
        val mModel = mModel ?: return
        val text = mModel.text
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                val req = MessageRsp.MsgBatchNewReq.create(text, false)
                // The leave message is read here, before the thread switch below, so the dialog is
                // touched on the callback's thread.
                val leaveMessage = fragment?.getLeaveMessage()
                fragment?.showLoadingView(true)
                val chatids: List<Long> =
                        selectChatList.map { WConvertUtil.parseLong(it.chatId, 0L) }
                // sendRegUrl returns its Boolean synchronously, so this branch runs on the disk-IO
                // pool rather than on the main thread.
                ThreadManager.getInstance().diskIO().execute {
                    val fileParseInfo = getFileParseInfo(text)
                    // Non-null parse info selects the file path through sendRegUrl; null selects
                    // the plain batch message path below.
                    if (getFileParseInfo(text) != null) {
                        val success: Boolean = sendRegUrl(assumerId, fileParseInfo, arrayListOf(), chatids)
                        if (success) {
                            // sendRegUrl yields no server response, so success is reported with an
                            // empty Forward object.
                            onShareSuccess(MessageRsp.Forward())
                            ThreadManager.getInstance().mainThreadHandler().post {
                                // UI follow-up is posted back to the main thread, and users.size
                                // is passed as the selected count.
                                handleAfterPostSuc(fragment, selectChatList.toMutableList(), null, leaveMessage, users.size,
                                        PostExt(1, false), true)
                            }
                        } else {
                            // A failed send reports null to onShareSuccess, and the failure
                            // handler gets an empty error text.
                            onShareSuccess(null)
                            handleAfterPostFail(fragment, selectChatList.toMutableList(), "", PostExt(1, false), true)
                        }
                    } else {
                        ThreadManager.getInstance().mainThreadHandler().post {
                            // Chat ids are joined into a single string by turn2Str; the request
                            // built earlier carries the text.
                            WWebServiceManager.getService(IMChatService::class.java)
                                    .batchNew(assumerId, "", BaseShareHandler.turn2Str(chatids), "", 0, req)
                                    .subscribe(object : CallbackExt<MessageRsp.Forward>() {
                                        override fun onBefore() {
                                            fragment?.showLoadingView(true)
                                        }

                                        override fun onAfter() {
                                            fragment?.showLoadingView(false)
                                        }

                                        // The base class handles the error first, then the failure
                                        // path receives the server's result text.
                                        override fun onFailure(wCommonError: WCommonError) {
                                            super.onFailure(wCommonError)
                                            handleAfterPostFail(fragment, selectChatList.toMutableList(), wCommonError.result,
                                                    PostExt(1, false), true)
                                        }

                                        override fun onSuccess(result: MessageRsp.Forward) {
                                            super.onSuccess(result)
                                            onShareSuccess(result)
                                            handleAfterPostSuc(fragment, selectChatList.toMutableList(), result,
                                                    leaveMessage, PostExt(1, false), true)
                                        }
                                    })
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Companion members let other code reuse this parsing without a handler instance.
         */
        fun getFileParseInfo(text: String?): FileParseInfo? {
            return ShareTextUtil.INSTANCE.getFileParseInfo(text)
        }

        fun sendRegUrl(assumerId: String, fileParseInfo: FileParseInfo?,
                       userids: List<Long>, chatids: List<Long>): Boolean {
            // handleShare passes an empty user id list, so only chat ids receive the file message.
            return ShareTextUtil.INSTANCE.sendRegUrl(assumerId, fileParseInfo, userids, chatids)
        }
    }
}
