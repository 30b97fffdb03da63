package com.velberia.kim.sdk.docs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ProgramStart
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tags from the program's start: a tag's file list, from the chat suite's docs tab, gives each document its space as
 * its source.
 */
@RunWith(RobolectricTestRunner::class)
class DocsTagFilesStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aTagsFilesShowTheSpacesTheyAreFrom() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = DocsStart.chatSuite()
        suite.findViewById<View>(cn.edu.elvevel.taskcenter.R.id.nav_file).performClick()
        DocsStart.shows({ suite.window.decorView }) { "学期工作计划" in it }
        suite.findViewById<View>(R.id.docs_doc_grid_label_item).performClick()
        val tags = DocsStart.started(suite)
        DocsStart.shows({ tags.window.decorView }) { "教学" in it }
        DocsStart.tapRow(DocsStart.views(tags.window.decorView).filterIsInstance<RecyclerView>().first { "教学" in DocsStart.texts(it) }, "教学")
        val files = DocsStart.started(tags)
        // zhangsan's own plan and his team's calendar
        DocsStart.shows({ files.window.decorView }) { "来自：我的云文档" in it && "来自：教务处资料" in it }
        assertFalse("来自：分享给我" in DocsStart.texts(files.window.decorView))
    }
}
