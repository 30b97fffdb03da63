/*
 * Shares a cloud document with the contacts picked in the selector. onSelectedFinish builds a
 * confirmation dialog titled with the file name or the link, and handleShare runs when that dialog
 * reports which == 2. The dialog is held only through a weak reference, so handleShare reads it
 * back from dialogFragmentRef and may get null once it has been collected. handleShare first turns
 * the users into chat ids with resolveChatIds, then posts one YunModel.Req carrying those ids, the
 * file id, the permission and the link. It passes the outcome to the base class's
 * handleAfterPostSuc or handleAfterPostFail, and both entry points return quietly when mModel is
 * null.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareCloudDocModel
import com.velberia.kim.kit.contacts.share.api.model.YunModel
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

/**
 * @Description: 云文档的分享
 */
open class ShareCloudDocHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : BaseShareHandler<ShareCloudDocModel>(mHost, fragment, extData) {
    /**
     * Weak, so the handler does not keep the dialog alive; it is set at the end of
     * onSelectedFinish and read in handleShare, which therefore relies on onSelectedFinish having
     * run first.
     */
    var dialogFragmentRef: WeakReference<TextDialogFragment>? = null

    override fun onSelectedFinish(
        users: MutableList<ContactUser>
    ) {
        val model = mModel
        if (model == null) {
            return
        }
        // The share button label and the share-dialog callback are set from this handler before
        // configDialogUI receives the dialog.
        val dialogFragment = TextDialogFragment(host).apply {
            this.positiveButtonText = this@ShareCloudDocHandler.getString(R.string.share)
            this.onShareDialogInterface = mOnShareDialogInterface
        }
        configDialogUI(dialogFragment)
        // 2: 点击确认按钮
        dialogFragment.setDialogListener { dialogFragment, which ->
            when (which) {
                2 -> {
                    handleShare(users)
                }
                else -> {
                }
            }
        }
        // A non-empty fileName wins and is prefixed with the contact_doc_placeholder string;
        // otherwise a non-empty link goes through urlWithHolder; otherwise the title is empty. For
        // example, fileName "plan.docx" gives placeholder + "plan.docx" even when a link is also
        // set.
        var title = if (!TextUtils.isEmpty(model.fileName)) {
            "${WResourcesUtil.getString(R.string.contact_doc_placeholder)}${model.fileName}"
        } else if (!TextUtils.isEmpty(model.link)) {
            WpsServiceEntry.woaApp().urlWithHolder(model.link ?: "")
        } else
            ""

        dialogFragment.show(users, title)
        // Stored only after show, so a handleShare call before this line would find no dialog.
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel
        if (model == null) {
            return
        }
        // May be null when the weak reference has been cleared; it is passed on unchanged to
        // preCheck and the result handlers, and leaveMessage is then read as null.
        val dialogFragment = dialogFragmentRef?.get()
        if (!preCheck(users, dialogFragment)) return
        resolveChatIds(
            users,
            object : UserId2ChatIdWResultCallback() {
                override fun onSuccess(selectChatList: List<SelectChat>) {
                    val param = YunModel.Req()
                    // Chat ids arrive as strings; any id that parseLong cannot read becomes 0
                    // instead of aborting the request, so the list keeps the same length as
                    // selectChatList.
                    val chatIds = ArrayList<Long>(selectChatList.size)
                    for (chatInfo in selectChatList) {
                        chatIds.add(WConvertUtil.parseLong(chatInfo.chatId, 0L))
                    }
                    param.chatids = chatIds
                    // Recipients are addressed only through the chats resolved above, so userids
                    // is always sent empty.
                    param.userids = emptyList()
                    param.fileid = model.fileId
                    param.permission = model.permission
                    param.linkUrl = WpsServiceEntry.woaApp().urlWithHolder(model.link ?: "")
                    // Read once, before the request is sent, and handed only to
                    // handleAfterPostSuc; the failure path does not use it.
                    val leaveMsg = dialogFragment?.leaveMessage
                    WoaWebService.INSTANCE.sendFileFromYun(param).subscribe(object :
                        WResult.Callback<YunModel.Resp> {
                        override fun onFailure(error: WCommonError) {
                            // Skips result handling when the activity is finishing, so no UI is
                            // touched on a closing screen.
                            if (host.isFinishing) return
                            handleAfterPostFail(
                                dialogFragment,
                                selectChatList.toMutableList(),
                                error.result,
                                PostExt(
                                    1,
                                    false
                                )
                            )
                        }

                        override fun onSuccess(result: YunModel.Resp) {
                            if (host.isFinishing) return
                            // A null failures list becomes an empty list, and each failure's
                            // chatid is turned into a string for FailChat. For example, two
                            // failures out of three chats yield two FailChat entries, while
                            // successes.size supplies the success count.
                            val failChats = result.failures?.let {
                                val failChats = ArrayList<FailChat>(it.size)
                                for (failure in it) {
                                    failChats.add(
                                        FailChat(
                                            failure.chatid.toString(),
                                            failure.error
                                        )
                                    )
                                }
                                failChats
                            } ?: ArrayList<FailChat>()
                            handleAfterPostSuc(
                                dialogFragment,
                                selectChatList.toMutableList(),
                                failChats.toMutableList(),
                                leaveMsg,
                                result.successes.size,
                                PostExt(
                                    1,
                                    false
                                ),
                                true
                            )
                        }
                    })
                }
            })
    }


}
