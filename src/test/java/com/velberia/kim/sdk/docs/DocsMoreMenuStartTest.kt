package com.velberia.kim.sdk.docs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A document's more menu and share from the program's start: the more menu of a recent document on the chat suite's
 * docs tab names its creator, offers to unstar the document the user starred, and its share (in the row of share, star,
 * copy and history) opens the document's share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class DocsMoreMenuStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theMoreMenuNamesTheCreatorAndItsShareOpensTheShare() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = DocsStart.chatSuite()
        suite.findViewById<View>(cn.edu.elvevel.taskcenter.R.id.nav_file).performClick()
        DocsStart.shows({ suite.window.decorView }) { "学期工作计划" in it }
        val home = suite.supportFragmentManager.fragments.filterIsInstance<KIMDocumentHomeFragment>().single()
        val list = DocsStart.views(home.requireView()).filterIsInstance<RecyclerView>().first { "学期工作计划" in DocsStart.texts(it) }
        DocsStart.tapRow(list, "学期工作计划", R.id.docs_iv_file_item_more)
        var more: DocsNativeMoreFragment? = null
        waitFor { more = home.childFragmentManager.findFragmentByTag(DocsNativeMoreFragment.TAG) as DocsNativeMoreFragment?; more?.view != null }
        // its head: the creator and the share state
        DocsStart.shows({ more!!.requireView() }) { "创建者：张三|未分享" in it }
        // the row of share, star, copy and history (zhangsan starred it: seed docStars)
        DocsStart.shows({ more!!.requireView() }) { "取消标星" in it }
        // share hands the document to the docs tab's share sheet
        DocsStart.tapRow(DocsStart.views(more!!.requireView()).filterIsInstance<RecyclerView>().first(), "分享", R.id.ln_doc_more_category_share)
        waitFor { home.childFragmentManager.findFragmentByTag(DocsNativeShareFragment.TAG) != null }
    }
}
