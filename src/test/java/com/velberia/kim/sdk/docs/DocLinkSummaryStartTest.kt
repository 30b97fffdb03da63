package com.velberia.kim.sdk.docs

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A document link's AI summary from the program's start: a cloud document's link pasted into a chat's input is sent as
 * the document, whose long-press menu offers its AI summary (智能摘要).
 */
@RunWith(RobolectricTestRunner::class)
class DocLinkSummaryStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aDocumentsLinkSentFromTheInputOffersItsAiSummary() {
        val page = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        // the company's link templates and the file types of the AI summary, which the docs module syncs once connected
        waitFor { WSharedPreferences.get("conf_Link_template").getString("key_conf_Link_template", null) != null && DocToAISupportHandler.isSupportDocToAI("docx") }
        val input = ChatFromTheStart.views(page.window.decorView).filterIsInstance<KMessageInputPanel>().first()
        val link = ProgramStart.server.woaServer + "/l/lk7002"
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", link))
        input.editText.requestFocus()
        input.editText.append(link) // pasted
        waitFor { input.editText.text.toString() == "[文档]学期工作计划 " }
        // the send button ignores taps within half a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.findViewById<android.view.View>(com.velberia.kim.kit.message.ext.R.id.sendMsg).performClick()
        val list = ChatFromTheStart.messages(page)
        waitFor { list.getCurrentList().lastOrNull()?.let { WJsonUtil.toJson(it.content).contains("学期工作计划.docx") } == true }
        val labels = ChatFromTheStart.longPress(ChatFromTheStart.row(page, list.getCurrentList().last().msgId))
        assertTrue(labels.toString(), "智能摘要" in labels)
    }
}
