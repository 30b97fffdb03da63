/*
 * Totals today's steps from a system step content provider on devices that support it.
 * isStepSupported looks up a static feature flag by reflection, and getStepImpl only queries when
 * that flag is true. getStep asks for rows whose begin time is later than the value
 * WTimeUtil.getFirstMomentOfDay gives for now. getAllSteps then adds up the steps column of those
 * rows. On errors it returns -1 and never throws.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.xiaomi

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.utils.WTimeUtil
import com.norvavio.woa.lib.wlog.WLog

class XiaomiStepImpl {
    /**
     * Column order matters here, because getAllSteps reads the steps by index 4, which is STEPS.
     */
    var projection = arrayOf(ID, BEGIN_TIME, END_TIME, MODE, STEPS)

    fun getStep(activity: FragmentActivity): Int {
        val startTime = WTimeUtil.getFirstMomentOfDay(System.currentTimeMillis())
            .toString() //系统时间戳：单位 ms(毫秒)
        val selectionArgs = arrayOf(startTime)
        return try {
            val resolver: ContentResolver = activity.contentResolver
            // The selection "_begin_time>?" is bound to startTime as a string argument.
            getAllSteps(resolver, "${BEGIN_TIME}>?", selectionArgs)
        } catch (e: Exception) {
            WLog.log(TAG, e.message)
            -1
        }
    }

    fun getAllSteps(
        resolver: ContentResolver,
        selection: String?,
        args: Array<String>?
    ): Int {
        val cursor: Cursor? = resolver.query(
            CONTENT_URI,
            projection,
            selection,
            args,
            DEFAULT_SORT_ORDER
        )
        // A null cursor from the resolver gives -1, while an empty result gives 0.
        if (cursor == null) {
            return -1
        }
        var total = 0
        if (cursor.moveToFirst()) {
            do {
                // Adds up the steps of every matching row; rows with 120 and 300 steps give 420.
                total += cursor.getInt(4)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return total
    }

    fun isStepSupported(): Boolean {
        return getBoolean(METHOD_STEP, false)
    }

    /**
     * Calls the static getBoolean(String, boolean) by reflection, which is why invoke gets a null
     * receiver. If the class or method is missing, or anything else throws, defaultValue is
     * returned, so isStepSupported reports false.
     */
    fun getBoolean(name: String, defaultValue: Boolean): Boolean {
        return try {
            val clz = Class.forName(CLZ_FEATURE)
            val m = clz.getMethod(
                METHOD_GET_BOOLEAN,
                String::class.java,
                Boolean::class.javaPrimitiveType
            )
            m.invoke(null, name, defaultValue) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    companion object {
        private const val TAG = "XiaomiStepImpl"
        private const val CLZ_FEATURE = "miui.util.FeatureParser"

        private const val METHOD_GET_BOOLEAN = "getBoolean"
        private const val METHOD_STEP = "support_steps_provider"

        const val AUTHORITY = "com.miui.providers.steps"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/item")
        const val ID = "_id"
        const val BEGIN_TIME = "_begin_time" //步数计算开始时间
        const val END_TIME = "_end_time" //步数计算结束时间
        const val MODE = "_mode"
        const val STEPS = "_steps" //步数
        const val DEFAULT_SORT_ORDER = "_id asc" //默认排列
    }
}
