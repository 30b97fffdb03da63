/*
 * Measures how long named scenes take. A start call stores the current time per scene name, and a
 * matching end call sends a perf_timing event with the task name and the start and end
 * milliseconds through StatManager. The limited variants share the start-time map with the plain
 * pair, accept a new start only after an hour has passed and report once per accepted start. Each
 * scene method and the monitor start are synchronized on the object.
 */
package com.norvavio.woa.sdk.apm

import android.text.TextUtils
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.memory.StatMemoryMonitorLogic

object WApmStatManager {
    private const val TAG = "WAPM-WApmStatManager"

    private const val END_TIME = "end_ms_stamp"

    private const val START_TIME = "start_ms_stamp"

    private const val TASK_NAME = "task_name"

    private const val PERFORMANCE_TIMING = "perf_timing"

    @Volatile
    var sceneStartCache: MutableMap<String, Long> = LinkedHashMap()
        private set

    @Volatile
    private var sceneStartLimitedCache: MutableMap<String, Boolean> = LinkedHashMap()

    private val statMemoryMonitorLogic: StatMemoryMonitorLogic by lazy { StatMemoryMonitorLogic() }

    @Volatile
    private var isMemoryMonitorStart = false

    /**
     * sceneName is the key in both caches and the task_name sent with the event.
     */
    sealed class SceneType(val sceneName: String) {
        object LOGIN : SceneType("test_a_login")

        object COLD_START : SceneType("test_b_cold_start")

        object HOT_START : SceneType("test_c_hot_start")

        object CHAT_LIST_SHOW : SceneType("test_d_chat_list_show")

        object MSG_LIST_SHOW : SceneType("test_e_msg_list_show")

        object CLICK_PUSH : SceneType("test_f_click_push")

        object CLICK_IMAGE : SceneType("test_g_click_image")

        object MIX_MSG_LIST_SHOW : SceneType("test_h_mix_msg_list_show")

        object MIX_MSG_IMAGE_SHOW : SceneType("test_i_mix_msg_image_show")

        object CHAT_SEND_TEXT : SceneType("test_j_chat_send_text")

        object CLICK_ME_TABLE : SceneType("test_k_click_me_table")

        object CLICK_DOC_TABLE : SceneType("test_l_click_doc_table")

        object CONNECT_NEW_MSG_SHOW : SceneType("test_m_connect_new_msg_show")

        object CLICK_WORKTABLE : SceneType("test_s_click_worktable")

        override fun toString(): String {
            return sceneName
        }
    }

    /**
     * 场景开始
     * 如：sceneStart(SceneType.COLD_START)
     */
    @Synchronized
    fun sceneStart(vararg sceneTypes: SceneType) {
        for (sceneType in sceneTypes) {
            WLog.debugLog(TAG, "sceneStart -> $sceneType")
            // A second start before sceneEnd overwrites the first, so the later time wins.
            sceneStartCache[sceneType.sceneName] = System.currentTimeMillis()
        }
    }

    /**
     * 场景结束
     * 如：sceneEnd(SceneType.COLD_START)
     */
    @Synchronized
    fun sceneEnd(vararg sceneTypes: SceneType) {
        for (sceneType in sceneTypes) {
            WLog.debugLog(TAG, "sceneEnd -> $sceneType")
            val eventName = sceneType.sceneName
            if (TextUtils.isEmpty(eventName)) {
                continue
            }
            val eventStartTime = sceneStartCache[eventName]
            if (eventStartTime != null) {
                val endTime = System.currentTimeMillis()
                // A start later than now, such as after a clock change, sends nothing and leaves
                // its entry in place.
                if (eventStartTime <= endTime) {
                    val map: MutableMap<String, Any?> = mapOf(
                        TASK_NAME to eventName,
                        START_TIME to eventStartTime,
                        END_TIME to endTime
                    ) as MutableMap<String, Any?>
                    StatManager.instance().event(PERFORMANCE_TIMING, map)
                    // With the entry removed, a repeated sceneEnd without a new start sends
                    // nothing.
                    sceneStartCache.remove(eventName)
                }
            }
        }
    }

    /**
     * 场景开始(带1小时时间限制)
     * 如某场景1小时内多次调用，则只有第一次有效
     * 如：sceneStartWithLimit(SceneType.COLD_START)
     */
    @Synchronized
    fun sceneStartWithLimit(vararg sceneTypes: SceneType) {
        for (sceneType in sceneTypes) {
            WLog.debugLog(TAG, "sceneStartWithLimit -> $sceneType")
            val eventName = sceneType.sceneName
            // A missing entry counts as 0, so the first call for a scene passes the hour check.
            val eventStartTime = sceneStartCache[eventName] ?: 0L
            val nowTime = System.currentTimeMillis()
            // Example: a start at 1,000,000 blocks a call at 2,000,000 because the difference is
            // 1,000,000, below 3,600,000. A call at 4,600,000 is accepted.
            if (nowTime - eventStartTime >= PERFORMANCE_PERIOD) {
                sceneStartCache[eventName] = nowTime
                sceneStartLimitedCache[eventName] = true
            }
        }
    }

    /**
     * 场景结束(与sceneStartWithLimit配合使用)
     * 如：sceneEndWithLimit(SceneType.COLD_START)
     */
    @Synchronized
    fun sceneEndWithLimit(vararg sceneTypes: SceneType) {
        for (sceneType in sceneTypes) {
            val eventName = sceneType.sceneName
            if (TextUtils.isEmpty(eventName) || sceneStartLimitedCache[eventName] != true) {
                continue
            }
            WLog.debugLog(TAG, "sceneEndWithLimit -> $sceneType")
            val eventStartTime = sceneStartCache[eventName]
            if (eventStartTime != null) {
                val endTime = System.currentTimeMillis()
                if (eventStartTime <= endTime) {
                    val map: MutableMap<String, Any> = mapOf(
                        TASK_NAME to eventName,
                        START_TIME to eventStartTime,
                        END_TIME to endTime
                    ) as MutableMap<String, Any>
                    StatManager.instance().event(PERFORMANCE_TIMING, map)
                    // Only the flag is cleared and the start time is kept, so the next limited
                    // start still measures its hour from this time.
                    sceneStartLimitedCache[eventName] = false
                }
            }
        }
    }

    @Synchronized
    fun startMemoryMonitor() {
        // This guard makes repeated calls, including one from each WApm.init, do nothing.
        if (isMemoryMonitorStart) {
            return
        }
        statMemoryMonitorLogic.start(RESOURCES_PERIOD.toLong())
        isMemoryMonitorStart = true
    }

    /**
     * One hour in milliseconds, compared against differences of System.currentTimeMillis.
     */
    private const val PERFORMANCE_PERIOD = 3600000

    /**
     * Works out to 300000 and is passed to the stat memory logic as a Long.
     */
    private const val RESOURCES_PERIOD = 5 * 60000
}
