/*
 * Sends every statistics call to each StatApi implementation that ServiceLoader finds, so with
 * none registered each call does nothing. init must come first with a non-empty key. It
 * initialises each backend once and registers activity callbacks that report resume and pause by
 * class name and refresh the three-column parameter whenever an activity is created. Events go to
 * each backend and, when at least one exists, also to the acceptance-testing check, which gets the
 * application kept from init. A separate in-memory source map stores pairs per event name for
 * later lookup with getSource.
 */
package com.norvavio.stat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Pair
import com.norvavio.stat.StatConst.Companion.STAT_APP_PARAMS_KEY_IS_3COLUMN
import com.norvavio.stat.debug.AcceptanceTesting
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import java.util.ServiceLoader

class StatManager {
    /**
     * Set only after a successful init. It stays false when init returns early on an empty key, so
     * a later call with a real key still runs.
     */
    var isInited = false
        private set
    /**
     * Null until init is first called, and assigned before the init guard, so even a skipped init
     * records the application later passed to the acceptance-testing calls.
     */
    private var mApp: Application? = null

    /** source map*/
    private val source: MutableMap<String, MutableMap<String, Pair<String, String>>> = HashMap()

    /**
     * Resolved on first access, which can be any method here, not only init; the list does not
     * change after that.
     */
    private val apiImpls: List<StatApi> by lazy {
        ServiceLoader.load(StatApi::class.java).toList()
    }

    companion object {
        private const val SIMPLE_EVENT_KEY = "value"
        /**
         * Single instance created with the companion and returned by instance() to every caller.
         */
        private val sInstance: StatManager = StatManager()

        @JvmStatic
        fun instance(): StatManager {
            return sInstance
        }
    }

    /**
     * @param key appKey，若为空，初始化将不进行
     */
    fun init(
        app: Application, key: String,
        channel: String, accountId: String?,
        statAppParams: Map<String?, String?>?,
    ) {
        mApp = app
        // The guard keeps backends from being initialised twice and lifecycle callbacks from being
        // registered twice.
        if (isInited || key.isEmpty()) return
        for (api in apiImpls) {
            api.init(app, key, channel, accountId, statAppParams)
        }

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
                // Not small size means three columns, which updateIs3Column sends as "1",
                // otherwise "0".
                val is3Column = !WMultiScreenUtil.isSmallSize(activity)
                updateIs3Column(is3Column)
            }

            override fun onActivityResumed(activity: Activity) {
                for (api in apiImpls) {
                    api.onActivityResume(activity.javaClass.name)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                for (api in apiImpls) {
                    api.onActivityPause(activity.javaClass.name)
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {}
        })

        isInited = true
    }

    fun enableForTest(enable: Boolean) {
        AcceptanceTesting.enableTest = enable
    }

    fun updateAccountId(id: String?) {
        for (api in apiImpls) {
            api.updateAccountId(id)
        }
    }

    fun updateAppParams(statAppParams: Map<String?, String?>?) {
        for (api in apiImpls) {
            api.updateAppParams(statAppParams)
        }
    }

    fun updateIs3Column(is3Column: Boolean) {
        for (api in apiImpls) {
            // Example: true sends _is3column = "1" to each backend, false sends "0".
            api.updateAppParam(STAT_APP_PARAMS_KEY_IS_3COLUMN, if (is3Column) "1" else "0")
        }
    }

    fun startCollection() {
        for (api in apiImpls) {
            api.startCollection()
        }
    }

    fun stopCollection() {
        for (api in apiImpls) {
            api.stopCollection()
        }
    }

    /**
     * 埋点（使用默认"value"作为key）
     *
     * @param eventName 所需称中定义的ID
     * @param value     填写eventName所定义的变量
     */
    fun event(eventName: String, value: String?) {
        // Example: event("share", "x") becomes event("share", "value", "x").
        event(eventName, SIMPLE_EVENT_KEY, value)
    }

    /**
     * 事件统计(参数限制为一个)
     *
     * @param eventName 所需称中定义的ID
     * @param key       填写value所代表的意义
     * @param value     填写eventName所定义的变量
     */
    fun event(
        eventName: String, key: String,
        value: String?
    ) {
        for (api in apiImpls) {
            api.event(eventName, key, value)
        }

        // The acceptance check runs only when a backend exists, and only after all backends have
        // received the event.
        if (apiImpls.isNotEmpty()) {
            AcceptanceTesting.throwWokInDebug(mApp, eventName, key, value)
        }
    }

    /**
     * @param eventName 事件名称
     * @param params    键值对参数
     */
    fun event(
        eventName: String,
        params: Map<String, Any?>?
    ) {
        for (api in apiImpls) {
            api.event(eventName, params)
        }

        if (apiImpls.isNotEmpty()) {
            // Values are turned into strings for the check, and a null value becomes the text
            // "null", so {n=3, x=null} arrives as {n="3", x="null"}.
            AcceptanceTesting.throwWokInDebug(
                mApp, eventName,
                params?.mapValues { it.value.toString() }
            )
        }
    }

    /**
     * source map 埋点, 需要调用 [.event] 打点到业务方
     *
     * @param eventName 事件
     * @param value     的key为value的触发点；pair的first为key,second为value
     */
    fun source(eventName: String, value: Pair<String, String>?) {
        // Reuses the event's existing inner map or starts a new one; storing it back below is what
        // keeps a newly created map.
        val map = if (source.containsKey(eventName)) {
            source[eventName]!!
        } else {
            HashMap()
        }
        // Keyed by the pair's first element, so a later pair with the same first replaces the
        // earlier one. Callers must pass a non-null pair.
        map[value!!.first] = value
        source[eventName] = map
    }

    /**
     * source map 获取 value
     *
     * @param eventName 事件
     * @param valueName value的key
     * @return 触发点
     */
    fun getSource(eventName: String, valueName: String): String {
        // Example: after source("e", Pair("from", "push")), getSource("e", "from") returns "push";
        // an unknown event or key returns an empty string.
        val map = source[eventName]
        if (map != null) {
            val v = map[valueName]
            if (v != null) {
                return v.second
            }
        }
        return ""
    }
}
