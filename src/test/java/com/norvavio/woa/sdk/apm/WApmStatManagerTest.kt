package com.norvavio.woa.sdk.apm

import com.norvavio.stat.RecordingStatApi
import com.norvavio.woa.sdk.apm.WApmStatManager.SceneType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Scene timing: a scene's end reports its span once as a perf_timing event to the stat back ends; a limited
 * scene started again within the hour keeps its first start and reports once.
 */
@RunWith(RobolectricTestRunner::class)
class WApmStatManagerTest {

    private fun timings(scene: SceneType) = RecordingStatApi.calls.filter { it.startsWith("event perf_timing ") && "task_name=${scene.sceneName}" in it }

    @Test
    fun aSceneEndReportsItsSpanOnce() {
        WApmStatManager.sceneStart(SceneType.CLICK_ME_TABLE)
        WApmStatManager.sceneEnd(SceneType.CLICK_ME_TABLE)
        WApmStatManager.sceneEnd(SceneType.CLICK_ME_TABLE)
        val reported = timings(SceneType.CLICK_ME_TABLE)
        assertEquals(1, reported.size)
        val start = Regex("start_ms_stamp=(\\d+)").find(reported[0])!!.groupValues[1].toLong()
        val end = Regex("end_ms_stamp=(\\d+)").find(reported[0])!!.groupValues[1].toLong()
        assertEquals(true, end >= start)

        WApmStatManager.sceneStartWithLimit(SceneType.HOT_START)
        val first = WApmStatManager.sceneStartCache[SceneType.HOT_START.sceneName]
        Thread.sleep(5)
        WApmStatManager.sceneStartWithLimit(SceneType.HOT_START)
        assertEquals(first, WApmStatManager.sceneStartCache[SceneType.HOT_START.sceneName])
        WApmStatManager.sceneEndWithLimit(SceneType.HOT_START)
        WApmStatManager.sceneEndWithLimit(SceneType.HOT_START)
        assertEquals(1, timings(SceneType.HOT_START).size)
    }
}
