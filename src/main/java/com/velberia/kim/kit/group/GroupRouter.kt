/*
 * Gathers navigation helpers used across the group kit. Profile and media preview go through
 * link-up services looked up from KIM.getService(), and they do nothing when that lookup gives
 * null. Simple edit opens a page by name with prepared arguments.
 */
package com.velberia.kim.kit.group

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.ui.edit.KIMSimpleEditFragment
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.ui.getPageName

import java.util.ArrayList

object GroupRouter {

    fun gotoUserProfile(context: Context?, assumerId: String?, userId: String, chatId: String? = null) {
        // Skipped for a null context or a finishing FragmentActivity; a non-numeric userId such as
        // "u1" also returns here.
        if (context != null && !(context is FragmentActivity && context.isFinishing)) {
            val userIdLong = userId.toLongOrNull() ?: return
            // A null or non-numeric chat id becomes 0L, so the profile is still opened.
            val openFromChatId = chatId?.toLongOrNull() ?: 0L
            KIM.getService().getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)?.run {
                openUserDetailPage(context, assumerId ?: "", userIdLong, openFromChatId)
            }
        }
    }

    fun gotoSimpleEdit(context: Context?, assumerId: String, chatId: String, editTitle: String, editHint: String?, editSource: String?, editMaxLength: Int) {
        val args = KIMSimpleEditFragment.defaultArguments(assumerId, chatId, editTitle, editHint, editSource, editMaxLength)
        KIM.getService().goPage(KIMSimpleEditFragment::class.java.getPageName(), context, args)
    }

    internal fun previewMedia(activity: Context, mediaList: ArrayList<KitMediaBean>, position: Int = 0, watermarkGroup: String? = null) {
        // Fully qualified because this MediaPreviewService belongs to the service package, not to
        // the api package imported above.
        KIM.getService().getLinkUpService(
            com.velberia.kim.kit.service.KIMKitLinkupService.MediaPreviewService::class.java
        )?.run {
            // The five-argument overload is used only when a watermark group is given.
            if (watermarkGroup == null) {
                previewMedia(activity, mediaList, position, null)
            } else {
                previewMedia(activity, mediaList, position, null, watermarkGroup)
            }
        }
    }
}
