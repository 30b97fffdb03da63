/*
 * Forwards a selection of chat messages to contacts, either merged into one forward or one by one.
 * Both public entry points send the selection through filterForwardMessage. That step drops the
 * messages the kit service will not forward and, when an activity is available, asks the user to
 * confirm how many were dropped. What remains becomes a ForwardMultiModel whose isMerge flag
 * follows the mode tag. The model is set on the contact-selector param and handed to
 * KShareHelper.share. Share results and cancellation are passed straight on to the caller's
 * ShareCallback.
 */
package com.velberia.kim.kit.contacts.util.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService.OpenContactSelectParam
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ForwardMultiModel
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment

object KMessageForwardUtil {

    /**
     * Mode tags read by startRecentChatList; any other value makes it return without opening
     * anything.
     */
    const val MERGE_FORWARD = 1

    const val ONE_BY_ONE_FORWARD = 2

    /**
     * 逐条转发消息
     *
     * @param context
     * @param assumerId 最近联系人接口需要
     * @param chatId 转发消息所在会话id
     * @param selectedMessageList 选中的消息 (list)
     * @param openContactSelectParam 选择器配置，不传使用默认配置
     * @param forwardCallback
     */
    fun forwardOneByOne(
        context: Context, assumerId:String, chatId: String,  selectedMessageList: List<KIMCoreMessage>,
            openContactSelectParam: OpenContactSelectParam?, forwardCallback: ShareCallback?
    ) {
        filterForwardMessage(context, selectedMessageList, false) {
            // If every message was filtered out, nothing opens and forwardCallback is never
            // called. This can happen even after the user has confirmed the dialog.
            if(it.isEmpty()) return@filterForwardMessage
            val msgIds = it.map { it.msgId }
            startRecentChatList(
                context,
                ONE_BY_ONE_FORWARD,
                assumerId,
                chatId,
                msgIds,
                openContactSelectParam,
                forwardCallback
            )
        }
    }

    /**
     * 合并转发
     *
     * @see forwardOneByOne
     */
    fun mergeForward(
        context: Context, assumerId:String, chatId: String,  selectedMessageList: List<KIMCoreMessage>,
            openContactSelectParam: OpenContactSelectParam?, forwardCallback: ShareCallback?
    ) {
        // The same flow as forwardOneByOne, except that the support check is asked about merged
        // forwarding.
        filterForwardMessage(context, selectedMessageList, true) {
            if(it.isEmpty()) return@filterForwardMessage
            val msgIds = it.map { it.msgId }
            startRecentChatList(
                context,
                MERGE_FORWARD,
                assumerId,
                chatId,
                msgIds,
                openContactSelectParam,
                forwardCallback
            )
        }
    }

    private fun filterForwardMessage(context: Context, selected: List<KIMCoreMessage>, isMergeForward: Boolean, callback:Callback1<in List<KIMCoreMessage>>) {
        val kitService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        // If the linked service is null, the comparison with true fails for every message, so all
        // of them are dropped.
        val filteredMessage = selected.filter { kitService?.isMessageSupportForward(it, isMergeForward) == true }
        // For example, with 5 messages selected and 2 unsupported, diff is 2, and that number is
        // inserted into the dialog text.
        val diff = selected.size - filteredMessage.size
        // The dialog can only be shown from a FragmentActivity. Other contexts go straight on with
        // the filtered list. Choosing the negative button drops the whole forward without calling
        // any callback.
        if(diff > 0 && context is FragmentActivity) {
            CommonDialogFragment.Builder()
                .setTitle(WResourcesUtil.getString(R.string.kim_ui_common_alert))
                .setContent(WResourcesUtil.getString(R.string.kim_ui_message_list_forward_message_not_qualified, diff.toString()))
                .setPositiveButton(WResourcesUtil.getString(R.string.kim_ui_common_confirm), -1) { _, _ ->
                    callback.invoke(filteredMessage)
                }
                .setNegativeButton(WResourcesUtil.getString(R.string.kim_ui_cancel), -1, null)
                .create()
                .show(context.supportFragmentManager, "message_filter_confirm")
        }else{
            callback.invoke(filteredMessage)
        }
    }

    /**
     * 跳转到最近联系人界面
     */
    private fun startRecentChatList(
        context: Context,
        mergeTag: Int,
        assumserId: String,
        chatId: String,
        msgIds: List<String>,
        openContactSelectParam: OpenContactSelectParam?,
        forwardCallback: ShareCallback?
    ) {
        // The two branches differ only in isMerge. chatId falls back to 0L through parseLong.
        val shareModel = when (mergeTag) {
            MERGE_FORWARD -> {
                val mergeForwardModel = ForwardMultiModel(
                    assumerId = assumserId,
                    chatId = WConvertUtil.parseLong(chatId, 0L),
                    msgIds = msgIds.map { it.toLong() }.toMutableList(),
                    isMerge = true,
                    forwardServer = true
                )
                mergeForwardModel
            }

            ONE_BY_ONE_FORWARD -> {
                val oneByOneForward = ForwardMultiModel(
                    assumerId = assumserId,
                    chatId = WConvertUtil.parseLong(chatId, 0L),
                    msgIds = msgIds.map { it.toLong() }.toMutableList(),
                    isMerge = false,
                    forwardServer = true
                )
                oneByOneForward
            }
            else -> {
                return
            }
        }
        // When the caller supplies a param, its shareModel is overwritten on that same object.
        val param = openContactSelectParam ?: OpenContactSelectParam()
        param.shareModel = shareModel
        (context as? FragmentActivity)?.let {
            // This is reached only when context is a FragmentActivity. For any other context the
            // method ends with no share and no callback.
            val isMulti =
                MultiFrameHelper.isMultiFrameType(it) || MultiFrameHelper.hasSubChatFrame(it)
            // Passes the negation of isMulti and false as the two flags. The wrapper forwards both
            // events to forwardCallback, which may be null.
            KShareHelper().share(it, param, !isMulti, false, object : ShareCallback {
                override fun onShareResult(
                    successList: MutableList<ContactUser>?,
                    failedList: MutableList<ContactUser>?
                ) {
                    forwardCallback?.onShareResult(successList, failedList)
                }

                override fun onCancel() {
                    forwardCallback?.onCancel()
                }
            })
        }
    }
}
