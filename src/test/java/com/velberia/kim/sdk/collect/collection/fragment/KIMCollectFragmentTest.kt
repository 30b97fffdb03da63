package com.velberia.kim.sdk.collect.collection.fragment

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.gson.JsonParser
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KIMDateUtil
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My favourites, from the program's start: zhangsan opens his favourites from the chat suite page (the kit's
 * collect service), and the favourite he collected from lisi's message shows its text under lisi's name, beside a link
 * he collected with no source message; a favourite is dated when it was collected and names the chat it came from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class KIMCollectFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithALinkFavourite() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            // a link he collected from a web page: a favourite with no source message
            seed.getAsJsonArray("favorites").add(JsonParser.parseString("""{"owner": "zhangsan", "id": 800002, "seq": 1765760700000000000, "pos": 2,
                "ctime": 1765760700000, "chatid": 601, "sender": 10001, "type": 0, "cid": "seed-fav-2", "favorite": {},
                "content": {"text": "选课指南 https://example.edu/course", "type": "plainText"}}"""))
        })
    }

    @Test
    fun myFavouritesShowWhatICollectedAndFromWhom() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = ChatSuitePages.chatSuiteFromTheHall()
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)!!.switchToCollectListPage(suite, null)
        val favourites = ChatSuitePages.started(suite)
        waitFor { ChatSuitePages.texts(favourites.window.decorView).containsAll(listOf("明天下午来办公室一趟", "李四", "选课指南 https://example.edu/course")) }
        // the one from lisi's message is dated when it was collected and names their single chat
        waitFor { ChatSuitePages.texts(favourites.window.decorView).containsAll(listOf(KIMDateUtil.formatMsgTime(1765760600000, true), "与李四的会话")) }
    }
}
