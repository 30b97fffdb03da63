package com.velberia.kim.sdk.search

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.TaskCenter
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchMsgHistoryTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KSearchHistoryResultData
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The global search's chat-history tab (as the search page runs it for a typed keyword) against the local server:
 * the server's stored messages holding the keyword, in chats the user is in, grouped by chat.
 */
@RunWith(RobolectricTestRunner::class)
class KEMainSearchMsgHistoryTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun search(keyword: String): List<KSearchHistoryResultData> {
        val tab = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<KEMainSearchMsgHistoryTab>().single()
        var found: List<KSearchHistoryResultData>? = null
        tab.search(keyword, null, object : KIMSearchCallback<KIMSearchCommonItem> {
            override fun onSuccess(result: KIMSearchResult<KIMSearchCommonItem>) {
                found = result.items.map { it.result as KSearchHistoryResultData }
            }

            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        waitFor { found != null }
        return found!!
    }

    @Test
    fun aKeywordFindsTheStoredMessagesOfTheUsersChatsOnly() {
        ProgramStart.logIn("zhangsan", "zs123456")

        // 本周五下午开会 was said in 教务处工作群 (502), which zhangsan is in
        val chat = search("开会").single().chat
        assertEquals(502L, chat.id)
        assertEquals("教务处工作群", chat.name)
        assertEquals(listOf(900003L), chat.msgList!!.map { it!!.id })

        // wangwu is not in 501, where 办公室 was said
        TaskCenter.instance.loginOut()
        ProgramStart.logIn("wangwu", "ww123456")
        assertEquals(emptyList<KSearchHistoryResultData>(), search("办公室"))
    }
}
