package com.velberia.kim.sdk.search

import android.os.Looper
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import com.velberia.kim.sdk.docs.DocsStart
import com.velberia.kim.sdk.search.ui.KIMSearchActivity
import com.velberia.kim.sdk.webapp.FromTheStart
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The global search page from the program's start: the chat list's search icon opens it with its search
 * box shown, and a keyword typed there shows what its tab found (the chat where 开会 was said) under the tabs.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPageStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theSearchPageShowsItsBoxAndTheFoundChat() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = ProgramStart.chatSuiteFromTheHall()
        val bar = DocsStart.views(suite.window.decorView).filterIsInstance<KChatListTitleBarView>().first()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the title bar takes one tap per half second
        bar.rightIcon2.performClick()
        val page = FromTheStart.started(KIMSearchActivity::class.java)
        val box = DocsStart.views(page.window.decorView).filterIsInstance<KCommonTitleBarView>().first().inputView
        assertTrue(box.isShown)
        box.setText("开会")
        FromTheStart.shownWith(page.window.decorView, "教务处工作群")
    }
}
