/*
 * Holds a category's key, icon, optional unread LiveData and a mutable selection flag.
 */
package chat.category.model

import androidx.lifecycle.LiveData

/**
 * Category 数据模型
 */
data class KChatCategoryItem(
    val key: Long,
    val icon: Int,
    var unreadLiveData: LiveData<Boolean>?,
) {
    var selected: Boolean = false
}
