/*
 * Runs a MsgReadStatusPendingTask three times with a chat id that cannot be parsed as a number, so
 * every run fails. It checks that the wrapped IResultCallback gets an error after each run,
 * counting the errors through a semaphore.
 */
package com.velberia.kim.core.client.pending.tasks

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.client.InnerCommonCallback
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A queued read-status update that keeps failing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MsgReadStatusPendingTaskTest {

    @Test
    fun theCallerIsToldOfTheThirdAndFinalFailure() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        // Starts with zero permits. Each onError adds one and each loop pass takes one, so a
        // missing report makes tryAcquire time out.
        val errors = Semaphore(0)
        // a chat id that is not a number fails every time
        val task = MsgReadStatusPendingTask().putExtra("chatId", "chat").putExtra("assumerId", "")
            .putExtra("msgIdList", listOf("9"))
            .putExtra("callback", InnerCommonCallback(object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {}
                override fun onError(error: ErrorCode) = errors.release()
            }, ""))

        // Three executions. Each one polls for up to 5 s until the task state is failed or
        // invalid, then checks for its error.
        repeat(3) {
            task.execute()
            val end = System.currentTimeMillis() + 5000
            // Reaching failed or invalid ends the wait. If neither is reached within 5 s, the loop
            // still moves on to the error check.
            while (task.getState() != AbsPendingTask.STATE_FAILED && task.getState() != AbsPendingTask.STATE_INVALID &&
                System.currentTimeMillis() < end) Thread.sleep(10)
            // Waits up to 5 s more for this run's error, and the message names which run's report
            // was missing.
            assertTrue("failure ${it + 1} not reported", errors.tryAcquire(5, TimeUnit.SECONDS))
        }
    }
}
