package com.velberia.kim.kit.userinfo.ui.userdetail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ui.home.UpdateHintAct
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import cn.edu.elvevel.taskcenter.home.ChatSuitePages as Suite

/**
 * A person card's department from the program's start: 张三 taps 王五's avatar on his message in their
 * group, and on 王五's card his department, 教务处, which opens that department's members, not the company's page.
 */
@RunWith(RobolectricTestRunner::class)
class KIMUserDetailDepartmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aTappedDepartmentOpensItsMembers() {
        val chat = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        Suite.tap(ChatFromTheStart.row(chat, "900003").avatar)
        val card = ChatSuitePages.started()
        // the card shows the path without its first part (the company's top department)
        waitFor { "教务处" in ProgramStart.texts(card.window.decorView) }
        // the pages started before it (the home, its update hint) are passed over, as is an update hint started meanwhile
        generateSequence { shadowOf(card).nextStartedActivity }.toList()
        touch(Suite.withText(card, "教务处"))
        // the page that opens lists the department's members: 周八 is one, whom none of 张三's chats names
        var next: Intent? = null
        waitFor { next = shadowOf(card).nextStartedActivity; next != null && next!!.component!!.className != UpdateHintAct::class.java.name }
        @Suppress("UNCHECKED_CAST")
        val department = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        waitFor { ChatSuitePages.rowWith(department.window.decorView, "周八") != null }
    }

    /** A finger's tap on [view]: the card's department row takes a single tap from its touches, confirmed after the double-tap wait. */
    private fun touch(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
