package com.velberia.kim.sdk.search

import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.sdk.search.ui.KIMSearchInChatActivity
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S2 from the program's start: a group's settings open the search inside the chat (查找聊天记录), which lists the
 * chat's records (its filter panel reads the chosen sender's tag only once one is chosen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchInChatTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theGroupSettingsOpenTheSearchInTheChat() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务处工作群")
        FromTheStart.shownWith(FromTheStart.settingsOf(chat).window.decorView, "查找聊天记录").performClick()
        val search = FromTheStart.started(KIMSearchInChatActivity::class.java)
        FromTheStart.shownWith(search.window.decorView, "本周五下午开会")
    }
}
