package com.velberia.kim.sdk.docs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.message.ext.p.input.ConversationExtRecyclerAdapter
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat file sent to cloud docs from the program's start: a file picked with the input panel's file button of a chat
 * is sent to cloud docs (the chat's auto-cloud, on by default), as the docs card of its new cloud document, not left
 * sending.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFileToCloudStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aPickedFileIsSentAsItsCloudDocumentsCard() {
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.logIn("zhangsan", "zs123456")
        val chat = DocsStart.openChat(DocsStart.chatSuite(), "教务处工作群")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var panel: RecyclerView? = null
        waitFor { panel = DocsStart.views(chat.window.decorView).firstOrNull { it is RecyclerView && it.adapter is ConversationExtRecyclerAdapter } as RecyclerView?; panel != null }
        DocsStart.tapRow(panel!!, "文件", com.velberia.kim.kit.message.ext.R.id.iv_icon)
        val pick = DocsStart.resultRequest(chat) { it.action == Intent.ACTION_OPEN_DOCUMENT }
        val file = File(app.cacheDir, "实验报告.docx").apply { writeText("第一章 实验目的") }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        DocsStart.shows({ chat.window.decorView }) { "实验报告" in it && "发送中…" !in it }
    }
}
