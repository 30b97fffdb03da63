/*
 * Checks that when the block given to CoroutinesUtil.doFlow throws, the error reaches the
 * collecting coroutine's CoroutineExceptionHandler exactly once.
 */
package com.velberia.kim.kit.userinfo.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CoroutinesUtilTest {

    @Test
    fun anErrorNoCallbackTakesReachesTheCollectorsHandlerOnce() {
        val handled = mutableListOf<Throwable>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch(CoroutineExceptionHandler { _, e -> handled.add(e) }) {
            CoroutinesUtil.doFlow<String>({ throw IllegalStateException("查询失败") }).collect {}
        }
        // join returns only once the launched job has finished failing.
        runBlocking { job.join() }
        assertEquals(1, handled.size)
    }
}
