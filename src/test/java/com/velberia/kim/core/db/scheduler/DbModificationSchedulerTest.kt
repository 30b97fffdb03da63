/*
 * Checks DbModificationScheduler's queue order and its behaviour after a failing task, both
 * observed on the scheduler's own thread. startScheduler posts probe tasks until one runs on that
 * thread. The order test blocks the loop with a gate task, queues normal, urgent and
 * front-of-urgent tasks, then opens the gate. The failure test checks that an awaited task that
 * throws still returns, and that the next task runs on the scheduler thread.
 */
package com.velberia.kim.core.db.scheduler

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbModificationSchedulerTest {

    private lateinit var scheduler: DbModificationScheduler

    @Before
    fun startScheduler() {
        DbModificationScheduler.startInstance()
        scheduler = DbModificationScheduler.getInstance()
        // Until the loop runs, posts go to the disk-write pool: wait until a task runs on the
        // scheduler thread itself.
        var ranOn: Thread? = null
        // Up to 4000 probes, 5 ms apart, which is at least 20 s of sleeping before giving up.
        repeat(4000) { // the scheduler thread may start its loop late on a loaded machine
            scheduler.postAwait("probe") { ranOn = Thread.currentThread() }
            // The scheduler is itself the thread, so identity with the current thread proves the
            // loop is running.
            if (ranOn === scheduler) return
            Thread.sleep(5)
        }
        assertSame(scheduler, ranOn)
    }

    @Test
    fun urgentTasksRunBeforeNormalOnesAndFrontPostsFirst() {
        val order = Collections.synchronizedList(mutableListOf<String>())
        val gate = CountDownLatch(1)
        val gated = CountDownLatch(1)
        // The gate task signals that the loop has reached it, then blocks it for up to 20 s.
        scheduler.post("gate") { gated.countDown(); gate.await(20, TimeUnit.SECONDS) }
        gated.await(20, TimeUnit.SECONDS) // the loop is held before the others are posted

        scheduler.post("normal") { order.add("normal") }
        scheduler.postToUrgentQueue("urgent1") { order.add("urgent1") }
        scheduler.postToUrgentQueue("urgent2") { order.add("urgent2") }
        scheduler.postAtFrontOfUrgentQueue("front") { order.add("front") }
        gate.countDown()
        // postAwait returns only after "end" has run, so the list is complete when checked.
        scheduler.postAwait("end") { order.add("end") }

        assertEquals(listOf("front", "urgent1", "urgent2", "normal", "end"), order)
    }

    @Test
    fun aFailingTaskReleasesTheWaiterAndTheLoopGoesOn() {
        // Reaching the next line shows the waiter was released even though the task threw.
        scheduler.postToUrgentQueueAwait("fails") { throw IllegalStateException("db write failed") }

        var ranOn: Thread? = null
        scheduler.postAwait("after") { ranOn = Thread.currentThread() }
        assertSame(scheduler, ranOn)
    }
}
