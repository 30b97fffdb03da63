package com.velberia.kim.sdk.webapp

import android.view.View
import android.widget.TextView
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutActivity
import com.velberia.kim.sdk.workbench.R
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An app's robot chat from the program's start, on a seed with zhangsan's chat with the robot of the app jwc (教务通知),
 * which has menus and no home page: the chat's input panel shows the app's menus (a tap on 本周通知 sends it and the
 * robot answers), and the robot's avatar opens the app's about page, with no entry to open the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RobotChatTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedOfItsOwn() = ProgramStart.useLocalServer(FromTheStart.seed {
            it.getAsJsonArray("chats").add(JsonParser.parseString("""{"id": 520, "type": 3, "name": "教务通知", "members": ["zhangsan", "720003"],
                "ctime": 1765900000000, "latestSeq": 1765900000000000000, "version": 3, "reads": {}, "customData": {"custom_type": "app", "appid": "jwc"}}"""))
            it.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id": 520, "msg_id": 905201, "seq": 1765900000000000000, "pos": 1,
                "ctime": 1765900000000, "sender": "720003", "msg_type": "kim-text", "cid": "seed-5201", "text_msg": {"text": "欢迎使用教务通知"}}"""))
        })
    }

    @Test
    fun theRobotChatShowsTheAppsMenusAndItsAboutPage() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务通知")
        FromTheStart.shownWith(chat.window.decorView, "本周通知")
        FromTheStart.shownWith(chat.window.decorView, "教务链接")
        FromTheStart.shownWith(chat.window.decorView, "本周通知").performClick()
        FromTheStart.shownWith(chat.window.decorView, "本周教务通知：第16周周三下午停课，开展教研活动。")

        var row: View = FromTheStart.shownWith(chat.window.decorView, "欢迎使用教务通知")
        while (row !is KBaseMessageItemView) row = row.parent as View
        row.getChildAt(0).performClick() // the sender's avatar
        val about = FromTheStart.started(KIMAppAboutActivity::class.java)
        FromTheStart.waitFor { about.findViewById<TextView>(R.id.tv_name)?.text == "教务通知" }
        assertFalse(about.findViewById<View>(R.id.tv_open_app).isShown)
    }
}
