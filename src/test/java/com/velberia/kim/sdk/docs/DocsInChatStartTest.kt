package com.velberia.kim.sdk.docs

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.message.ext.p.input.ConversationExtRecyclerAdapter
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import com.velberia.kim.sdk.docs.kit.open.KIMRecentCloudDocsActivity
import com.norvavio.woa.lib.wui.R as WuiR
import com.norvavio.woa.sdk.browser.docs.js.JsBridgeWithSelector
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The cloud docs of an open chat from the program's start: a '#' typed in the input opens the recent documents,
 * each dated by the day it was opened; the input panel's docs button sends the document picked on its page as a
 * docs card, which shows in the sender's open chat with no 申请权限 on the sender's own document; a text sent there
 * shows once.
 */
@RunWith(RobolectricTestRunner::class)
class DocsInChatStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theRecentDocsAreDatedAndAPickedDocumentShowsAsACardInTheSendersChat() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val chat = DocsStart.openChat(DocsStart.chatSuite(), "教务处工作群")
        var panel: RecyclerView? = null
        waitFor { panel = DocsStart.views(chat.window.decorView).firstOrNull { it is RecyclerView && it.adapter is ConversationExtRecyclerAdapter } as RecyclerView?; panel != null }
        val input = DocsStart.views(chat.window.decorView).filterIsInstance<KMessageInputPanel>().first()

        // zhangsan opened 学期工作计划 at 1765780000 (seconds) in his own space
        input.editText.requestFocus()
        input.editText.append("#")
        val recent = DocsStart.started(chat)
        assertEquals(KIMRecentCloudDocsActivity::class.java, recent.javaClass)
        DocsStart.shows({ recent.window.decorView }) { KDateUtil.formatSocialTime(1765780000_000L) + "   我的云文档" in it }
        recent.finish()

        DocsStart.tapRow(panel!!, "云文档", com.velberia.kim.kit.message.ext.R.id.iv_icon)
        val picker = DocsStart.resultRequest(chat) { it.component?.className == KimBrowserActivity::class.java.name }
        val browser = Robolectric.buildActivity(KimBrowserActivity::class.java, picker.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle() // the page asks before it loads a plain-http address; the user goes on
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(WuiR.id.tv_positive)?.performClick()
        val web = shadowOf(DocsStart.views(browser.window.decorView).filterIsInstance<WebView>().first())
        // the page's row for the document, tapped: its bridge hands the pick back and ends the page
        val page = OkHttpClient().newCall(Request.Builder().url(web.lastLoadedUrl).header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build())
            .execute().use { it.body!!.string() }
        val pick = Regex("data-select=\"([^\"]+)\"[^>]*>学期工作计划.docx<").find(page)!!.groupValues[1].replace("&quot;", "\"")
        (web.getJavascriptInterface("woa") as JsBridgeWithSelector).select(pick)
        shadowOf(chat).receiveResult(picker.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
        DocsStart.shows({ chat.window.decorView }) { "学期工作计划" in it }
        assertEquals(0, DocsStart.views(chat.window.decorView).count { it is TextView && it.isShown && it.text.toString() == "申请权限" })

        // a text the core sends, pushed back to the sender's own connection too, shows once
        input.editText.setText("明天见")
        input.sendMsgButton.performClick()
        DocsStart.shows({ chat.window.decorView }) { "明天见" in it }
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(1, DocsStart.texts(chat.window.decorView).count { it == "明天见" })
    }
}
