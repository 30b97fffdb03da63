package com.velberia.kim.sdk.search

import android.os.Looper
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchMsgHistoryTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KSearchHistoryResultData
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The global search's chat-history tab (S1, as the search page runs it for a typed keyword) against the local server:
 * the server's stored messages holding the keyword, in chats the user is in, grouped by chat.
 */
@RunWith(RobolectricTestRunner::class)
class KEMainSearchMsgHistoryTabTest {
    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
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
        running!!.use(app)
        loginAs("zhangsan", "zs123456")
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        // 本周五下午开会 was said in 教务处工作群 (502), which zhangsan is in
        val chat = search("开会").single().chat
        assertEquals(502L, chat.id)
        assertEquals("教务处工作群", chat.name)
        assertEquals(listOf(900003L), chat.msgList!!.map { it!!.id })

        // wangwu is not in 501, where 办公室 was said
        loginAs("wangwu", "ww123456")
        assertEquals(emptyList<KSearchHistoryResultData>(), search("办公室"))
    }
}
