/*
 * Creates objects from a comma-, semicolon- or whitespace-separated list of class names held in a
 * string resource. getClassNames reads and splits the text, newInstances calls each class's
 * no-argument constructor, and getBoneOfMeat keeps only the results that are of type T. A missing
 * resource or a class that cannot be created is logged and skipped.
 */
package com.norvavio.woa.lib.meatframe

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import com.norvavio.woa.lib.wlog.WLog

/**
 * 从字符串资源读出类名列表（逗号、分号或空白分隔）并逐个用无参构造方法实例化。
 * 资源不存在、类找不到或不是 T 的类会被跳过并记录日志。
 */
object BodyCT {

    private const val TAG = "BodyCT"

    inline fun <reified T> getBoneOfMeat(context: Context, @StringRes resId: Int): List<T> {
        // Every listed class is constructed before filtering, so a class that is not a T still
        // runs its constructor and is then dropped without a log line.
        return newInstances(getClassNames(context, resId)).filterIsInstance<T>()
    }

    fun getClassNames(context: Context, @StringRes resId: Int): List<String> {
        val text = try {
            context.getString(resId)
        } catch (e: Resources.NotFoundException) {
            WLog.logError(TAG, "resource $resId not found")
            return emptyList()
        }
        // "a.B, c.D;a.B" becomes [a.B, c.D]; empty pieces from repeated separators are removed,
        // and distinct keeps the first occurrence of each name in order.
        return text.split(',', ';', ' ', '\n', '\t', '\r').map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    }

    fun newInstances(classNames: List<String>): List<Any> {
        return classNames.mapNotNull { name ->
            try {
                // Catching Throwable covers a missing class, a missing or inaccessible no-argument
                // constructor, a throwing constructor and a failing static initializer, and each
                // one just drops that name.
                Class.forName(name).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                WLog.logError(TAG, "cannot create $name: $e")
                null
            }
        }
    }
}
