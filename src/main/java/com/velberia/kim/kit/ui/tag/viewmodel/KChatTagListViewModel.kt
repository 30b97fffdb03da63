/*
 * Drives the tag list screen through KChatTagRepository. Tags are read from its LiveData, a
 * refresh asks it to reload, and a delete goes through it with a toast for either outcome.
 * statEnterGroupTag separately counts the tags stored in the local database on an IO coroutine and
 * passes that count to KStatUtil.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.kit.R
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KChatTagListViewModel : ViewModel() {
    /**
     * Read from the repository singleton on each access, not kept in the view model.
     */
    val chatTags2: LiveData<List<ChatTagEntity>>
        get() = KChatTagRepository.getInstance().chatTags

    fun refreshChatTags() {
        KChatTagRepository.getInstance().loadChatTagsWithChat()
    }

    fun statEnterGroupTag() {
        // Uses the IO dispatcher because getTagsSync reads the database synchronously;
        // viewModelScope cancels the work when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val context = WAppRuntime.getApplication()
            val database = KitDatabase.getInstance(context)
            val tagsSync = database.chatTagDao().getTagsSync()
            // A null result is reported as zero tags.
            KStatUtil.traceEnterGroupTab(if (tagsSync != null) tagsSync.size else 0)
        }
    }

    fun deleteChatTag2(tagId: Long) {
        KChatTagRepository.getInstance().deleteChatTag(tagId, DeleteTagCallback())
    }

    internal class DeleteTagCallback : KChatTagRepository.Callback<Unit> {
        override fun onSuccess(t: Unit) {
            WToastUtil.show(R.string.kim_ui_chat_tag_delete_tag_success)
        }

        /**
         * The same failure toast is shown for any error, including a null one.
         */
        override fun onFailed(e: WCommonError?) {
            WToastUtil.show(R.string.kim_ui_chat_tag_delete_failed)
        }
    }
}
