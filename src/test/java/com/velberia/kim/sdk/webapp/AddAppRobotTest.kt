package com.velberia.kim.sdk.webapp

import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonArray
import com.velberia.kim.kit.group.ui.robot.KIMAddRobotTabActivity
import com.velberia.kim.kit.group.ui.robot.KIMRobotListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.Router
import com.velberia.kim.sdk.webapp.FromTheStart.shownWith
import com.velberia.kim.sdk.webapp.FromTheStart.started
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotActivity
import com.velberia.kim.sdk.workbench.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Adding an app's robot to a group from the program's start, on a seed whose groups have no robots yet: in the group's
 * settings, 群机器人, then 添加, the robots' tab, an app's robot (教务通知) and its page's add button add it to the group and
 * open the group's chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AddAppRobotTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedOfItsOwn() = ProgramStart.useLocalServer(FromTheStart.seed { it.add("chatRobots", JsonArray()) })
    }

    @Test
    fun anAppsRobotIsAddedToTheGroupWhoseChatOpens() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务处工作群")
        shownWith(FromTheStart.settingsOf(chat).window.decorView, "群机器人").performClick()
        shownWith(started(KIMRobotListActivity::class.java).window.decorView, "添加").performClick()
        val robots = started(KIMAddRobotTabActivity::class.java)
        shownWith(robots.window.decorView, "机器人").performClick()
        shownWith(robots.window.decorView, "教务通知").performClick()
        started(KIMAddAppRobotActivity::class.java).findViewById<android.view.View>(R.id.btn_add).performClick()
        val opened = started(KIMMessageListActivity::class.java)
        assertEquals("502", opened.intent.getBundleExtra(Router.EXTRA_DATA)!!.getString("chatId"))
        assertEquals("已添加机器人", ShadowToast.getTextOfLatestToast())
    }
}
