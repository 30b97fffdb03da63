/*
 * Routes taps on bookmark manager items to the matching screen or link, and keeps one chat's
 * bookmark view model in step with incoming chat messages and transparent command pushes.
 * attachClientListener registers two listeners with the given owner, and both ignore anything for
 * another chat. Ordinary messages that carry a doc card, doc highlights or rich text with
 * documents raise the docs bookmark count through updateDocsBookMark(1, chatId). Transparent
 * payloads are decoded as UTF-8 JSON into a CmdWrapper and dispatched by target to bookmark, file,
 * app and doc-stick updates. Exceptions in either listener are rethrown in debuggable builds and
 * only logged otherwise.
 */
package com.velberia.kim.sdk.collect.bookmark.util

import android.app.Activity
import android.graphics.Rect
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.KIMSdkDocsRecognizeService
import com.velberia.kim.api.richtext.KIMISdkRichTextService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.websocket.CmdWrapper
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.bookmark.PlacardModel
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAppsManagerFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCloudFileFragment
import com.velberia.kim.sdk.collect.bookmark.model.BookMark
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.bookmark.model.KBookMarkAppsOrderData
import com.velberia.kim.sdk.collect.bookmark.model.KBookmarkOrderData
import com.velberia.kim.sdk.collect.bookmark.model.KDocOrderData
import com.velberia.kim.sdk.collect.bookmark.model.OrderData
import com.velberia.kim.sdk.collect.bookmark.model.toKMsgExtra
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.OPT_ADD
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.OPT_DELETE
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.TARGET_APP
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.TARGET_BOOKMARKS
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.TARGET_DOCSTICK
import com.velberia.kim.sdk.collect.bookmark.util.KCmdEvents.Companion.TARGET_FILE
import com.velberia.kim.sdk.collect.bookmark.vm.KBookMarkViewModel
import com.velberia.kim.sdk.collect.stick.KIMStickFragment
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Holds no mutable state: every method works from its arguments and from services looked up
 * through KIM.getService() at call time.
 */
internal object KBookMarkUtil {
    const val TAG = "BookMarkUtil"
    /**
     * dealRichTextWithDocs compares this against customizeType, and only customize messages with
     * this type are checked for documents.
     */
    private val KIM_RICH_TEXT_TYPE = "32"

    /**
     * Picks an action by markType, and any value not listed below does nothing. The -2 and -1
     * screens get the current user id and chat id as strings, and an empty name when chatName is
     * null.
     */
    fun clickBookMarkManagerItem(
        fragment: BaseFragment,
        customBookMark: BookMark.CustomBookMark,
        assumerId: String,
        chatID: Long,
        chatType: Int,
        chatName: String?
    ) {
        val mineId = LoginDataProvider.getUserId()
        when (customBookMark.markType) {
            -2 -> {
                KIMStickFragment.launch(
                    fragment.requireContext(),
                    assumerId,
                    "$mineId",
                    "$chatID",
                    chatType,
                    chatName ?: ""
                )

            }
            -1 -> {
                KIMBookMarkCloudFileFragment.launch(
                    fragment.requireContext(),
                    assumerId,
                    "$mineId",
                    "$chatID",
                    chatType,
                    chatName ?: ""
                )
            }
            // Unlike the other branches, this launch takes the fragment itself rather than a
            // context.
            5 -> {
                //点击微应用书签 打开 微应用管理的页面
                KIMBookMarkAppsManagerFragment.launch(fragment, assumerId, chatID, chatType, 0)
            }
            // Here data is a notice id, and a null data does nothing. openPlacard converts it with
            // toLong, so data must be a numeric string or a NumberFormatException is thrown.
            3 -> {
                customBookMark.data?.let { openPlacard(assumerId, chatID, it, fragment.requireActivity()) }
            }
            // Opens the link the same way as types 0 to 2, and also records a cloud-file view stat
            // with the source "bookmark".
            4 -> {
                openBrowser(fragment, customBookMark)
                KStatUtil.trackingViewCloudFile(assumerId, "$chatID", null, chatType.toString(), "bookmark", null)
            }
            0,
            1,
            2 -> {
                openBrowser(fragment, customBookMark)
            }
        }
    }

    /**
     * Uses the bookmark's data as the scheme and its title as the page title, and passes along the
     * rect from onFloatEndPosition, which may be null.
     */
    private fun openBrowser(fragment: BaseFragment, customBookMark: BookMark.CustomBookMark) {
        KSRouter.openScheme(
            fragment.requireContext(),
            customBookMark.data,
            customBookMark.title,
            onFloatEndPosition(fragment)
        )
    }

    /**
     * If the fragment's view is not created, or has no right-icons container, a null layout is
     * handed to the docs service. The result is null when that service is not available.
     */
    private fun onFloatEndPosition(fragment: BaseFragment): Rect? {
        val leftLayout = fragment.view?.findViewById<LinearLayout>(R.id.ctb_ll_right_icons_container)
        return KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.acquireFloatEntrancePosition(leftLayout)
    }

    fun openPlacard(
        assumerId: String,
        chatId: Long,
        noticeId: String,
        activity: FragmentActivity
    ) {
        // The request is asynchronous, so the activity is used later, when the callback runs. A
        // failure is dropped without any feedback.
        KBookMarkService.INSTANCE.noticeDetail(chatId, noticeId.toLong()).subscribe(object : WResult.Callback<PlacardModel.Placard> {
            override fun onSuccess(result: PlacardModel.Placard) {
                val placard = result
                // A placard without a file is ignored, and the detail page is opened only for
                // placards that have one.
                placard.file ?: return
                openPlacardDetail(activity, assumerId, false, chatId, placard, true)
            }

            override fun onFailure(error: WCommonError) {
            }
        })
    }

    fun openPlacardDetail(
        activity: FragmentActivity,
        assumerId: String,
        isNew: Boolean,
        chatId: Long,
        placard: PlacardModel.Placard,
        isFromOuter: Boolean
    ) {
        // The placard goes over as JSON with the source "msglist". Nothing happens when the
        // chat-setting service is not available.
        KIM.getService()
            .getLinkUpService(KIMISdkChatSettingService::class.java)
            ?.openPlacardDetail(activity, assumerId, "$chatId", WJsonUtil.toJson(placard), "msglist", isNew)
    }

    /**
     * 绑定im 事件
     */
    fun attachClientListener(
        mBookMarkViewModel: KBookMarkViewModel?,
        owner: LifecycleOwner,
        chatId: Long,
        chatType: Int
) {
        // Each message is matched against this chat by comparing its string chatId with chatId
        // formatted as text.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(owner, object : OnReceiveMessageListener {
            override fun onReceived(message: KIMCoreMessage) {
                try {
                    if (message == null || message.chatId != "$chatId") {
                        return
                    }
                    val kimContent = message.content ?: return
                    val ext = message.ext
                    val parse = ext.toKMsgExtra()
                    val children = parse?.ext?.highlights
                    // True when the parsed extra has at least one highlight, and false when the
                    // extra, its ext or its highlights are missing or empty.
                    val hasDocLink = if (children.isNullOrEmpty()) {
                        false
                    } else {
                        true
                    }
                    // Checks run in a fixed order. A doc card always counts. A rich-text or quoted
                    // message counts when it has highlights, and otherwise its customize content
                    // is checked. Any other message is checked as plain text with highlights, or
                    // else as customize content.
                    if (message.isDocCard()) {
                        mBookMarkViewModel?.updateDocsBookMark(1, chatId)
                    } else {
                        if (message.isRichText() || message.isRefMessage()) {
                            if (hasDocLink) {
                                mBookMarkViewModel?.updateDocsBookMark(1, chatId)
                            } else if (kimContent is KIMCoreCustomizeMessage) {
                                dealRichTextWithDocs(kimContent, mBookMarkViewModel, chatId)
                            }
                        } else {
                            // Each highlight's name, without its extension, is replaced in the
                            // text by its url, and the recognizer then judges the result. For
                            // example, a highlight named "Plan.docx" with url U gives endIndex 4,
                            // so every "Plan" in the text becomes U. Names with no dot, or whose
                            // only dot is first, are skipped.
                            if (hasDocLink && kimContent is KIMCoreTextMessage) {
                                var tmp = kimContent.text ?: ""
                                parse!!.ext!!.highlights!!.forEach {
                                    val endIndex = it.name?.lastIndexOf(".") ?: 0
                                    if (endIndex > 0) {
                                        val before = it.name?.substring(0, endIndex) ?: ""
                                        val after = it.data?.url ?: ""
                                        tmp = tmp.replace(before, after)
                                    }
                                }
                                // The count rises only when the recognize service exists and
                                // reports the rewritten text as complex.
                                if (KIM.getService().getLinkUpService(KIMSdkDocsRecognizeService::class.java)?.isComplexText(tmp) == true) {
                                    mBookMarkViewModel?.updateDocsBookMark(1, chatId)
                                }
                            } else if (kimContent is KIMCoreCustomizeMessage) {
                                dealRichTextWithDocs(kimContent, mBookMarkViewModel, chatId)
                            }
                        }
                    }
                    WLog.log(TAG, "onWebSocketMessage msg type =${message.msgType}")
                } catch (e: Exception) {
                    // Debuggable builds rethrow so that the failure surfaces, while release builds
                    // only log the message.
                    if (WAppRuntime.isDebugable()) {
                        throw e
                    }
                    WLog.log(TAG, "onWebSocketMessage err =${e.message}")
                }
            }
        })
        // Payloads that fail to decode, JSON that does not map to CmdWrapper, and connection
        // commands all end handling silently, before the try block.
        KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(owner, object : OnReceiveTransparentMessageListener {
            override fun onReceived(type: String, message: ByteArray) {
                if (message == null) {
                    return
                }
                val txt = try {
                    String(message, Charsets.UTF_8)
                } catch (e: Exception) {
                    null
                } ?: return
                val cmdBean = WJsonUtil.fromJson(txt, CmdWrapper::class.java) ?: return
                if (cmdBean.isConnection()) {
                    return
                }
                try {
                    //书签事件
                    if (cmdBean.data == null) {
                        return
                    }
                    mBookMarkViewModel ?: return
                    val bookMarkView = mBookMarkViewModel.mBookMarkLiveData ?: return
                    // Nothing is applied until the bookmark LiveData holds a value, so any push
                    // that arrives before the first load is dropped.
                    bookMarkView.value ?: return
                    // Only the first matching target is handled, and commands for any other target
                    // do nothing.
                    if (cmdBean.isTarget(TARGET_BOOKMARKS)) {
                        // Applies the push only when the content's chatId equals this chat. Add,
                        // delete and update wrap the content in a BookMarkManagerItemBean for the
                        // view model, and any other operation is only logged.
                        val orderData = KBookmarkOrderData.instance(cmdBean.data) ?: return
                        if (orderData.content?.chatId != chatId) {
                            return
                        }
                        val content = orderData.content ?: return
                        if (orderData.operation == "bookmark_add") {
                            mBookMarkViewModel.addBookmark(BookMarkManagerItemBean(content))
                        } else if (orderData.operation == "bookmark_del") {
                            mBookMarkViewModel.delBookmark(BookMarkManagerItemBean(content))
                        } else if (orderData.operation == "bookmark_update") {
                            mBookMarkViewModel.updateBookmark(BookMarkManagerItemBean(content))
                        }
                        WLog.log(TAG, "onWebSocketMessage orderData.operation=${orderData.operation}")
                    } else if (cmdBean.isTarget(TARGET_FILE)) {
                        val orderData = KDocOrderData.instance(cmdBean.data)
                        // Only a delete_file operation for this chat lowers the docs count, and
                        // all other file operations are just logged.
                        if (orderData?.operation == "delete_file" && orderData.docOrderChatId == chatId) {
                            mBookMarkViewModel.updateDocsBookMark(-1, chatId)
                        }
                        WLog.log(TAG, "onWebSocketMessage orderData.operation=${orderData?.operation}")
                    } else if (cmdBean.isTarget(TARGET_APP)) {
                        //微应用书签 ws 消息
                        val orderData = KBookMarkAppsOrderData.instance(cmdBean.data)
                        // An add counts only when supportMobile is true and the chat matches. A
                        // removal needs just the chat match.
                        val deskExist = orderData?.supportMobile == true && orderData.chatID == chatId
                        if (orderData != null && 1 == orderData.operateType && deskExist) {
                            //添加微应用书签
                            mBookMarkViewModel.updateAppsMark(1, chatId, chatType)
                        } else if (orderData != null && 2 == orderData.operateType && orderData.chatID == chatId) {
                            //删除微应用书签
                            mBookMarkViewModel.updateAppsMark(-1, chatId, chatType)
                        }
                    } else if (cmdBean.isTarget(TARGET_DOCSTICK)) {
                        val orderData = OrderData.instance(cmdBean.data)
                        if (orderData?.chatId == chatId) {
                            // OPT_DELETE lowers the stick count and OPT_ADD raises it. Other
                            // operations, such as OPT_UPDATE, change nothing.
                            if (orderData.operation == OPT_DELETE) {
                                mBookMarkViewModel.updateStickBookMark(-1, chatId)
                            } else if (orderData.operation == OPT_ADD) {
                                mBookMarkViewModel.updateStickBookMark(1, chatId)
                            }
                        }
                        WLog.log(TAG, "onWebSocketMessage orderData.operation=${orderData?.operation}")
                    }
                } catch (e: Exception) {
                    if (WAppRuntime.isDebugable()) {
                        throw e
                    }
                    WLog.log(TAG, "onWebSocketMessage err =${e.message}")
                }
            }
        })
    }

    /**
     * Used for customize messages that carry neither a doc card nor highlights. It raises the docs
     * count only when the rich-text service exists and reports that the content contains
     * documents.
     */
    internal fun dealRichTextWithDocs(kimContent: KIMCoreCustomizeMessage, mBookMarkViewModel: KBookMarkViewModel?, chatId: Long) {
        if (kimContent.customizeType == KIM_RICH_TEXT_TYPE) {
            val richTextService = KIM.getService()
                .getLinkUpService(KIMISdkRichTextService::class.java)
            if (richTextService?.richTextContainDocs(kimContent.content) == true) {
                mBookMarkViewModel?.updateDocsBookMark(1, chatId)
            }
        }
    }

    /**
     * Returns quietly when context or url is null, while a null title or rect is passed on as is.
     */
    fun openBrowser(context: Activity?, url: String?, title: String?, rect: Rect?) {
        if (context == null || url == null) {
            return
        }
        KSRouter.openScheme(context, url, title, rect)
    }
}
