/*
 * Seeds the local server with a robot, a chat with it and one message it sent, then walks a user's
 * path. The user opens the chat, taps the robot's avatar in the message row, taps 设置 on the about
 * page and waits for the scope list to fill. Each step waits on what the previous one starts,
 * since the pages load from the server.
 */
package com.velberia.kim.sdk.webapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutActivity
import com.velberia.kim.sdk.workbench.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An app's authorised scopes from the program's start: zhangsan's chat with the robot of the app 成绩查询
 * (grades); the robot's avatar opens the app's about page, its 设置 the scope page, whose list shows the app's scopes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ScopeListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedOfItsOwn() = ProgramStart.useLocalServer(FromTheStart.seed {
            // The robot is tied to the app by app_id grades, and the chat's customData appid names
            // the same app.
            it.getAsJsonArray("robots").add(JsonParser.parseString("""{"robotid": 720009, "name": "成绩查询", "desc": "成绩通知", "type": 0,
                "app_id": "grades", "avatar": "", "creator": "教务处", "robot_status": 0}"""))
            // Members are given as strings, with the robot listed by its robotid 720009.
            it.getAsJsonArray("chats").add(JsonParser.parseString("""{"id": 520, "type": 3, "name": "成绩查询", "members": ["zhangsan", "720009"],
                "ctime": 1765900000000, "latestSeq": 1765900000000000000, "version": 3, "reads": {}, "customData": {"custom_type": "app", "appid": "grades"}}"""))
            // Sender 720009 makes this the robot's row, so the row's avatar is the robot's. The
            // message's seq equals the chat's latestSeq.
            it.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id": 520, "msg_id": 905201, "seq": 1765900000000000000, "pos": 1,
                "ctime": 1765900000000, "sender": "720009", "msg_type": "kim-text", "cid": "seed-5201", "text_msg": {"text": "欢迎使用成绩查询"}}"""))
        })
    }

    @Test
    fun theScopePageListsTheAppsScopes() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "成绩查询")
        var row: View = FromTheStart.shownWith(chat.window.decorView, "欢迎使用成绩查询")
        // Climbs from the text view to the whole message row, whose first child is the avatar.
        while (row !is KBaseMessageItemView) row = row.parent as View
        row.getChildAt(0).performClick() // the sender's avatar
        val about = FromTheStart.started(KIMAppAboutActivity::class.java)
        val setting = about.findViewById<View>(R.id.tv_setting)
        // the entry opens the scope page once the app's details have come
        FromTheStart.waitFor { setting.isShown && setting.hasOnClickListeners() }
        setting.performClick()
        val scopes = FromTheStart.started(FragmentContainerActivity::class.java).findViewById<RecyclerView>(R.id.rv_empower)
        // Waits for the adapter to hold exactly two rows before looking for one of them by its
        // text.
        FromTheStart.waitFor { (scopes.adapter?.itemCount ?: 0) == 2 }
        FromTheStart.waitFor { ChatSuitePages.rowWith(scopes, "获取你的基本信息") != null }
    }
}
