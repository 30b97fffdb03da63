package com.velberia.kim.sdk.collect.bookmark

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.webapp.FromTheStart
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A chat's bookmark bar from the program's start, drawn at 360 dp: 教务处工作群's two bookmarks (its sticks, 置顶, and
 * 教务处主页) stand on the bar's one line with its add icon at the end; a finger on the icon opens the add sheet, whose
 * 添加自定义页面 opens the custom page, and the page saved stands on the bar beside the other two.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class BookmarkBarStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun run() = ProgramStart.useLocalServer()
    }

    @Test
    fun theBarShowsBothBookmarksAndAddsOneThroughTheAddSheet() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务处工作群")
        val bar = { chat.findViewById<RecyclerView>(R.id.book_mark_list) }
        val add = { chat.findViewById<View>(R.id.bookmark_add) }
        FromTheStart.waitFor { bar()?.childCount == 2 && add().isShown }
        FromTheStart.tap(add())
        FromTheStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        FromTheStart.tap(FromTheStart.shownWith(ShadowDialog.getLatestDialog().window!!.decorView, "添加自定义页面"))

        val page = FromTheStart.started(KIMBookMarkCustomPageActivity::class.java)
        page.findViewById<EditText>(R.id.editLinkEt).setText("https://jwc.example.edu/timetable")
        page.findViewById<EditText>(R.id.editTitleEt).setText("课表")
        page.findViewById<CommonTitleBar>(R.id.appbar).actionRightText.performClick()
        FromTheStart.waitFor { page.isFinishing }
        FromTheStart.waitFor { bar().childCount == 3 }
        FromTheStart.shownWith(bar(), "课表")
    }
}
