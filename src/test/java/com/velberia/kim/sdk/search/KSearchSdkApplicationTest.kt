/*
 * Starts the kit before each test, then reaches the search module only through services and tabs
 * looked up from KIM.getService(). Each test checks which page a call starts from a bare activity.
 * Arguments arrive in the bundle under Router.EXTRA_DATA, and two tests also build the started
 * page from that intent and idle the main looper to see which fragment it hosts.
 */
package com.velberia.kim.sdk.search

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.search.ui.KIMSearchActivity
import com.velberia.kim.sdk.search.ui.KIMSearchInChatActivity
import com.velberia.kim.sdk.search.ui.KIMSearchMsgHistoryActivity
import com.velberia.kim.sdk.search.ui.KIMSearchSingleTypeActivity
import com.velberia.kim.sdk.search.ui.fragment.detail.KIMSearchMsgHistoryFragment
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchMsgHistoryTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KSearchHistoryResultData
import com.velberia.kim.sdk.search.ui.fragment.type.KIMSearchSingleTypeFragment
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.resp.data.SearchMsgChat
import android.view.View
import android.os.Looper
import com.velberia.kim.sdk.search.ui.fragment.chat.KIMSearchInChatFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search module as KIM.init starts it (KSearchSdkApplication registers its pages and services), reached the
 * way the chat list and a group's settings reach it: through the kit's linkup services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KSearchSdkApplicationTest {

    /**
     * Launch point for every call; the started intent is read from this activity's shadow.
     */
    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        // Repeated before each test so the module's pages and services are registered.
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun searchFromTheChatListOpensTheGlobalSearchPage() {
        KIM.getService().getLinkUpService(KIMKitLinkupService.SearchService::class.java)!!.toSearchInMain(activity)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMSearchActivity::class.java.name, started.component?.className)
    }

    @Test
    fun searchInAChatOpensTheChatSearchPageForThatChat() {
        // The chat id is passed as the string 123; the page receives it as the long 123.
        KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)!!
            .toSearchInChat(activity, "a1", "123", "项目群", 2)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMSearchInChatActivity::class.java.name, started.component?.className)
        // The page's arguments arrive nested in this bundle.
        val args = started.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals(123L, args.getLong(KIMSearchInChatFragment.KEY_SEARCH_CHAT_ID))
        assertEquals("项目群", args.getString(KIMSearchInChatFragment.KEY_SEARCH_CHAT_NAME))
        // getBoolean also returns false when the key is absent, so this only shows the flag is not
        // set to true.
        assertEquals(false, args.getBoolean(KIMSearchInChatFragment.KEY_SEARCH_FROM_FAVORITES))
    }

    @Test
    fun aChatHistoryResultOpensThatChatsHistoryWithTheKeyword() {
        // the history tab of the global search, as bound by the module
        val tab = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<KEMainSearchMsgHistoryTab>().single()
        // Only id, name and chatType are set; the id 502 and the keyword 周会 are what the click
        // must pass on.
        val chat = SearchMsgChat().apply { id = 502; name = "教务处工作群"; chatType = 2 }
        // The clicked view is created on the activity, and the started intent then shows up on
        // that activity's shadow.
        tab.onItemClicked(View(activity), KIMSearchCommonItem(KSearchHistoryResultData(chat, "周会"), "kim-history"))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMSearchMsgHistoryActivity::class.java.name, started.component?.className)
        val args = started.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals(502L, args.getLong(KIMSearchMsgHistoryFragment.KEY_SEARCH_CHAT_ID))
        assertEquals("周会", args.getString(KIMSearchMsgHistoryFragment.KEY_SEARCH_KEYWORD))
        // Idling after setup lets the fragment transaction commit before fragments are counted.
        val page = Robolectric.buildActivity(KIMSearchMsgHistoryActivity::class.java, started).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<KIMSearchMsgHistoryFragment>().size)
    }

    @Test
    fun searchingAppsOpensTheRobotSearchPage() {
        KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)!!.toSearchApps(activity)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMSearchSingleTypeActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(KIMSearchSingleTypeActivity::class.java, started).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
        val single = page.supportFragmentManager.fragments.filterIsInstance<KIMSearchSingleTypeFragment>().single()
        // The single-type page is opened with type kim-robot, read from its fragment's arguments
        // under arg_type.
        assertEquals("kim-robot", single.requireArguments().getString("arg_type"))
        // Once the looper has idled, that fragment holds exactly one child fragment.
        assertEquals(1, single.childFragmentManager.fragments.size)
    }
}
