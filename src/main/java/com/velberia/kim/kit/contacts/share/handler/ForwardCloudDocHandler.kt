/*
 * Shares a cloud document with selected contacts. A TextDialogFragment previews the file name, and
 * dialog button 2 starts handleShare. handleShare runs preCheck, turns the users into chat ids
 * with resolveChatIds, and then sends one sendFileFromYun request covering all those chats. The
 * server's success list is copied into a ForwardBatchResult so that BatchForwardResponseHandler
 * can report success or failure. The dialog is held only through a weak reference set in
 * onSelectedFinish, so it may be null by the time handleShare runs.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardCloudDocModel
import com.velberia.kim.kit.contacts.share.BatchForwardResponseHandler
import com.velberia.kim.kit.contacts.share.api.model.YunModel
import com.velberia.kim.kit.contacts.share.bean.ForwardBatchResult
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

class ForwardCloudDocHandler(host: FragmentActivity, fragment: Fragment, extData: Any?) :
        BaseForwardHandler<ForwardCloudDocModel>(host, fragment, extData) {
    private var dialogFragmentRef: WeakReference<TextDialogFragment>? = null

    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        val cloudDocModel = mModel ?: return
        val dialogFragment = TextDialogFragment(host)
        dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
        configDialogUI(dialogFragment)
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        dialogFragment.show(users, cloudDocModel.fileName)
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val forwardCloudDocModel = mModel ?: return
        val dialogFragment = dialogFragmentRef?.get()
        if (preCheck(users, dialogFragment).not()) {
            return
        }
        // Only onSuccess is overridden here, so a failure to resolve chat ids follows
        // UserId2ChatIdWResultCallback's own handling.
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                // Each chatId string is parsed to a Long, and an id that cannot be parsed becomes
                // 0. The user id list is passed empty and the permission is an empty string.
                sendFileFromYun(forwardCloudDocModel.fieldId, forwardCloudDocModel.link,
                        selectChatList.map { WConvertUtil.parseLong(it.chatId, 0) },
                        mutableListOf(), "", object : WResult.Callback<YunModel.Resp> {
                    // Built once per request from a mutable copy of the resolved chats, so success
                    // and failure are reported against the same list.
                    val responseHandler = BatchForwardResponseHandler(this@ForwardCloudDocHandler,
                            dialogFragment, selectChatList.toMutableList())

                    override fun onSuccess(result: YunModel.Resp) {
                        // Each success entry is copied field by field into a MsgsBean. A null
                        // successes list gives a result whose msgs is an empty list, not null.
                        val forwardBatchResult = ForwardBatchResult()
                        val msgsBeans = mutableListOf<ForwardBatchResult.MsgsBean>()
                        forwardBatchResult.msgs = msgsBeans
                        result.successes?.forEach {
                            val msgsBean = ForwardBatchResult.MsgsBean()
                            msgsBean.chatid = it.chatid
                            msgsBean.ctime = it.ctime
                            msgsBean.sender = it.sender
                            msgsBean.seq = it.seq
                            msgsBean.type = it.type
                            msgsBean.id = it.id
                            msgsBeans += msgsBean
                        }
                        responseHandler.onSuccess(forwardBatchResult)
                    }

                    override fun onFailure(error: WCommonError) {
                        // Any exception thrown while reporting the failure is logged and dropped,
                        // so it does not escape the network callback.
                        try {
                            responseHandler.onFailure(error)
                        } catch (t: Exception) {
                            WLog.debugErrorLog(t.message)
                        }
                    }

                })
            }
        })
    }


    /**
     * Puts the arguments into a YunModel.Req and subscribes the handler to the request, so the
     * handler alone receives the outcome.
     */
    private fun sendFileFromYun(fileId: Long, linkUrl: String, chatIds: List<Long>?,
                                userids: List<Long>?, permission: String,
                                handler: WResult.Callback<YunModel.Resp>) {
        val req = YunModel.Req()
        req.chatids = chatIds
        req.userids = userids
        req.fileid = fileId
        req.linkUrl = linkUrl
        req.permission = permission
        WoaWebService.INSTANCE.sendFileFromYun(req).subscribe(handler)
    }

}
