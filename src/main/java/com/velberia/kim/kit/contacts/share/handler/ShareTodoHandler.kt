package com.velberia.kim.kit.contacts.share.handler

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareTodoModel
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.api.model.TodoModel
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ShareTodoHandler(mHost: FragmentActivity, fragment: Fragment, extData: Any?) :
    BaseShareHandler<ShareTodoModel>(mHost, fragment, extData) {
    var dialogFragmentRef: WeakReference<TextDialogFragment>? = null
    /**
     * Unlike the text handler, this does not call the base method and builds the dialog even when
     * no model is set.
     */
    override fun onSelectedFinish(contactUsers: MutableList<ContactUser>) {
        val fragment = TextDialogFragment(host)
        fragment.positiveButtonText = getString(R.string.kim_contacts_share)
        fragment.setOnShareDialogInterface(mOnShareDialogInterface)

        configDialogUI(fragment)

        fragment.setDialogListener { _, position ->
            if (position == 2) {
                handleShare(contactUsers)
            }
        }
        // Content stays empty when the model is null or its content is empty, so the dialog then
        // previews nothing.
        var content = ""
        mModel?.let {
            if (!TextUtils.isEmpty(mModel!!.content)) {
                content = mModel!!.content
            }
        }
        fragment.show(contactUsers, content)
        dialogFragmentRef = WeakReference(fragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val fragment = dialogFragmentRef?.get()
        if (!preCheck(users, fragment)) return
        val cIds = getChatIdList(users)
        val uIds = getUserIdList(users)
        val req =
            TodoModel.Req("",
                LoginDataProvider.getCompanyId(), cIds.toTypedArray(), uIds.toTypedArray())
        // The leave message is captured now because the dialog may be gone when the async callback
        // runs.
        val leaveMessage = fragment?.getLeaveMessage()
        WoaWebService.INSTANCE.sendTodo(mModel!!.taskId, req)
            .subscribe(object : WResult.Callback<TodoModel.Rsp> {
                override fun onSuccess(rsp: TodoModel.Rsp) {
                    // If the activity is finishing, the success toast and the leave-message step
                    // are both skipped.
                    if (host != null && !host.isFinishing) {
                        showToast(R.string.kim_contacts_share_suss)
                        // doSendLeaveMsg blocks on a latch, so it runs on the disk-IO pool instead
                        // of the main thread.
                        ThreadManager.getInstance().diskIO()
                            .execute { doSendLeaveMsg(assumerId, cIds, uIds, leaveMessage) }
                    }
                }

                override fun onFailure(error: WCommonError) {
                    // Checked first so an offline failure shows the network text even when the
                    // server supplied a message.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(host.getString(R.string.kim_ui_todo_create_failed_format,
                            WResourcesUtil.getString(R.string.kim_contacts_network_error)))
                        return
                    }
                    if (!TextUtils.isEmpty(error.msg)) {
                        WToastUtil.show(host.getString(R.string.kim_ui_todo_create_failed_format, error.msg))
                        return
                    }
                    WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_todo_create_failed))
                }
            })
    }

    private fun doSendLeaveMsg(assumerId: String, cIds: List<Long>, uIds: List<Long>,
                               leaveMessage: String?) {
        val list = mutableListOf<SelectChat>()
        for (o in cIds) {
            // Known chat ids are added directly as targets, in string form.
            list.add(SelectChat(o.toString()))
        }
        if (uIds.isNotEmpty()) { // 判断是否有人员，寻找对应转发会话id
            // One count per user id; both the success and error callbacks count down, so every
            // lookup releases one slot.
            val latch = CountDownLatch(uIds.size)
            val callback = object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(kimCoreChat: KIMCoreChat?) {
                    latch.countDown()
                    // A chat with a null id is skipped but still counted down; callbacks append to
                    // the same list that is read after the wait.
                    kimCoreChat?.chatId?.let { list.add(SelectChat(it)) }
                }

                override fun onError(errorCode: ErrorCode) {
                    latch.countDown()
                }
            }
            for (number in uIds) {
                // The single callback object is shared by all lookups; the user id is passed as a
                // string.
                KIMCoreChatGetDelegate.findP2PChat(assumerId, number.toString(), callback)
            }
            try {
                // After the two-second timeout the code proceeds with whatever chats were found so
                // far; an interruption is ignored.
                latch.await(2, TimeUnit.SECONDS)
            } catch (e: Exception) {
            }
        }
        // A leave message goes out only when its text is non-empty and there is at least one
        // target; every branch ends by dismissing and exiting.
        if (!TextUtils.isEmpty(leaveMessage) && list.isNotEmpty()) {
            leaveMsg(list,
                leaveMessage,
                object : WResult.Callback<MessageRsp.Forward> {
                    override fun onFailure(error: WCommonError) {
                        dismissDialog()
                        exitContact()
                    }

                    override fun onSuccess(result: MessageRsp.Forward) {
                        dismissDialog()
                        exitContact()
                    }
                })
        } else {
            dismissDialog()
            exitContact()
        }
    }

    private fun dismissDialog() {
        // Posted to the main thread because this runs from background callbacks; allowing state
        // loss avoids failing after the activity state has been saved.
        ThreadManager.getInstance().mainThread().execute {
            dialogFragmentRef?.get()?.dismissAllowingStateLoss()
        }
    }
}
