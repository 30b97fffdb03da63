/*
 * Opens kit pages and media previews. Each function either builds a Bundle with the target
 * fragment's defaultArguments and passes the page name and Bundle to KIM.service.goPage, or looks
 * up a linkup service through KIM.service.getLinkUpService and calls it only when one is returned.
 * Media paths copy MediaBean items into KitMediaBean before handing them to MediaPreviewService.
 * openGlobalImageVideoScan first builds that list from a message on a background dispatcher. The
 * object keeps no state, so calls need no particular order.
 */
package com.velberia.kim.kit

import android.content.Context
import android.os.Bundle
import com.velberia.kim.core.api.KIMCoreMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.kit.api.KIMKitLinkupService.UserInfoService
import com.velberia.kim.kit.service.KIMKitLinkupService.MediaPreviewService
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.chat.KIMChatListInBoxFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInSeatFragment
import com.velberia.kim.kit.ui.message.KIMCollectDetailFragment
import com.velberia.kim.kit.ui.message.KIMMessageDetailFragment
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.KIMStickDetailFragment
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.norvavio.koa.multiscreen.annotation.LaunchMode

import java.util.ArrayList

object  KitNavigator {

    fun openChatListInBox(context: Context?, boxType: Int, boxName: String) {
        val args: Bundle = KIMChatListInBoxFragment.defaultArguments(
                boxType, boxName)
        KIM.service.goPage(KIMChatListInBoxFragment::class.java.getPageName(), context, args)
    }

    fun openChatListInSeat(context: Context?, kSeat: KSeat) {
        KIMChatListInSeatFragment.start(context, kSeat)
    }

    /**
     * bundle is nullable but has no default, so callers must pass it even when it is null.
     */
    fun openMessageList(
            context: Context?,
            chatId: String,
            chatName: String,
            seq: Long? = null,
            bundle:Bundle?,
            groupId: String? = null
    ) {
        val args: Bundle = KIMMessageListFragment.defaultArguments(
            chatId,
            chatName,
            seq,
            groupId
        )
        // The launch mode is set before the caller's bundle is merged, so a bundle that carries
        // Router.EXTRA_LAUNCH_MODE replaces POP_ABOVE, because putAll overwrites keys that are
        // already present.
        args.putSerializable(Router.EXTRA_LAUNCH_MODE, LaunchMode.POP_ABOVE)
        bundle?.let {
            args.putAll(it)
        }
        KIM.service.goPage(KIMMessageListFragment::class.java.getPageName(), context, args)
    }

    fun openMessageDetail(
            context: Context?,
            assumerId: String,
            chatId: String,
            chatName: String,
            messageID: String,
            messageType: String,
            sourceType: String?,
            readParam: String?
        ) {
            val arguments: Bundle?= KIMMessageDetailFragment.defaultArguments(
                assumerId,
                chatId,
                chatName,
                messageID,
                messageType,
                sourceType,
                readParam
            )
            // The !! throws if defaultArguments returned null. assumerId is also stored under the
            // literal key "assumerId".
            arguments!!.putString("assumerId", assumerId)
            // The when has no else branch, so a null sourceType, or any value other than the three
            // listed, opens no page at all.
            when (sourceType) {
                "source_type_merge" -> {
                    KIM.service.goPage(KIMMessageDetailFragment::class.java.getPageName(),context , arguments)
                }
                "source_type_stick" -> {
                    KIM.service.goPage(KIMStickDetailFragment::class.java.getPageName(),context , arguments)
                }
                "source_type_collect" -> {
                    KIM.service.goPage(KIMCollectDetailFragment::class.java.getPageName(),context , arguments)
                }
            }

    }

    fun openUserDetail(
            context: Context?,
            action: String?,
            userId: String,
            chatId: String?
    ) {
        // The call is dropped when there is no context or when the activity is finishing. A userId
        // that is not numeric, such as "u1", also stops it before the service is looked up.
        if (context == null) return
        if (context is FragmentActivity && context.isFinishing) return
        val assumer = userId.toLongOrNull() ?: return

        // A null or non-numeric chatId becomes 0, so "abc" is passed as 0L. A null action becomes
        // "".
        val chatIdLong = chatId?.toLongOrNull() ?: 0L
        KIM.service.getLinkUpService(UserInfoService::class.java)?.openUserDetailPage(context, action.orEmpty(), assumer, chatIdLong)
    }


    /**
     * Each field is copied one to one, including isCollectd and isJumpChatEnable. index is passed
     * through unchanged, and a null messageID becomes "".
     */
    fun previewMedia(activity: Context, mediaList: ArrayList<MediaBean>, index: Int, chatID: String?, messageID: String?, isFromCollect: Boolean) {
        val kitMediaList = ArrayList<KitMediaBean>()
        mediaList.forEach {
            kitMediaList.add(KitMediaBean(it.assumerId, it.chatId, it.msgId,
                it.w, it.h, it.key, it.localPath, it.name, it.size, it.thumbnailKey,
                it.contentType, it.type, it.isLocal, it.isCollectd, it.isJumpChatEnable))
        }
        KIM.service.getLinkUpService(MediaPreviewService::class.java)?.let {
            it.previewMedia(activity, kitMediaList, index, chatID, messageID.orEmpty(), isFromCollect)
        }
    }

    /**
     * Opens the preview at the media of this message: the image or video whose key is thumbKey, else its first
     * one. isReferenced (the media sits in a quote) does not change the list.
     */
    suspend fun openGlobalImageVideoScan(
        activity: Context,
        chatId: String,
        message: KIMCoreMessage,
        thumbKey: String?,
        isReferenced: Boolean
    ) {
        // The transform runs on Dispatchers.Default. A null result becomes an empty list, and it
        // is wrapped in an ArrayList because previewMedia takes that type.
        val mediaList = withContext(Dispatchers.Default) {
            ArrayList(KIM.getControl().messageMediaTransformer.transform(message).orEmpty())
        }
        if (mediaList.isEmpty()) return
        // A match on either thumbnailKey or key counts. With a null thumbKey, or no match,
        // indexOfFirst gives -1, and coerceAtLeast turns that into 0, which is the first item.
        val index = mediaList.indexOfFirst { thumbKey != null && (it.thumbnailKey == thumbKey || it.key == thumbKey) }
        previewMedia(activity, mediaList, index.coerceAtLeast(0), chatId, message.msgId, false)
    }

    /**
     * This differs from previewMedia only in the last two flags. Collected is true only for
     * "source_type_collect" when noCollect is false, and jump-to-chat is enabled for any other
     * sourceType, null included. For example, collect with noCollect true gives false, false.
     */
    fun previewMediaWithSource(activity: Context, mediaList: ArrayList<MediaBean>, index: Int, chatID: String?, sourceType: String?,
                               noCollect: Boolean, messageID: String?,isFromCollect:Boolean) {
        val kitMediaList = ArrayList<KitMediaBean>()
        mediaList.forEach {
            kitMediaList.add(KitMediaBean(it.assumerId, it.chatId, it.msgId,
                    it.w, it.h, it.key, it.localPath, it.name, it.size, it.thumbnailKey,
                    it.contentType, it.type, it.isLocal,if (noCollect) false else sourceType == "source_type_collect",sourceType!="source_type_collect"))
        }
        KIM.service.getLinkUpService(MediaPreviewService::class.java)?.let {
            it.previewMedia(activity, kitMediaList, index, chatID, messageID.orEmpty(), isFromCollect)
        }
    }
}
