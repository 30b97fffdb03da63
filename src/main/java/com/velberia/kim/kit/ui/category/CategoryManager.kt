package com.velberia.kim.kit.ui.category

import androidx.annotation.DrawableRes
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.model.Category
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * The chat list categories this client knows: their keys, the tab icon of each and the list shown before the
 * server's category list has been cached. A category whose key has no icon here is not shown.
 *
 * Keys: 0 all chats, 2 mentions, 3 single chats, 5 file chats, 6 chat tags, 7 service desk.
 */
object CategoryManager {

    private val icons: Map<String, Int> = mapOf(
        "0" to R.drawable.kim_ui_chat_category_icon_all,
        "2" to R.drawable.kim_ui_chat_category_icon_mention,
        "3" to R.drawable.kim_ui_chat_category_icon_single,
        "5" to R.drawable.kim_ui_chat_category_icon_doc,
        "6" to R.drawable.kim_ui_chat_category_icon_tag,
        "7" to R.drawable.kim_ui_chat_category_icon_service_desk
    )

    val categories: List<Category>
        get() = listOf(
            Category(0, "0", WResourcesUtil.getString(R.string.kim_ui_chat_category_all), true),
            Category(2, "2", WResourcesUtil.getString(R.string.kim_ui_chat_category_mention), true),
            Category(3, "3", WResourcesUtil.getString(R.string.kim_ui_chat_category_single), true),
            Category(5, "5", WResourcesUtil.getString(R.string.kim_ui_chat_category_doc), true),
            Category(6, "6", WResourcesUtil.getString(R.string.kim_ui_chat_category_tag), true),
            Category(7, "7", WResourcesUtil.getString(R.string.kim_ui_chat_category_service_desk), false)
        )

    @DrawableRes
    fun getCategoryIcon(key: String): Int? = icons[key]
}
