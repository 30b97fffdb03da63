package com.velberia.kim.kit.ui.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.activity.KIMContactPickerActivity
import com.velberia.kim.kit.contacts.fragment.panel.AssociateGroupPanel
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * 转发 from the program's start to a member picked through the group's companies, at 360 dp by finger: the picker's
 * 示范大学教育集团 opens its panel over the picker's rows, down to 初一年级组, whose 赵六 gets the file in his chat with 李四.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class KIMForwardToGroupMemberTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aFileIsForwardedToAMemberPickedThroughTheGroup() {
        val page = ChatFromTheStart.open("lisi", "ls123456", "课程资料群")
        ChatFromTheStart.longPress(ChatFromTheStart.row(page, "900004"))
        ChatFromTheStart.tapMenu("转发")
        val picker = FromTheStart.started(KIMContactPickerActivity::class.java)
        FromTheStart.tap(FromTheStart.shownWith(picker.window.decorView, "示范大学教育集团"))
        val list = picker.findViewById<AssociateGroupPanel>(R.id.associate_group_panel).findViewById<RecyclerView>(R.id.list)
        // each level's rows go when the next one opens (初中部 lists 赵六 too)
        for (name in listOf("示范大学附属中学", "初中部", "初一年级组")) FromTheStart.shownWith(list, name).let { row ->
            FromTheStart.tap(row)
            waitFor { row.parent == null }
        }
        FromTheStart.tap(FromTheStart.shownWith(list, "赵六"))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        FromTheStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok))
        waitFor { "期末考试安排.pdf" in ChatFromTheStart.serverMessages("506") }
    }
}
