/*
 * Routes collected and pinned messages, cloud documents, chats, users and app robots to the
 * screens that show them, mostly by looking up a link-up service from KIM.service and calling it.
 * When a lookup returns null, the call does nothing and raises no error. openMessageDetail picks a
 * handler from the message kind and may pass on to previewMedia or openScheme. The two share
 * overloads build an OpenContactSelectParam, attach a forward model and open the contact selector.
 * previewMedia does its conversion on the disk IO thread and then returns to the main thread to
 * start the preview.
 */
package com.velberia.kim.sdk.collect

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ForwardCloudDocModel
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel
import com.velberia.kim.kit.contacts.service.model.share.ForwardImageModel
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.utils.KAppLinkUtil
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.api.model.util.toKMediaBean
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgDocItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgFileItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgImageItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgMergeItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgTextItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgVideoItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.helper.KDownloadHelper
import com.velberia.kim.sdk.collect.util.needByCore
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg
import java.io.File

/**
 * 三方调用路由，统一处理分发跳转后的逻辑
 */
object KSRouter {
    /**
     * 跳转到图片、视频预览
     */
    @JvmStatic
    fun previewMedia(context: Context, message: KIMCoreMessage, collected: Boolean = true) {
        // The media transform runs off the main thread, and the preview starts only after that
        // work has finished.
        ThreadManager.getInstance().diskIO().execute {
            // A null result becomes an empty list, so the preview service is still called, with no
            // items.
            val list = KIM.control.messageMediaTransformer.transform(message) ?: emptyList()
            // The lambda's message parameter shadows the outer one, so here it is each transformed
            // item. The msgId passed below still belongs to the original message.
            val kMediaList = list.mapTo(ArrayList()) { message ->
                message.toKMediaBean(collected)
            }
            // The preview is started from the main thread because it opens UI.
            ThreadManager.getInstance().mainThread().execute {
                // The list index is always 0 and the source is always "group_person_center". If
                // the media preview service is not registered, nothing happens.
                KIM.service
                    .getLinkUpService(KIMKitLinkupService.MediaPreviewService::class.java)
                    ?.previewMedia(
                        context,
                        kMediaList,
                        0,
                        message.msgId,
                        "group_person_center"
                    )
            }
        }
    }

    /**
     * 打开会话、消息详细页面
     *
     * [fromStick] true：来自置顶，false：来自收藏
     */
    @JvmStatic
    fun openMessageDetail(
        context: Context, lifecycleOwner: LifecycleOwner, message: KIMCoreMessage, fromStick: Boolean
    ) {
        // Branches are checked in order, so a message that matches more than one check goes to the
        // first match. For example, an image is previewed before the file check is reached.
        when {
            message.isVideo() || message.isImage() -> {
                // collected is false here, unlike the default true used by other callers of
                // previewMedia.
                previewMedia(context, message, collected = false)
            }
            // The file is opened through KDownloadHelper, keyed by chat and message ids, using the
            // store key and name from the file content.
            message.isFile() -> {
                val content = message.content as KIMCoreFileMessage
                KDownloadHelper.clickFile(
                    context,
                    lifecycleOwner,
                    KDownloadExtData(message.chatId, message.msgId),
                    content.storeKey,
                    content.name
                )
            }
            // The doc-card payload is JSON held in a customize message. It is parsed into a
            // YunFileMsg to get its link and file name.
            message.isDocCard() -> {
                val yunFileMsg = WJsonUtil.fromJson(
                    (message.content as? KIMCoreCustomizeMessage)?.content,
                    YunFileMsg::class.java
                )
                // If the content is not a customize message, or the parse returns null, no screen
                // opens.
                if (yunFileMsg != null) {
                    openScheme(context, yunFileMsg.linkUrl, yunFileMsg.fileName)
                }
            }
            else -> {
                // Every other message kind opens the generic detail page. The page title and the
                // source-type string both follow fromStick: the pinned title and
                // "source_type_stick" when true, and the collection title and
                // "source_type_collect" when false.
                KIM.service.getLinkUpService(KIMISdkKitService::class.java)
                    ?.openMessageDetail(
                        context,
                        message.chatId,
                        if (fromStick) {
                            WResourcesUtil.getString(R.string.msg_stick_detail)
                        } else {
                            WResourcesUtil.getString(R.string.collect_msg_detail)
                        },
                        message.msgId,
                        message.msgType,
                        if (fromStick) {
                            "source_type_stick"
                        } else {
                            "source_type_collect"
                        },
                        message.ext
                    )
            }
        }
    }

    /**
     * Calls openNewChat, which, unlike openChat, takes no assumerId. A null chatName is sent as an
     * empty string.
     */
    @JvmStatic
    fun enterChatBySearch(
        context: Context,
        chatId: String, chatName: String?,
        seq: Long
    ) {
        KIM.service.getLinkUpService(KIMISdkKitService::class.java)
            ?.openNewChat(
                context,
                chatId,
                chatName ?: "",
                seq
            )
    }

    /**
     * Shares a cloud document to contacts. A null message or a missing contacts service returns
     * quietly.
     */
    @JvmStatic
    fun share(context: Context, assumerId: String?, yunFileMsg: YunFileMsg?) {
        yunFileMsg ?: return
        val service = KIM.service.getLinkUpService(KIMISdkContactsService::class.java) ?: return
        // Null fields become defaults before the model is built: 0L for fileid and "" for the ids,
        // link and name.
        val param = KIMISdkContactsService.OpenContactSelectParam().apply {
            this.assumerId = assumerId ?: ""
            shareModel =
                ForwardCloudDocModel(
                    assumerId ?: "",
                    yunFileMsg.fileid ?: 0L,
                    yunFileMsg.linkUrl ?: "",
                    yunFileMsg.fileName ?: ""
                )
        }
        // Opens the contact selector with both flags false and no final argument.
        service.share(context, param, false, false, null)
    }

    /**
     * Placeholders are replaced before the URL is classified, so the check below sees the final
     * address.
     */
    @JvmStatic
    fun openScheme(context: Context, linkUrl: String?, fileName: String?, rect: Rect? = null) {
        val url = WpsUrlUtil.replacePlaceholder(linkUrl)
        // http or https URLs, and links that KAppLinkUtil accepts, go through UrlRouter. Any other
        // scheme opens in KimBrowser.
        if (URLUtil.isNetworkUrl(url) || KAppLinkUtil.isXzApplink(Uri.parse(url))) {
            UrlRouter.with(context)
                .url(url)
                .setParams(UrlRouter.Params().apply {
                    // The file name is passed as the preview title, and rect, which may be null,
                    // is passed along with it.
                    preTitle = fileName
                    this.rect = rect
                })
                .start()
        } else {
            // Other URLs open in the in-app browser with a single-task stack.
            KimBrowser.from(context)
                .singleTaskStack()
                .start(url)
        }
    }

    /**
     * Opens an existing chat for the given assumerId. A null chatName is sent as "".
     */
    @JvmStatic
    fun openChat(
        context: Context,
        assumerId: String,
        chatId: String, chatName: String?, seq: Long
    ) {
        KIM.service.getLinkUpService(KIMISdkKitService::class.java)
            ?.openChat(
                context,
                assumerId,
                chatId,
                chatName ?: "",
                seq
            )
    }

    /**
     * 分享收藏消息到聊天会话、好友
     */
    @JvmStatic
    fun share(context: Context, assumerId: String?, stickItem: KIMExpStickItem) {
        // The assumerId stored on the param is never null, but each forward model below receives
        // assumerId exactly as passed, which may be null.
        val param = KIMISdkContactsService.OpenContactSelectParam().apply {
            this.assumerId = assumerId ?: ""
        }

        // Each branch sets shareModel from the item's own data.
        when (stickItem) {
            is KIMExpStickMsgTextItem -> {
                // Ids are stored as strings and parsed here. A value that is not numeric, such as
                // "abc", becomes 0L.
                val chatId = stickItem.item.stickEntity.chatId.toLongOrNull() ?: 0L
                val msgId = stickItem.item.stickEntity.msgId.toLongOrNull() ?: 0L
                // Text items use the longer constructor, with an extra -1L and a flag that is the
                // negation of needByCore() for the message.
                param.shareModel = ForwardCommonModel(
                    assumerId,
                    chatId,
                    -1L,
                    msgId,
                    stickItem.item.displayText,
                    !stickItem.item.message.needByCore()
                )
            }
            is KIMExpStickMsgDocItem -> {
                // Doc items take the file id straight from docInfo. A null link or file name
                // becomes "".
                param.shareModel = ForwardCloudDocModel(
                    assumerId,
                    stickItem.docInfo.fileId,
                    stickItem.docInfo.linkUrl ?: "",
                    stickItem.docInfo.fileName ?: ""
                )
            }
            is KIMExpStickMsgMergeItem -> {
                val chatId = stickItem.item.stickEntity.chatId.toLongOrNull() ?: 0L
                val msgId = stickItem.item.stickEntity.msgId.toLongOrNull() ?: 0L
                // Merge, video and file items all use the four-argument ForwardCommonModel with
                // the item's display text.
                param.shareModel = ForwardCommonModel(
                    assumerId,
                    chatId,
                    msgId,
                    stickItem.item.displayText
                )
            }
            is KIMExpStickMsgVideoItem -> {
                val chatId = stickItem.item.stickEntity.chatId.toLongOrNull() ?: 0L
                val msgId = stickItem.item.stickEntity.msgId.toLongOrNull() ?: 0L
                param.shareModel = ForwardCommonModel(
                    assumerId,
                    chatId,
                    msgId,
                    stickItem.item.displayText
                )
            }
            is KIMExpStickMsgFileItem -> {
                val chatId = stickItem.item.stickEntity.chatId.toLongOrNull() ?: 0L
                val msgId = stickItem.item.stickEntity.msgId.toLongOrNull() ?: 0L
                param.shareModel = ForwardCommonModel(
                    assumerId,
                    chatId,
                    msgId,
                    stickItem.item.displayText
                )
            }
            is KIMExpStickMsgImageItem -> {
                val imageMsg = stickItem.imageMsg
                // If the local file exists, the preview uses its path. Otherwise it uses the store
                // key and thumbnail, with a different first argument.
                val previewImageInfo =
                    if (imageMsg.getLocalPath() != null && File(imageMsg.getLocalPath()).exists()) {
                        PreviewImageInfo(
                            1,
                            imageMsg.width,
                            imageMsg.height,
                            imageMsg.getLocalPath(),
                            imageMsg.format
                        )
                    } else {
                        PreviewImageInfo(
                            3,
                            imageMsg.width,
                            imageMsg.height,
                            imageMsg.storeKey,
                            imageMsg.format,
                            imageMsg.thumbnail
                        )
                    }
                // Image items forward the preview info together with the parsed chat and message
                // ids.
                val chatId = stickItem.item.stickEntity.chatId.toLongOrNull() ?: 0L
                val msgId = stickItem.item.stickEntity.msgId.toLongOrNull() ?: 0L
                param.shareModel =
                    ForwardImageModel(assumerId, chatId, msgId, previewImageInfo)
            }
        }

        // If shareModel is still null after the branches, for example for an item of a type not
        // listed above, the method returns before the contacts service is looked up.
        param.shareModel ?: return
        val service = KIM.service.getLinkUpService(KIMISdkContactsService::class.java) ?: return
        service.share(context, param, false, false, null)
    }

    /**
     * 打开应用机器人
     *
     * [activity]      上下文
     * [assumerId]    用户id
     * [appId]      应用id
     */
    @JvmStatic
    fun goAppRobot(activity: Activity, assumerId: String, appId: String) {
        // Opens the app robot for appId through the web app service. If that service is missing,
        // nothing happens.
        KIM.service.getLinkUpService(KIMKitLinkupService.WebAppService::class.java)?.openAppRobot(
            activity,
            assumerId,
            appId
        )
    }

    /**
     * 打开用户详情页
     *
     * [activity]      上下文
     * [assumerId]    用户id
     * [uid]   用户id
     * [chatID]   会话id
     */
    @JvmStatic
    fun openUserDetail(activity: Activity, assumerId: String?, uid: Long, chatID: Long) {
        // This uses UserInfoService from the kit.api package, not the imported kit.service one. A
        // null assumerId is sent as "".
        KIM.service.getLinkUpService(com.velberia.kim.kit.api.KIMKitLinkupService.UserInfoService::class.java)
            ?.openUserDetailPage(
                activity,
                assumerId ?: "",
                uid,
                chatID
            )
    }
}
