/*
 * Subclasses KChatEntryViewModel without adding behavior and supplies a ViewModelProvider factory
 * that builds it from an assumer id and an optional list of entry types.
 */
package app.chat.entry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel

class ChatEntryViewModel(
    assumerId: String,
    entryTypes: List<Int>?
) : KChatEntryViewModel(assumerId, entryTypes) {

    class ChatEntryViewModelFactory(private val assumerId: String, private val entryTypes: List<Int>?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds ChatEntryViewModel whatever modelClass is asked for, through an unchecked
            // cast.
            return ChatEntryViewModel(assumerId, entryTypes) as T
        }
    }
}
