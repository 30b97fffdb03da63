/*
 * Shares an AI assistant to the chosen chats by sending each chat a text message that mentions the
 * assistant with a highlight. onSelectedFinish runs the parent's handling, then shows a
 * stripped-down confirmation dialog with no leave-message field, preview or split line and empty
 * content, held weakly. Confirming leads to handleShare, which resolves the selected users to chat
 * ids asynchronously and only then builds the message text and its highlight metadata. One message
 * is sent per chat, and the callbacks are funnelled onto the main thread so that
 * handleAfterPostSuc or handleAfterPostFail runs once for the whole batch.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareAIChatModel
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.bean.KAIHighlightDataResp
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.ui.span.data.KExtData
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight

import java.lang.ref.WeakReference

class ShareAIChatHandler(
    mHost: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : ShareHandler<ShareAIChatModel>(mHost, fragment, extData) {
    companion object {
        const val TAG = "ShareAIChatHandler"
        /**
         * AT and SPACE both build the text and measure the highlight range, so the two stay in
         * step if either changes.
         */
        private const val AT = "@"
        private const val SPACE = " "
    }

    /**
     * Weak, so handleShare may get null and then carries on without any dialog updates.
     */
    var dialogFragmentRef: WeakReference<TextDialogFragment>? = null

    override fun onSelectedFinish(users: MutableList<ContactUser>) {
        super.onSelectedFinish(users)
        // Stops after the parent's handling when there is no model, so no dialog is shown.
        this.mModel ?: return
        val dialogFragment = TextDialogFragment(host)
        dialogFragment.title = getString(R.string.kim_contacts_ai_share_to)
        dialogFragment.positiveButtonText = getString(R.string.contact_public_send)
        dialogFragment.onShareDialogInterface = mOnShareDialogInterface
        dialogFragment.setShowLeaveMsg(false)
        dialogFragment.setShowPreviewView(false)
        dialogFragment.setShowSplitLine(false)
        configDialogUI(dialogFragment)
        dialogFragment.setDialogListener { _, which ->
            if (which == 2) {
                handleShare(users)
            }
        }
        dialogFragment.show(
            users,
            ""
        )
        dialogFragmentRef = WeakReference(dialogFragment)
    }

    override fun handleShare(users: List<ContactUser>) {
        val dialogFragment = dialogFragmentRef?.get()
        if (!preCheck(users, dialogFragment)) {
            return
        }
        val model = this.mModel ?: return
        // A null name becomes empty, which leaves the text as the tip plus "@ " and a highlight
        // covering just those two characters.
        val name = model.name ?: ""
        val uid = model.userId
        this.resolveChatIds(
            users,
            object : UserId2ChatIdWResultCallback() {
                override fun onSuccess(selectChatList: List<SelectChat>) {
                    // Loading starts only after chat ids are resolved. The combined send result
                    // turns it off again on the main thread.
                    dialogFragment?.showLoadingView(true)
                    // Keeps selectChatList order; one message goes to each id, duplicates included
                    // if the list has them.
                    val sendChatIds = selectChatList.map {
                        it.chatId
                    }
                    val tipPre = getString(R.string.kim_contacts_ai_share_tip)
                    val start = tipPre.length
                    // 高亮区间覆盖提示语之后的 "@名称 "
                    val end = start + AT.length + name.length + SPACE.length
                    val wholeTip = "$tipPre${AT}${name}${SPACE}"
                    val kHighLight = KHighlight()
                    kHighLight.id = uid
                    kHighLight.type = 0x01.toInt()
                    kHighLight.text = name
                    // The end index is inclusive: with a 10-character tip and name "Bob", start is
                    // 10 and end is 15, so the indexes are 10 and 14, spanning '@' at 10 through
                    // the trailing space at 14.
                    kHighLight.spanIndexes = listOf(start, end - 1)
                    val highlightDataResp = KAIHighlightDataResp()
                    highlightDataResp.aiAssistant = true
                    highlightDataResp.outSide = true
                    kHighLight.data = WJsonUtil.toJson(highlightDataResp)
                    val extData = KExtData()
                    extData.highlights = mutableListOf(kHighLight)
                    // Each chat is sent separately with its own callback. The handling for the
                    // full selectChatList runs once: on the first failure, or after all succeed.
                    var sentCount = 0
                    // Both values are captured by the callbacks and changed only inside
                    // main-thread posts, so their checks and updates never overlap.
                    var failed = false
                    // With three chats, the first two successes raise sentCount to 1 and 2 and
                    // return; the third reaches 3 and runs the success handling. If an error is
                    // handled first, failed is set and every later callback of either kind returns
                    // at once.
                    sendChatIds.forEach { chatId ->
                        val messageParam =
                            KIMCoreMessageFactory.MessageParamBuilder(chatId)
                                .setExt(WJsonUtil.toJson(KChatMsgExtraContent(extData)))

                        val message = KIMCoreMessageFactory.createText(
                            "",
                            wholeTip,
                            messageParam
                        )
                        KIMCoreMsgSendDelegate.sendMessage(
                            message,
                            object : ISendMessageCallback {
                                override fun onSuss(message: KIMCoreMessage?) {
                                    WLog.log(TAG, "sendMsg onSuss id:${chatId}")
                                    ThreadManager.getInstance().mainThreadHandler().post {
                                        // The pre-increment counts this success before comparing,
                                        // so the last of N callbacks sees N and falls through.
                                        if (failed || ++sentCount < sendChatIds.size) return@post
                                        dialogFragment?.showLoadingView(false)
                                        val forward = MessageRsp.Forward()
                                        onShareSuccess(forward)
                                        handleAfterPostSuc(
                                            dialogFragment,
                                            selectChatList.toMutableList(),
                                            forward,
                                            "",
                                            PostExt(
                                                1,
                                                false
                                            ),
                                            true
                                        )
                                    }
                                }

                                override fun onError(
                                    message: KIMCoreMessage?,
                                    errorCode: ErrorCode
                                ) {
                                    WLog.logError(
                                        TAG,
                                        "sendMsg id:${chatId} errorCode:${errorCode}"
                                    )
                                    ThreadManager.getInstance().mainThreadHandler().post {
                                        if (failed) return@post
                                        // Set before the handling so a second error, or any
                                        // success handled later, returns at its failed check.
                                        failed = true
                                        dialogFragment?.showLoadingView(false)
                                        handleAfterPostFail(
                                            dialogFragment,
                                            selectChatList.toMutableList(),
                                            errorCode.code,
                                            PostExt(
                                                1,
                                                false
                                            ),
                                            true
                                        )
                                    }
                                }

                                // Nothing is done on attach; only success and error move the batch
                                // state.
                                override fun onAttached(message: KIMCoreMessage?) {
                                }
                            })
                    }
                }
            })
    }


}
