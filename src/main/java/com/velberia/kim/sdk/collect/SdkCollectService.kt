/*
 * Implements the collect service by sending requests through KIMCollectMsgService.INSTANCE,
 * subscribing a WResult.Callback, showing a toast for the outcome and running the caller's
 * successCB only after success. Text, image and plain-link collection share the private collect
 * method, which wraps a CommonMsgReq.Msg of type COMMON_TYPE_PLAINTEXT and sends it with
 * newCollect. Cloud-document and note links go to collectYunDocByUrl instead, which looks up a
 * file id on the network IO thread and then calls collectYunDoc. Custom emotions first try
 * msgCollectSingle and fall back to collect on a generic failure. Other entries open message
 * detail, stick messages, switch to the collect list page, and store a tab index callback in the
 * companion object.
 */
package com.velberia.kim.sdk.collect

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.api.collect.KIMICollectTabIndexCallback
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.model.SendMsgModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.sdk.collect.api.model.msg.CommonMsgReq
import com.velberia.kim.sdk.collect.api.model.msg.FileFavoriteReq
import com.velberia.kim.sdk.collect.api.model.result.RemoveCollectResult
import com.velberia.kim.sdk.collect.api.model.util.DocUrlUtil
import com.velberia.kim.sdk.collect.api.model.util.formatCustomerEmotion
import com.velberia.kim.sdk.collect.api.model.util.formatImageText
import com.velberia.kim.sdk.collect.api.model.util.mergeExt
import com.velberia.kim.sdk.collect.collection.fragment.KIMCollectFragment
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil

class SdkCollectService : KIMISdkCollectService {


    /**
     * Collects the messages in msgIDs for chatID as one merged item; if msgCollectMerge returns
     * null, nothing is subscribed, so no toast appears and successCB never runs.
     */
    override fun collectMsg(chatID: Long, msgIDs: String?, successCB: Runnable?) {
        KIMCollectMsgService.INSTANCE.msgCollectMerge(chatID, msgIDs)?.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                when {
                    // TextUtils.equals compares null-safely, so a null error.result skips both
                    // named codes and reaches the generic failure toast.
                    TextUtils.equals(error.result, "msgRecalled") -> {
                        val errorHint = WResourcesUtil.getString(R.string.collect_msg_error)
                        val errorMsg = WResourcesUtil.getString(R.string.collect_msgRecalled)
                        // The collect_msg_error string is used as a format pattern, and the
                        // recalled-message text is filled into it.
                        WToastUtil.show(String.format(errorHint, errorMsg))
                    }
                    "fileCloudDeleted" == error.result -> {
                        WToastUtil.show(R.string.collect_file_cloud_deleted)
                    }
                    else -> {
                        WToastUtil.show(R.string.collect_msg_failed)
                    }
                }
            }

            override fun onSuccess(result: AbsResponse) {
                WToastUtil.show(R.string.collect_msg_success)
                successCB?.run()
            }
        })
    }

    /**
     * Removes the favorites in msgIDs; failures show a single fixed toast with no detail from the
     * error.
     */
    override fun removeCollect(msgIDs: String?, successCB: Runnable?) {
        KIMCollectMsgService.INSTANCE.removeCollect(msgIDs).subscribe(object : WResult.Callback<RemoveCollectResult> {
            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.collect_msg_remove_failed)
            }

            override fun onSuccess(result: RemoveCollectResult) {
                WToastUtil.show(R.string.collect_msg_remove_success)
                successCB?.run()
            }
        })
    }

    /**
     * A null context returns before any network call, because the detail page cannot be opened
     * without one.
     */
    override fun enterCollectDetail(context: Context?, msgId: String?, chatId: String?, favoriteExtJson: String?) {
        context ?: return
        KIMCore.instance().getMessageFromCloud(chatId, msgId, object : IResultCallback<KIMCoreMessage> {
            override fun onSuccess(message: KIMCoreMessage?) {
                // The cloud lookup can succeed with no message; that case is only logged and the
                // page is not opened.
                if (message == null) {
                    WLog.log(TAG, "enterCollectDetail KIMCoreMessage is null")
                    return
                }
                val service =
                    KIM.getService().getLinkUpService(KIMISdkKitService::class.java) ?: return
                // Opens detail with the source type "source_type_collect", and wraps the result of
                // mergeExt(favoriteExtJson, message.ext) as the value of an "ext" key in a JSON
                // object.
                service.openMessageDetail(
                    context,
                    message.chatId,
                    WResourcesUtil.getString(R.string.collect_msg_detail),
                    message.msgId,
                    message.msgType,
                    "source_type_collect",
                    "{ \"ext\":${mergeExt(favoriteExtJson, message.ext)} }"
                )
            }

            // Lookup errors are only logged; the user gets no feedback.
            override fun onError(error: ErrorCode) {
                WLog.log(TAG, "error:$error")
            }
        })
    }

    override fun addStickMsg(assumerId: String?, chatId: Long, msgId: Long, fieldId: Long?, callback: WResult.Callback<Any?>?) {
        // If KStickRepository.getInstance() returns null, stick is never called and the callback
        // never fires.
        KStickRepository.getInstance()?.apply {
            // A null fieldId is passed to stick as Long.MIN_VALUE, and the callback's type
            // argument is cast from Any? to Any without a runtime check.
            @Suppress("UNCHECKED_CAST")
            stick(assumerId, chatId, msgId, fieldId ?: Long.MIN_VALUE, callback as WResult.Callback<Any>?)
        }
    }

    /**
     * A null url becomes an empty string before the link id is extracted; this extraction runs on
     * the caller's thread.
     */
    override fun collectYunDocByUrl(url: String?, successCB: Runnable?) {
        val linkId = DocUrlUtil.getYunDocLinkId(url ?: "")
        // The blockingGetOrNull calls below wait for a response, so this work runs on the network
        // IO executor rather than the caller's thread.
        ThreadManager.getInstance().networkIO().execute {
            //笔记
            if (DocUrlUtil.isNoteUrl(url)) {
                // For a note, the note info must carry data with a non-null fileId, and the woaApp
                // placeholder URL must be non-empty; otherwise a failure toast ends the task.
                val resp = WResultUtil.blockingGetOrNull(KIMCollectMsgService.INSTANCE.getNoteInfo(linkId))
                if (resp?.data == null) {
                    WToastUtil.show(R.string.collect_msg_failed)
                    return@execute
                }
                val linkUrl = WpsServiceEntry.woaApp().urlWithHolder(url ?: "")
                // resp.data was checked for null just above, which the double-bang relies on.
                val fileId = resp.data!!.fileId
                if (linkUrl.isNullOrEmpty() || fileId == null) {
                    WToastUtil.show(R.string.collect_msg_failed)
                    return@execute
                }
                // Notes have no chat, so chatID is null here, and collectYunDoc turns it into 0.
                collectYunDoc(null, fileId, linkUrl, successCB)
                return@execute
            }
            //云文档
            val resp = WResultUtil.blockingGetOrNull(KIMCollectMsgService.INSTANCE.getYunShareInfo(linkId))
            val linkUrl = WpsServiceEntry.kdocs().urlWithHolder(url ?: "")
            if (resp == null || linkUrl.isNullOrEmpty()) {
                WToastUtil.show(R.string.collect_msg_failed)
                return@execute
            }
            collectYunDoc(null, resp.fileid, linkUrl, successCB)
        }
    }

    /**
     * A null argument is ignored and keeps the earlier provider; because tabIndexProvider is
     * lateinit, reading it before any registration throws.
     */
    override fun registerTabIndexCallback(tabIndexCallback: KIMICollectTabIndexCallback?) {
        tabIndexCallback?.let { tabIndexProvider = it }
    }


    /**
     * Sends a FileFavoriteReq with an empty second field; a null chatID is sent as 0.
     */
    private fun collectYunDoc(chatID: Long?, fileID: Long, linkUrl: String, successCB: Runnable?) {
        val req = FileFavoriteReq(fileID, "", linkUrl)
        KIMCollectMsgService.INSTANCE.collectYunDoc(chatID ?: 0, req)?.subscribe(object : WResult.Callback<FileFavoriteReq.Resp> {
            override fun onFailure(error: WCommonError) {
                // Shows the server's error message directly instead of a fixed string.
                WToastUtil.show(error.msg)
            }

            override fun onSuccess(result: FileFavoriteReq.Resp) {
                // A response that arrives successfully but lists failures still counts as failed,
                // so successCB runs only when failures is null or empty.
                if (!result.failures.isNullOrEmpty()) {
                    WToastUtil.show(R.string.collect_msg_failed)
                    return
                }
                WToastUtil.show(R.string.collect_msg_success)
                successCB?.run()
            }
        })
    }

    /**
     * A null content is collected as empty text rather than rejected.
     */
    override fun collectText(chatID: Long?, msgID: Long?, content: String?, successCB: Runnable?) {
        val msg = CommonMsgReq.Msg()
        msg.type = COMMON_TYPE_PLAINTEXT
        msg.text = content ?: ""
        collect(chatID, msgID, msg, successCB)
    }

    override fun collectImage(
        chatID: Long?,
        msgID: Long?,
        width: Int,
        height: Int,
        contentType: String?,
        size: Long?,
        storeKey: String,
        successCB: Runnable?
    ) {
        val msg = CommonMsgReq.Msg()
        // Images are also sent as plain text, with formatImageText encoding their dimensions,
        // content type, size (0 when null) and store key.
        msg.type = COMMON_TYPE_PLAINTEXT
        msg.text = formatImageText(width, height, contentType, size ?: 0, storeKey)
        collect(chatID, msgID, msg, successCB)
    }


    override fun collectCustomerEmotion(
        chatID: Long?,
        msgID: Long?,
        width: Int,
        height: Int,
        contentType: String?,
        storeKey: String?,
        thumbnailKey: String?,
        successCB: Runnable?
    ) {
        // A null msgID turns into the string "null" through toString, and a null chatID is sent as
        // 0.
        KIMCollectMsgService.INSTANCE.msgCollectSingle(chatID ?: 0, msgID.toString())?.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                when {
                    TextUtils.equals(error.result, "msgRecalled") -> { //被撤回
                        val errorHint = WResourcesUtil.getString(R.string.collect_msg_error)
                        var errorMsg = WResourcesUtil.getString(R.string.collect_msgRecalled)
                        WToastUtil.show(String.format(errorHint, errorMsg))
                    }
                    "fileCloudDeleted" == error.result -> {
                        WToastUtil.show(R.string.collect_file_cloud_deleted)
                    }
                    else -> { //转发的自定义表情 需要重组为一个  plainText消息类型 进行收藏
                        val msg = CommonMsgReq.Msg()
                        msg.type = COMMON_TYPE_PLAINTEXT
                        msg.text = formatCustomerEmotion(width, height, contentType, storeKey, thumbnailKey)
                        collect(chatID, msgID, msg, successCB)
                    }
                }
            }

            override fun onSuccess(result: AbsResponse) {
                WToastUtil.show(R.string.collect_msg_success)
                successCB?.run()
            }
        })
    }

    /**
     * Note and cloud-document URLs are handed to collectYunDocByUrl and never reach newCollect;
     * for example, a note URL returns after that call.
     */
    override fun collectLink(chatID: Long?, msgID: Long?, url: String?, successCB: Runnable?) {
        // 云文档收藏
        if (DocUrlUtil.isYunUrl(url) || DocUrlUtil.isNoteUrl(url)) {
            collectYunDocByUrl(url, successCB);
            return
        }
        // 链接
        val msg = CommonMsgReq.Msg()
        msg.type = COMMON_TYPE_PLAINTEXT
        msg.text = url ?: ""
        collect(chatID, msgID, msg, successCB)
    }

    /**
     * Shared sender for plain-text favorites; null chat and message ids are sent as 0, and the
     * first argument of newCollect is always empty.
     */
    private fun collect(
        chatID: Long?,
        msgID: Long?,
        commonMsg: CommonMsgReq.Msg,
        successCB: Runnable?,
    ) {
        val req = CommonMsgReq()
        req.content = commonMsg
        KIMCollectMsgService.INSTANCE.newCollect("", chatID ?: 0, msgID ?: 0, req)?.subscribe(object : WResult.Callback<SendMsgModel.Rsp> {
            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.collect_msg_failed)
            }

            override fun onSuccess(result: SendMsgModel.Rsp) {
                WToastUtil.show(R.string.collect_msg_success)
                successCB?.run()
            }
        })
    }

    override fun switchToCollectListPage(activity: Activity?, args: Bundle?) {
        // A null or finishing activity cannot host a page change, so the method returns.
        if (activity == null || activity.isFinishing) {
            return
        }
        //当前fragment如果已经是collectFragment,则直接return
        val isFrame = activity is FrameAbility
        if (isFrame){
            // On a FrameAbility host, if the right panel already shows KIMCollectFragment, no
            // second copy is pushed.
            val top = (activity as FrameAbility).getTopFragmentInPanel(ContainerIndex.INDEX_RIGHT)
            if(top is KIMCollectFragment) return
        }

        //大屏展示时，需要清除右面板的标签栈
        if(isFrame && !WMultiScreenUtil.isSmallSize(activity)){
            (activity as FrameAbility).clearFragmentsInPanel(ContainerIndex.INDEX_RIGHT)
        }
        KIM.getService().goPage(
            KIMCollectFragment::class.java.getPageName(),
            activity, args ?: Bundle()
        )
    }

    /**
     * These members live in the companion, so tabIndexProvider and COMMON_TYPE_PLAINTEXT are
     * shared by every SdkCollectService instance.
     */
    companion object {
        const val TAG = "SdkCollectService"
        lateinit var tabIndexProvider: KIMICollectTabIndexCallback

        /**
         * Declared as var, so any change to it alters the type sent by every plain-text collect
         * path.
         */
        var COMMON_TYPE_PLAINTEXT = "plainText"

    }

}
