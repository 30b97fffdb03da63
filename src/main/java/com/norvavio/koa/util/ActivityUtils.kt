/*
 * Activity helpers that find the Activity behind a Context or View and switch an Activity's window
 * to and from translucent. From API 30 on, the public setTranslucent is used. Below API 30, hidden
 * Activity methods are called through reflection, with a dynamic proxy implementing the hidden
 * listener interface. onConverted runs when the platform reports the conversion complete, or at
 * once on the API 30 path or when reflection fails.
 */
package com.norvavio.koa.util

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.lib.wlog.WLog
import java.lang.reflect.Proxy

object ActivityUtils {

    private const val TAG = "ActivityUtils"

    /**
     * 沿 ContextWrapper 链找到 Activity，找不到时返回 null
     */
    @JvmStatic
    fun getActivityFromContext(context: Context?): Activity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is Activity) {
                return ctx
            }
            // A Context that is neither an Activity nor a ContextWrapper ends the walk with null,
            // and so does a wrapper whose chain never reaches an Activity.
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic
    fun getAppCompatActivityFromView(view: View): AppCompatActivity? {
        // Null also when the Activity found is not an AppCompatActivity.
        return getActivityFromContext(view.context) as? AppCompatActivity
    }

    /**
     * 把 Activity 窗口转为半透明，使动画时能看到下面的页面；转换后执行 onConverted
     */
    @JvmStatic
    fun convertActivityToTranslucent(activity: Activity, onConverted: Runnable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true)
            // Here the callback runs straight after the call, without waiting for the window to
            // change.
            onConverted?.run()
        } else {
            try {
                val listenerClass = Class.forName("android.app.Activity\$TranslucentConversionListener")
                // The proxy answers hashCode, equals and toString itself, because returning null
                // for them would fail where an int, a boolean or a String is expected.
                val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, m, args ->
                    when (m.name) {
                        "onTranslucentConversionComplete" -> {
                            onConverted?.run()
                            null
                        }
                        "hashCode" -> System.identityHashCode(proxy)
                        "equals" -> proxy === args?.getOrNull(0)
                        "toString" -> listenerClass.name
                        else -> null
                    }
                }
                val method = Activity::class.java.getDeclaredMethod(
                    "convertToTranslucent", listenerClass, ActivityOptions::class.java
                )
                method.isAccessible = true
                // The ActivityOptions argument is passed as null.
                method.invoke(activity, listener, null)
            } catch (e: Exception) {
                WLog.log(TAG, "convertActivityToTranslucent fail:${e.message}")
                // On failure the callback still runs, so a caller waiting on it is not left
                // hanging.
                onConverted?.run()
            }
        }
    }

    @JvmStatic
    fun convertActivityFromTranslucent(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false)
        } else {
            try {
                val method = Activity::class.java.getDeclaredMethod("convertFromTranslucent")
                method.isAccessible = true
                // Failures are only logged; the window stays as it was.
                method.invoke(activity)
            } catch (e: Exception) {
                WLog.log(TAG, "convertActivityFromTranslucent fail:${e.message}")
            }
        }
    }
}
