/*
 * Initializes push through PushSDKInit and checks two paths. The first is foreground and
 * background changes, which drive whatever PushApi is current. The second is the token broadcast
 * sent by MessageProcessor, which a PushEventReceiver turns back into a PushToken.
 * RecordingPushApi records lifecycle calls in order, and it is installed by assigning
 * PushManager.mPushApi directly after init.
 */
package com.norvavio.woa.sdk.push.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.push.PushEventReceiver
import com.norvavio.woa.sdk.push.PushManager
import com.norvavio.woa.sdk.push.PushToken
import com.norvavio.woa.sdk.push.RemotePushMessage
import com.norvavio.woa.sdk.push.api.PushApi
import com.norvavio.woa.sdk.push.utils.MessageProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Kit push: the vendor push is not available here, so no push api replaces the empty one; in the foreground push is off, in the background on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushSDKInitTest {

    /**
     * Records each call's name in order, so the tests can compare the exact sequence of clean,
     * pause and resume.
     */
    private class RecordingPushApi : PushApi() {
        val calls = mutableListOf<String>()
        override fun init(context: Context) = true
        override fun pausePush(context: Context) { calls += "pause" }
        override fun resumePush(context: Context) { calls += "resume" }
        override fun cleanNotifications(context: Context) { calls += "clean" }
    }

    @Test
    fun vendorPushIsNotAvailableAndForegroundTurnsPushOff() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PushSDKInit.init(app)
        assertTrue(PushManager.isEmptyPushApi())

        val api = RecordingPushApi()
        // Installed after init and before any activity starts, so the recorder sees every call
        // made as the activity comes up.
        PushManager.mPushApi = api
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // Bringing one activity to the foreground first cleans notifications, then pauses push.
        assertEquals(listOf("clean", "pause"), api.calls)
        // Once the only activity stops, the app is in the background and push is resumed, with no
        // other call added.
        activity.pause().stop()
        assertEquals(listOf("clean", "pause", "resume"), api.calls)
    }

    @Test
    fun tokenBroadcastReachesThePushEventReceiver() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val tokens = mutableListOf<PushToken>()
        val receiver = object : PushEventReceiver() {
            override fun onReceivedToken(token: PushToken) { tokens += token }
            override fun onReceivedMessage(message: RemotePushMessage) {}
        }
        MessageProcessor.sendTokenMessage(app, "huawei", "t-1")
        // Exactly one broadcast is expected; single() fails if there are none or several.
        val sent: Intent = shadowOf(app).broadcastIntents.single()
        // The broadcast is handed to the receiver by hand, and it should call onReceivedToken with
        // token t-1.
        receiver.onReceive(app, sent)
        assertEquals("t-1", tokens.single().token)
    }
}
