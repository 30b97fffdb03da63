/*
 * Persists the attendance settings and the time of the last report in a preference store scoped to
 * the logged-in user. The config is kept as one JSON string, and each accessor reopens the store.
 */
package com.velberia.kim.kit.attendance

import com.velberia.kim.kit.attendance.model.AttendanceConfig
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider

object AttendanceConfigCache {

    private const val SP_NAME_PREFIX = "kim_attendance_config"

    fun updateConfig(config: AttendanceConfig) {
        // Stored as JSON text under a single key, replacing any earlier config; apply() writes
        // asynchronously.
        getPreference().edit().putString("config_data", WJsonUtil.toJson(config)).apply()
    }

    fun getConfig(): AttendanceConfig? {
        // Returns null when nothing has been stored for this user yet; parsing is left to
        // WJsonUtil.
        val configData = getPreference().getString("config_data", null) ?: return null
        return WJsonUtil.fromJson(configData, AttendanceConfig::class.java)
    }

    fun updateLastReportTime() {
        getPreference().edit().putLong("last_report_time", System.currentTimeMillis()).apply()
    }

    fun getLastReportTime(): Long {
        // 0 means no report has been recorded for this user.
        return getPreference().getLong("last_report_time", 0)
    }

    /**
     * Resolved on every call from the current user id, so after a user switch reads and writes go
     * to that user's store.
     */
    private fun getPreference() =
        WSharedPreferences.get("${SP_NAME_PREFIX}_${WMD5Util.encodeLen16(LoginDataProvider.getUserId().toString())}")
}
