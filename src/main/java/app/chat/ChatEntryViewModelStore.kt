/*
 * Shares one KChatEntryViewModel per assumerId-and-list key across fragments and counts its
 * holders. acquireChatEntryViewModel reuses what getShareViewModel returns for the key. Otherwise
 * it creates a fragment-scoped instance and hands it to shareViewModel, then increments the count.
 * releaseChatEntryViewModel decrements and calls unShareViewModel at zero. The counts sit in one
 * file-level map used by all callers, so each counted acquire needs one matching release.
 */
package app.chat

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.wlog.WLog

private var refCounts: ArrayMap<String, Int> = ArrayMap()

fun buildKey(assumerId: String, list: List<Int>?): String {
    // Built from the list's toString, so lists with equal contents share a key, for example
    // "ChatEntryViewModel@u1_[1, 2]", or "ChatEntryViewModel@u1_null" for a null list.
    return "ChatEntryViewModel@${assumerId}_$list"
}

fun decrementRefCount(shareViewModelKey: String) {
    refCounts[shareViewModelKey]?.let { count ->
        if (count == 0) {
            return
        }
        refCounts[shareViewModelKey] = count - 1
    }
}

fun incrementRefCount(shareViewModelKey: String) {
    val count: Int = refCounts[shareViewModelKey] ?: 0
    refCounts[shareViewModelKey] = count + 1
}

fun getRefCount(shareViewModelKey: String): Int {
    return refCounts[shareViewModelKey] ?: 0
}

fun BaseFragment.createChatEntryViewModel(
    assumerId: String,
    list: List<Int>?
): KChatEntryViewModel {
    // Scoped to this fragment, so the factory only runs when the fragment has no instance for this key yet.
    val chatEntryViewModel: KChatEntryViewModel = ViewModelProvider(
        this,
        KChatEntryViewModel.EntryViewModelFactory(assumerId, list)
    )[buildKey(assumerId, list), KChatEntryViewModel::class.java]

    return chatEntryViewModel
}

fun BaseFragment.releaseChatEntryViewModel(
    assumerId: String,
    list: List<Int>?
) {
    val key = buildKey(assumerId, list)
    decrementRefCount(key)
    val refCount = getRefCount(key)
    WLog.log(
        "ChatEntryViewModel",
        "releaseChatEntryViewModel, chatEntryViewModelRefCounter: $refCount"
    )
    if (refCount == 0) {
        unShareViewModel(key)
    }
}

fun BaseFragment.acquireChatEntryViewModel(
    assumerId: String,
    list: List<Int>?,
    increase: Boolean = true
): KChatEntryViewModel {
    val key: String = buildKey(assumerId, list)

    val shareViewModel = getShareViewModel(key)
    try {
        if (shareViewModel == null) {
            val chatEntryViewModel = createChatEntryViewModel(assumerId, list)
            this.shareViewModel(key, chatEntryViewModel)
            return chatEntryViewModel
        }
        return shareViewModel as KChatEntryViewModel
    }finally {
        if (increase) {
            incrementRefCount(key)
        }
        WLog.log("ChatEntryViewModel", "acquireChatEntryViewModel, shareViewModel(${key}, ${getRefCount(key)})")
    }
}
