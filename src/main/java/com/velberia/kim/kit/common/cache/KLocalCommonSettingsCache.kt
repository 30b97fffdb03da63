/*
 * Stores typed settings in SharedPreferences and tells listeners which key was written. Values go
 * in a device-wide file, or in a file for the logged-in user when followUser is true. Each write
 * fills an editor in the private update and applies it, then posts the key to listeners on the
 * main thread. Boolean, Int, Long, Float and String are handled; other types are logged and
 * skipped.
 */
package com.velberia.kim.kit.common.cache

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlin.jvm.JvmStatic

/**
 * Local settings stored either per device or per logged-in user.
 */
object KLocalCommonSettingsCache {

    private const val SP_NAME_PREFIX = "kim_local_common_setting"

    /**
     * Resolved once, when the object is first initialized, unlike the per-user file, which is
     * looked up on each use.
     */
    private val devicePreference = getDevicePreference()

    private val commonSettingUpdateListeners =
        LiveObserver<LocalCommonSettingListener>()

    private fun getDevicePreference() =
        WSharedPreferences.get(SP_NAME_PREFIX)

    /**
     * File name is the prefix, an underscore, then WMD5Util.encodeLen16 of the user id, so each
     * user gets a separate file. It is resolved on each use, so a login change uses the new
     * user's file.
     */
    private fun getUserPreference() =
        WSharedPreferences.get(
            "${SP_NAME_PREFIX}_${WMD5Util.encodeLen16(LoginDataProvider.getUserId().toString())}"
        )

    @JvmStatic
    fun contains(followUser: Boolean = false, key: String): Boolean {
        return getPreferences(followUser).contains(key)
    }

    @JvmStatic
    fun <V> update(followUser: Boolean = false, key: String, value: V) {
        // The branch follows the runtime type of value: 3 takes the Int branch and is stored with
        // putInt, while a Double such as 1.5 falls to else.
        when (value) {
            is Boolean -> update(followUser) {
                it.putBoolean(key, value)
            }
            is Int -> update(followUser) {
                it.putInt(key, value)
            }
            is Long -> update(followUser) {
                it.putLong(key, value)
            }
            is Float -> update(followUser) {
                it.putFloat(key, value)
            }
            is String -> update(followUser) {
                it.putString(key, value)
            }
            else -> {
                WLog.logError(
                    "KIMCropSettings",
                    "update local setting nosupport for $value"
                )
                // Returning here skips the listener notification, since nothing was written.
                return
            }
        }

        // Runs for every supported write, even when the stored value did not change.
        notifyCropSettingChanged(key)
    }

    @JvmStatic
    fun <V> get(followUser: Boolean = false, key: String, defValue: V): V {
        // The getter follows the runtime type of defValue, so a default of 0L reads the key with
        // getLong.
        return when (defValue) {
            is Boolean -> getPreferences(followUser).getBoolean(key, defValue) as? V ?: defValue
            is Int -> getPreferences(followUser).getInt(key, defValue) as? V ?: defValue
            is Long -> getPreferences(followUser).getLong(key, defValue) as? V ?: defValue
            is String -> getPreferences(followUser).getString(key, defValue) as? V ?: defValue
            is Float -> getPreferences(followUser).getFloat(key, defValue) as? V ?: defValue
            else -> {
                // An unsupported default type is logged and returned unchanged, and the file is
                // never read.
                WLog.logError("KIMCropSettings", "get local setting nosupport for $key")
                defValue
            }
        }
    }

    private fun update(
        followUser: Boolean = false,
        update: (editor: SharedPreferences.Editor) -> Unit
    ) {
        // The lambda only fills the editor; apply() here commits those edits to the chosen file.
        if (followUser) {
            getUserPreference().edit().also {
                update.invoke(it)
            }.apply()
        } else {
            devicePreference.edit().also {
                update.invoke(it)
            }.apply()
        }
    }

    private fun getPreferences(followUser: Boolean = false) =
        if (followUser) getUserPreference() else devicePreference

    @JvmStatic
    fun addLocalCommonSettingListener(
        lifecycleOwner: LifecycleOwner? = null,
        listener: LocalCommonSettingListener
    ) {
        // A non-null owner selects the addObserver overload that takes a LifecycleOwner; null uses
        // the plain one.
        if (lifecycleOwner != null) {
            commonSettingUpdateListeners.addObserver(lifecycleOwner, listener)
        } else {
            commonSettingUpdateListeners.addObserver(listener)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun removeLocalCommonSettingListener(listener: LocalCommonSettingListener) {
        commonSettingUpdateListeners.removeObserver(listener)
    }

    private fun notifyCropSettingChanged(key: String) {
        // update may run on any thread, but listeners are called on the main thread. The observer
        // list is read when the posted task runs, not when the value was written.
        ThreadManager.getInstance().mainThread()
            .execute {
                val observers = commonSettingUpdateListeners.getObservers()
                observers.forEach {
                    it.onValueUpdate(key)
                }
            }
    }

    @JvmStatic
    @JvmOverloads
    fun addLocalCommonSettingListener(listener: LocalCommonSettingListener) =
        addLocalCommonSettingListener(null, listener)

    @JvmStatic
    @JvmOverloads
    fun contains(key: String) = contains(false, key)

    @JvmStatic
    @JvmOverloads
    fun <V> get(key: String, defValue: V) = get(false, key, defValue)

    @JvmStatic
    @JvmOverloads
    fun <V> update(key: String, value: V) {
        update(false, key, value)
    }
}
