/*
 * Opens the media previewer for a tapped message: a referenced message is shown alone, otherwise
 * the view model's media messages are transformed on the disk I/O pool and the tapped item's
 * position is found.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.common.extensions.internal.singletonList
import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun previewSelectedMedia(
    isRef: Boolean,
    kimCoreImage: KIMCoreMessage,
    fragment: KIMMessageListFragment,
    storeKey: String?,
) {
    val messageList = if (isRef) singletonList(kimCoreImage) else fragment.messageListViewModel.mediaMessageList()
    // No list means nothing to preview and nothing is opened.
    if (messageList == null) {
        return
    }
    val dispatcher = ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
    val mediaList = withContext(dispatcher) { collectMediaList(messageList) }
    if (mediaList.isNotEmpty()) {
        // Matches by message id, and when storeKey is given also by key or local path, since one
        // message can yield several entries; no match falls back to index 0.
        val index = mediaList.indexOfFirst { bean ->
            if (storeKey == null) bean.msgId == kimCoreImage.msgId
            else bean.msgId == kimCoreImage.msgId && (bean.key == storeKey || bean.localPath == storeKey)
        }.takeIf { it >= 0 } ?: 0
        KitNavigator.previewMedia(
            fragment.requireContext(),
            arrayListOf(*mediaList.toTypedArray()),
            index,
            null,
            fragment.watermarkGroup(),
            !isRef
        )
    }
}
