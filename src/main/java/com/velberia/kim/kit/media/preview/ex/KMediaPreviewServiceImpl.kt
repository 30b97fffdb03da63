/*
 * Implements the kit's media preview service. It copies each KitMediaBean into the preview
 * module's MediaBean and launches KPreviewActivity with the copied list. The three overloads
 * differ only in their defaults: the shortest one passes an empty watermark group, the middle one
 * fixes loadMore to false, and the longest one forwards the caller's flag. The copy keeps list
 * order, so position points at the same item in both lists.
 */
package com.velberia.kim.kit.media.preview.ex

import android.content.Context
import com.velberia.kim.kit.media.preview.KPreviewActivity
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.ui.preview.item.MediaBean

internal class KMediaPreviewServiceImpl : KIMKitLinkupService.MediaPreviewService {

    override fun previewMedia(
        activity: Context,
        mediaList: ArrayList<KitMediaBean>,
        position: Int,
        mergeMsgId: String?
    ) {
        // Goes through the five-argument overload, so this path also gets loadMore false.
        previewMedia(activity, mediaList, position, mergeMsgId, "")
    }

    override fun previewMedia(
        activity: Context,
        mediaList: ArrayList<KitMediaBean>,
        position: Int,
        mergeMsgId: String?,
        watermarkGroup: String
    ) {
        // A new list is needed because KPreviewActivity takes MediaBean, not KitMediaBean. An
        // empty mediaList gives an empty list, which is still passed on.
        val tempList = ArrayList<MediaBean>()
        for (media in mediaList) {
            val copyTo = MediaBean.copyTo(
                media.assumerId,
                media.chatId,
                media.msgId,
                media.w,
                media.h,
                media.key,
                media.localPath,
                media.name,
                media.size,
                media.thumbnailKey,
                media.contentType,
                media.type,
                media.isLocal,
                media.isCollected,
                media.isJumpChatEnable,
            )
            tempList.add(copyTo)
        }
        // loadMore is fixed to false here; callers that need load-more must use the six-argument
        // overload.
        KPreviewActivity.startActivity(
            activity,
            tempList,
            position,
            mergeMsgId,
            watermarkGroup,
            false
        )
    }

    override fun previewMedia(
        activity: Context,
        mediaList: ArrayList<KitMediaBean>,
        position: Int,
        mergeMsgId: String?,
        watermarkGroup: String,
        loadMore: Boolean
    ) {
        // The same field-by-field copy as in the overload above. Both loops must change together
        // if MediaBean.copyTo's parameters change.
        val tempList = ArrayList<MediaBean>()
        for (media in mediaList) {
            val copyTo = MediaBean.copyTo(
                media.assumerId,
                media.chatId,
                media.msgId,
                media.w,
                media.h,
                media.key,
                media.localPath,
                media.name,
                media.size,
                media.thumbnailKey,
                media.contentType,
                media.type,
                media.isLocal,
                media.isCollected,
                media.isJumpChatEnable,
            )
            tempList.add(copyTo)
        }
        KPreviewActivity.startActivity(
            activity,
            tempList,
            position,
            mergeMsgId,
            watermarkGroup,
            loadMore
        )
    }


}
