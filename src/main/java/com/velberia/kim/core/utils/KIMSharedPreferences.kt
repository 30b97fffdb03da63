/*
 * Opens the application's private preference files by name; both functions give the same result
 * and need KIMAppRuntime to already hold the application.
 */
package com.velberia.kim.core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SDK 的 SharedPreferences 入口，按文件名取应用私有的偏好文件。
 */
object KIMSharedPreferences {

    @JvmStatic
    fun getSharedPreferences(name: String): SharedPreferences {
        return KIMAppRuntime.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getInstance(name: String): SharedPreferences {
        return getSharedPreferences(name)
    }
}
