package com.velberia.kim.sdk.collect.collection.extension

import android.view.View
import androidx.fragment.app.Fragment
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import cn.edu.elvevel.taskcenter.home.ChatSuitePages as Suite

/**
 * A collected message's detail page, from the program's start: zhangsan opens his favourites from the chat suite
 * page, taps the one he collected from lisi's message, and its detail page shows it; the title bar's 'more' sheet that
 * KCollectMsgApplication binds for the favourites' detail offers remove, which takes it out of the favourites on the
 * local server and out of the open favourites list that the page returns to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class KECollectMessageDetailImplTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun <T> get(call: () -> WResult<T>): T =
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()

    @Test
    fun aCollectedMessagesMenuRemovesItFromTheFavourites() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = Suite.chatSuiteFromTheHall()
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)!!.switchToCollectListPage(suite, null)
        val favourites = Suite.started(suite)
        var row: View? = null
        waitFor { row = ChatSuitePages.rowWith(favourites.window.decorView, "明天下午来办公室一趟"); row != null }
        Suite.tap(row!!)
        val detail = ChatSuitePages.started()
        waitFor { "明天下午来办公室一趟" in ProgramStart.texts(detail.window.decorView) }

        val titleBar = Suite.find<KCommonTitleBarView>(detail.window.decorView)!!
        titleBar.onActionButton1ClickListener!!.onClick(0, titleBar)
        fun sheets(f: List<Fragment>): List<Fragment> = f + f.flatMap { sheets(it.childFragmentManager.fragments) }
        var sheet: WBottomSheetDialogFragment? = null
        waitFor { sheet = sheets(detail.supportFragmentManager.fragments).filterIsInstance<WBottomSheetDialogFragment>().firstOrNull(); sheet?.view != null }
        // its row as the sheet's tap calls it
        sheet!!.items.first { it.text == "删除" }.let { it.onClickListener.onClick(sheet, it.which) }
        waitFor { get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!.none { it.id == 800001L } }
        waitFor { ChatSuitePages.rowWith(favourites.window.decorView, "明天下午来办公室一趟") == null }
    }
}
