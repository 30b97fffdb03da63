/*
 * Reads the draft flag on the disk I/O pool, then hands the fragment's input panel, chat id and
 * that flag to the extension's bottom-input setup.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun configureInputPanel(
    fragment: KIMMessageListFragment,
    kimExpMessageList: KIMExpMessageList,
    type: Int,
) {
    val dispatcher = ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
    val hasDraft = withContext(dispatcher) { fragment.hasDraft() }
    // Checked after the disk switch returns; without a panel nothing is configured.
    val inputPanel = fragment.messageListScreen.inputPanel ?: return
    kimExpMessageList.configureBottomInputView(
        fragment.viewLifecycleOwner,
        type,
        fragment.chatId,
        hasDraft,
        fragment.requireContext(),
        inputPanel,
    )
}
