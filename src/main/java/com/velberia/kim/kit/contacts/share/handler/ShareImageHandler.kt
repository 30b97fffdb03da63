/*
 * Shares one image, or a custom expression, with the contacts the user picked. After selection,
 * onSelectedFinish shows an ImageDialogFragment with a preview built by getDialogImageInfo. The
 * dialog's position-2 callback calls handleShare, which runs preCheck, turns the users into chat
 * ids with resolveChatIds, builds the message content and sends it in one batchNew call. The
 * dialog passes between these steps only through dialogFragmentRef, so onSelectedFinish must run
 * first for handleShare to drive the loading view and the result handling.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.velberia.kim.kit.contacts.service.model.share.bean.ShareImageInfo
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.ImageDialogFragment
import com.velberia.kim.kit.contacts.share.util.MessageUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference
import org.apache.commons.lang3.StringEscapeUtils

class ShareImageHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareImageInfo>(mHost, fragment, extData) {

    /**
     * Held weakly so this handler does not keep the dialog alive; once the dialog is collected,
     * get() yields null and each dialogFragment?. call in handleShare is skipped.
     */
    private var dialogFragmentRef: WeakReference<ImageDialogFragment>? = null

    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        super.onSelectedFinish(users)
        // Without a model no dialog is shown, and dialogFragmentRef keeps whatever it held before.
        mModel ?: return
        val dialogFragment = ImageDialogFragment(host).apply {
            positiveButtonText = this@ShareImageHandler.getString(R.string.share)
            onShareDialogInterface = mOnShareDialogInterface
            configDialogUI(this)
            // Only position 2 starts sending; any other position is ignored here.
            setDialogListener { _, position ->
                when (position) {
                    2 -> {
                        handleShare(users)
                    }
                }
            }

            show(users, getDialogImageInfo())
        }
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    /**
     * Builds the dialog preview from the model's width, height, store key, mime and thumbnail key;
     * the cast assumes mModel is a non-null ShareImageInfo, which onSelectedFinish checks before
     * calling this.
     */
    private fun getDialogImageInfo(): PreviewImageInfo<*> {
        val model = mModel as ShareImageInfo
        return PreviewImageInfo<String>(
            3,
            model.width,
            model.height,
            model.storeKey,
            model.mime,
            model.thumbnailKey
        )
    }

    override fun handleShare(users: List<ContactUser>) {
        val model = mModel as ShareImageInfo? ?: return
        val dialogFragment = dialogFragmentRef?.get()
        // A false preCheck ends the share before any chat id lookup or network call.
        val check = preCheck(users, dialogFragment)
        if (!check) {
            return
        }
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                // Custom expressions are formatted without the size. Both branches XML-escape the
                // keys first, so a key such as a&b goes in as a&amp;b and cannot break the markup.
                val content = if (model.isCustomExpression) {
                    MessageUtil.formatCustomerEmotion(
                        model.width,
                        model.height,
                        model.mime,
                        StringEscapeUtils.escapeXml10(model.storeKey),
                        StringEscapeUtils.escapeXml10(model.thumbnailKey)
                    )
                } else {
                    MessageUtil.formatImageText(
                        model.width,
                        model.height,
                        model.mime,
                        model.size,
                        StringEscapeUtils.escapeXml10(model.storeKey),
                        StringEscapeUtils.escapeXml10(model.thumbnailKey)
                    )
                }
                val request = MessageRsp.MsgBatchNewReq.create(content, null)
                // All chat ids are joined into one string, so a single batchNew request reaches
                // every selected chat.
                val chatIds = strList2Str(selectChatList.map { it.chatId })
                // Read before the request is sent, so the success handler gets the text that was
                // entered at send time.
                val leaveMessage = dialogFragment?.leaveMessage
                WWebServiceManager.getService(IMChatService::class.java)
                    .batchNew(assumerId, "", chatIds, null, 0, request)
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
                            // onShareSuccess runs before handleAfterPostSuc, which gets its own
                            // mutable copy of the chat list.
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
