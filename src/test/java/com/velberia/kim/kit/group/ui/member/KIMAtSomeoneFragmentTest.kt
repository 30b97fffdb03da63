package com.velberia.kim.kit.group.ui.member

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.sdk.webapp.FromTheStart
import com.norvavio.woa.lib.wui.widget.SearchBarView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The '@' member page of chat 502 on the local server, searched by a member's name. */
@RunWith(RobolectricTestRunner::class)
class KIMAtSomeoneFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aFinishedMemberSearchFillsTheResultListOnlyOnTheMainThread() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)!!
            .atSomeOne(chat, "", "502", 20, "", object : KIMISdkChatSettingService.AtSomeoneCallback {
                override fun onResult(result: AtSomeoneResult) {}
            })
        val page = FromTheStart.started(KIMAtSomeoneActivity::class.java)
        val input = page.findViewById<SearchBarView>(R.id.search_bar).getSearchInput()!!
        val results = page.findViewById<RecyclerView>(R.id.search_result)
        // an empty keyword hides the results only once the pinyin index is ready
        waitFor { input.setText(""); results.visibility == View.GONE }
        input.setText("李")
        Thread.sleep(500) // the search ends on its worker while the main thread runs nothing
        assertEquals(0, results.adapter!!.itemCount)
        waitFor { results.adapter!!.itemCount > 0 }
    }
}
