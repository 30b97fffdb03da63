package com.velberia.kim.sdk.collect.collection.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.sdk.collect.SdkCollectService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A collected message's detail page (C3): the 'more' menu that KCollectMsgApplication binds for the favourites'
 * detail offers copy, forward and remove; remove takes it out of the favourites on the local server.
 */
@RunWith(RobolectricTestRunner::class)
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
        var collected = false
        SdkCollectService().collectMsg(502, "900003", Runnable { collected = true })
        waitFor { collected }
        val favourite = get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!.first()

        assertTrue(favourite.contentStr!!.contains("本周五下午开会"))
        val detail = KIM.getService().getMeatsOnBone(KIMExpMessageDetail::class.java).filterIsInstance<KECollectMessageDetailImpl>().single()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Fragment()
        host.supportFragmentManager.beginTransaction().add(page, "detail").commitNow()
        val message = KIMCoreMessage().apply {
            msgId = favourite.id.toString()
            chatId = favourite.chatId.toString()
            content = KIMCoreTextMessage().apply { text = "本周五下午开会" }
        }
        val menu = detail.configureMoreDialog(page, KECollectMessageDetailImpl.SOURCE_TYPE_COLLECT, message)!!
        assertEquals(listOf("复制", "转发", "删除"), menu.map { it.text })

        menu.last().onClickListener.onClick(null, 0)
        waitFor { get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!.none { it.id == favourite.id } }
    }
}
