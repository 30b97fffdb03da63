package com.velberia.kim.sdk.collect.collection.extension

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.sdk.collect.SdkCollectService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A collected message's detail page (C3): the 'more' menu that KCollectMsgApplication binds for the favourites'
 * detail offers copy, forward and remove; remove takes it out of the favourites on the local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KECollectMessageDetailImplTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun <T> get(call: () -> WResult<T>): T =
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()

    @Test
    fun aCollectedMessagesMenuRemovesItFromTheFavourites() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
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
