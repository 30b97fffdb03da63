/*
 * Adds a "merge and stick" action to message multi-select. Selected items are checked against the
 * registered message cells for forward support, and the user is asked to confirm when some cannot
 * be forwarded. The forwardable messages are then merge-forwarded back into the same chat, and
 * each resulting message is stuck through KStickRepository. Forwarding goes over KStickService
 * HTTP when any message fails needByCore, otherwise through the core send delegate. On success the
 * host fragment is closed if it is a BaseFragment, and failures show a toast.
 */
package com.velberia.kim.sdk.collect.stick.ext

import android.graphics.Color

import androidx.fragment.app.Fragment

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KStickService
import com.velberia.kim.sdk.collect.api.model.stick.ForwardBatchResp
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.velberia.kim.sdk.collect.util.needByCore
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KMultiSelectMergeStick : KIMExpMultiSelectFun {

    /**
     * Maps each cell's binding class to the cell. Lookups use the item's exact runtime class, so a
     * subclass of a registered binding class finds no cell. A later cell with the same binding
     * class replaces an earlier one.
     */
    private val messageConfigsRegistry: MutableMap<Class<*>, KIMExpMessageBaseCell<*, out KIMExpMessageListItem>> =
        HashMap()

    init {
        // Filled once per instance from every KIMExpMessageBaseCell the service returns.
        KIM.getService()
            .getMeatsOnBone(KIMExpMessageBaseCell::class.java)
            .forEach {
                messageConfigsRegistry[it.getBindingClass()] = it
            }
    }

    override fun title(): Int {
        return R.string.merge_and_stick
    }

    override fun image(): Int {
        return R.drawable.ic_message_stick
    }

    override fun onClicked(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    ) {
        // The chat's assumerId is passed through unchanged to both forwarding paths and to each
        // stick call.
        handleMergeAndStick(chatInfo.assumerId, hostFragment, selectedCoreMessageList)
    }

    private fun handleMergeAndStick(
        assumerId: String?,
        hostFragment: Fragment,
        selectMessageList: List<KIMExpBaseMessageItem<*>>
    ) {
        // Checked before any filtering, so no dialog appears when offline.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.wui_network_fail)
            return
        }
        val validMessages = mutableListOf<KIMCoreMessage>()
        val invalidMessages = mutableListOf<KIMCoreMessage>()
        // An item with no registered cell counts as invalid, the same as one whose cell rejects
        // forwarding. For example, 5 selected with 2 rejected shows the dialog with "2" filled in,
        // and confirming forwards the other 3.
        for (messageItem in selectMessageList) {
            val cell = messageConfigsRegistry[messageItem.javaClass]
            if (cell != null && cell.supportForward(messageItem)) {
                validMessages.add(messageItem.item.message)
            } else {
                invalidMessages.add(messageItem.item.message)
            }
        }
        // If every item is invalid, the dialog still appears, but confirming passes an empty list,
        // which mergeAndStick ignores.
        if (invalidMessages.isEmpty()) {
            mergeAndStick(assumerId, hostFragment, validMessages)
        } else {
            val contentString = WResourcesUtil.getString(
                R.string.multi_select_merge_exist_invalid, invalidMessages.size.toString()
            )
            showMergeConfirmDialog(hostFragment, contentString, Runnable {
                mergeAndStick(assumerId, hostFragment, validMessages)
            })
        }
    }

    private fun mergeAndStick(
        assumerId: String?,
        fragment: Fragment,
        msgs: List<KIMCoreMessage>
    ) {
        if (msgs.isNotEmpty()) {
            // IDs keep the selection order.
            val msgIds = msgs.mapTo(ArrayList<String>(msgs.size)) { it.msgId }
            // Forward via server when any message does not need the core
            val forwardByServer = msgs.any { !it.needByCore() }
            // Every message is treated as belonging to the first message's chat. A non-numeric
            // chatId becomes 0.
            forwardMergeMessageAndStick(
                assumerId,
                WConvertUtil.parseLong(msgs.first().chatId, 0L),
                msgIds,
                forwardByServer
            ) {
                (fragment as? BaseFragment)?.onBackPressed()
            }
        }
    }

    private fun forwardMergeMessageAndStick(
        assumerId: String?,
        chatId: Long,
        msgIds: ArrayList<String>,
        forwardByServer: Boolean,
        doOnSuccess: () -> Unit
    ) {
        // Checked again because this can run after the confirm dialog was accepted, when
        // connectivity may have changed.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return
        }
        if (forwardByServer) {
            forwardMergeMessageAndStickByHttp(assumerId, chatId, msgIds, doOnSuccess)
        } else {
            forwardMergeMessageAndStickByCore(assumerId, chatId.toString(), msgIds, doOnSuccess)
        }
    }

    private fun forwardMergeMessageAndStickByHttp(
        assumerId: String?,
        chatId: Long,
        msgIds: ArrayList<String>,
        doOnSuccess: () -> Unit
    ) {
        // For example, IDs 11, 12 and 13 become "11,12,13".
        val msgIdsStr = msgIds.joinToString(separator = ",")
        // The source chat ID is also passed as a string in the last argument.
        KStickService.INSTANCE.batchForwardMerge(
            assumerId ?: "",
            chatId,
            msgIdsStr,
            "",
            chatId.toString()
        ).subscribe(object : WResult.Callback<ForwardBatchResp> {

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.stick_failed)
            }

            override fun onSuccess(result: ForwardBatchResp) {
                // A response without msgs ends silently, with no toast and no callback.
                val msgs = result.msgs ?: return
                ThreadManager.getInstance().networkIO().execute {
                    for (msg in msgs) {
                        // Each returned message is stuck in the chat the server reports for it. If
                        // the repository instance is null, the call is skipped.
                        KStickRepository.getInstance()?.stick(assumerId, msg.chatid, msg.id, Long.MIN_VALUE, null)
                    }

                    // Posted only after the loop finishes, so the fragment closes after every
                    // stick call has returned.
                    ThreadManager.getInstance().mainThread().execute {
                        doOnSuccess()
                    }
                }
            }
        })
    }

    private fun forwardMergeMessageAndStickByCore(
        assumerId: String?,
        chatIdStr: String,
        msgIds: ArrayList<String>,
        doOnSuccess: () -> Unit
    ) {
        // The only forward target is the source chat itself.
        val forwardParam = KIMCoreMessage.KIMCoreForwardParam(
            assumerId ?: "",
            chatIdStr,
            msgIds,
            listOf(chatIdStr)
        )
        KIMCoreMsgSendDelegate.forwardMergeMessage(
            forwardParam,
            object : IResultCallback<KIMCoreMergeForwardMessage.ForwardResult> {
                override fun onSuccess(result: KIMCoreMergeForwardMessage.ForwardResult?) {
                    // A null result or null msgs ends without a toast or callback.
                    val msgs = result?.msgs ?: return
                    ThreadManager.getInstance().networkIO().execute {
                        for (msg in msgs) {
                            // Messages whose chat or message ID does not parse as a Long are
                            // skipped.
                            val tempChatId = msg.chatId.toLongOrNull()?:continue
                            val tempMsgId = msg.msgId.toLongOrNull()?:continue
                            KStickRepository.getInstance()?.stick(assumerId, tempChatId, tempMsgId, Long.MIN_VALUE, null)
                        }
                    }
                    // Posted from the callback, not from the IO block, so it can run before the
                    // stick loop has finished.
                    ThreadManager.getInstance().mainThread().execute {
                        doOnSuccess()
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WToastUtil.show(R.string.stick_failed)
                }
            }
        )
    }

    private fun showMergeConfirmDialog(
        fragment: Fragment,
        contentString: String,
        doOnPositive: Runnable?
    ) {
        // Shown in the host's child fragment manager. Cancel has no listener, so it only dismisses
        // the dialog.
        CommonDialogFragment.Builder()
            .setTitle(WResourcesUtil.getString(R.string.public_prompt))
            .setContent(contentString)
            .setPositiveButton(
                WResourcesUtil.getString(R.string.public_ok),
                Color.WHITE
            ) { _, _ -> doOnPositive?.run() }
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel),
                Color.WHITE,
                null
            )
            .create()
            .show(fragment.childFragmentManager, "")
    }

    override fun isSupportByChatInfo(chatInfo: KIMCoreChat): Boolean {
        // Only chat types 1 and 2 offer this action.
        return chatInfo.chatType == 1 ||
                chatInfo.chatType == 2
    }

    override fun isSupport(): Boolean {
        return true
    }

    override fun priority(): Int {
        return 40
    }
}
