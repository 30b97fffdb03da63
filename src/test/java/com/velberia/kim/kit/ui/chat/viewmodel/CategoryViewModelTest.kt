package com.velberia.kim.kit.ui.chat.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import chat.category.model.KChatCategoryItem
import com.velberia.kim.kit.api.model.Category
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.ui.chat.list.types.KNormalChatListType
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The category tabs above the chat list (KIMChatListFragment binds CategoryViewModel to them): the server's list as
 * cached, hidden ones and ones this client has no page for left out, "all" first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryViewModelTest {

    @Before
    fun setUp() {
        WAppRuntime.init(ApplicationProvider.getApplicationContext<Application>())
    }

    private fun tabsOf(viewModel: CategoryViewModel): List<KChatCategoryItem> {
        var tabs: List<KChatCategoryItem> = emptyList()
        viewModel.categories.observeForever { tabs = it }
        shadowOf(Looper.getMainLooper()).idle()
        return tabs
    }

    @Test
    fun cachedCategoriesGiveTheShownKnownTabsWithAllFirst() {
        KIMCategoryCacheManager.getCache()
        KIMCategoryCacheManager.saveCache(
            listOf(
                Category(3, "3", "单聊", true),
                Category(2, "2", "@我", false),
                Category(9, "99", "未知", true),
                Category(0, "0", "全部", true)
            )
        )
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = tabsOf(CategoryViewModel(KNormalChatListType()))

        assertEquals(listOf(0L, 3L), tabs.map { it.key })

        // A list without "all" still gets the default one, first.
        KIMCategoryCacheManager.saveCache(listOf(Category(3, "3", "单聊", true), Category(2, "2", "@我", true)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0L, 3L, 2L), tabsOf(CategoryViewModel(KNormalChatListType())).map { it.key })
    }
}
