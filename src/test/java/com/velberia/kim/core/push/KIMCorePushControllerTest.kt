package com.velberia.kim.core.push

import android.content.Context
import android.os.Looper
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.login.LoginAct
import com.norvavio.woa.sdk.push.PushManager
import com.norvavio.woa.sdk.push.api.PushApi
import com.norvavio.woa.sdk.push.utils.MessageProcessor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The kit's offline push, from the program's start: KIM's start (TaskCenter's KIM.init) starts the push
 * controller's push sdk, which turns push off while a page of the app is in front, and the push sdk's token reaches the
 * controller through the manifest's PushMessageReceiver. The vendor push is a stand-in that gives no token.
 */
@RunWith(RobolectricTestRunner::class)
class KIMCorePushControllerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun kimsStartStartsThePushAndTheTokenReachesTheController() {
        val calls = mutableListOf<String>()
        PushManager.mPushApi = object : PushApi() {
            override fun init(context: Context) = true
            override fun pausePush(context: Context) { calls += "pause" }
            override fun resumePush(context: Context) { calls += "resume" }
            override fun cleanNotifications(context: Context) { calls += "clean" }
        }
        Robolectric.buildActivity(LoginAct::class.java).setup().pause().stop()
        assertEquals(listOf("clean", "pause", "resume"), calls)

        // the vendor push hands its token to the push sdk
        MessageProcessor.sendTokenMessage(RuntimeEnvironment.getApplication(), "huawei", "t-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("t-1", KIMCorePushController.instance.pushToken?.token)
    }
}
