/*
 * Formats and compares time zones for showing a user's zone. Zone ids, display names and
 * millisecond offsets are read through android.icu on API 24 and above, and through java.util
 * otherwise. An offset is turned into a "GMT+07:00" style label, and formatDisplayTime joins a
 * prefix, a message-style date and that label. needShowTimezoneContent decides whether a zone is
 * shown by checking a config switch, emptiness, equality with the device zone, the logged-in user
 * and equal current offsets. Failures are logged and rethrown in debug builds, and otherwise
 * replaced by a fallback string.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.icu.util.TimeZone
import android.os.Build
import com.velberia.kim.kit.userinfo.KIMSdkUserInfoServiceImpl
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.model.ShowType
import com.velberia.kim.kit.utils.KIMDateUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.util.Calendar

class TimezoneUtil {
    companion object {
        const val TAG = "TimezoneUtil"

        /**
         * When true, a zone whose current offset equals the device's is treated as the device zone
         * and hidden by needShowTimezoneContent.
         */
        const val goneWhenTimezoneOffsetSame = true

        @JvmStatic
        fun formatDisplayTime(prefix: String, timeStamp: Long, zoneId: String): String {
            return try {
                //格式化成 日期时间 (GMT+07:00)
                val offsetStr = getOffsetFormat(zoneId)
                val cal = Calendar.getInstance()
                cal.timeInMillis = timeStamp
                // Setting the zone after the millis keeps the same instant, while the calendar's
                // fields are read in zoneId's local time.
                cal.timeZone = java.util.TimeZone.getTimeZone(zoneId)
                val dateStr = KIMDateUtil.formatMsgTime(cal, Calendar.getInstance(), false)
                "$prefix$dateStr ($offsetStr)"
            } catch (e: Exception) {
                e.printStackTrace()
                WLog.log(TAG, "$zoneId formatDisplayTime exception=${e.message}")
                // In debug builds the exception propagates; otherwise only the prefix is returned,
                // with no date or offset.
                if (WAppRuntime.isDebugable()) throw e
                else prefix
            }
        }

        @JvmStatic
        fun getDeviceZoneId(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TimeZone.getDefault().id
            } else {
                java.util.TimeZone.getDefault().id
            }
        }

        @JvmStatic
        fun getZoneIdDisplayName(zoneId: String): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TimeZone.getTimeZone(zoneId).displayName
            } else {
                java.util.TimeZone.getTimeZone(zoneId).displayName
            }
        }

        @JvmStatic
        fun getZoneIdOffset(zoneId: String, timeStamp: Long): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getOffset includes daylight saving in effect at timeStamp, unlike the raw offset
                // used by getZoneIdRawOffset.
                TimeZone.getTimeZone(zoneId).getOffset(timeStamp)
            } else {
                java.util.TimeZone.getTimeZone(zoneId).getOffset(timeStamp)
            }
        }

        @JvmStatic
        fun getZoneIdRawOffset(zoneId: String): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TimeZone.getTimeZone(zoneId).rawOffset
            } else {
                java.util.TimeZone.getTimeZone(zoneId).rawOffset
            }

        }

        /**
         * 判断是否需要显示时区内容
         * 1. 是否开关开启了时区入口
         * 2. zoneId 不能为空
         * 3. zoneId与设备时区不一样
         * 4. 配置的时区offset信息与设备时区不一样（有可能有多种时区的offset相同）
         */
        @JvmStatic
        fun needShowTimezoneContent(zoneId: String?, userId: String?): Boolean {
            if (!KIMSdkUserInfoServiceImpl.config.isEnableShowTimezone) {
                //kim-config开关关闭
                return false
            }

            if (zoneId.isNullOrEmpty()) {
                WLog.log(TAG, "showTimezone is empty")
                return false
            }
            val deviceZoneId = getDeviceZoneId()
            if (zoneId == deviceZoneId) {
                WLog.log(TAG, "showTimezone equals deviceZoneId")
                return false
            }
            //自己的时区不展示
            if (userId == LoginDataProvider.getUserId().toString()) {
                return false
            }
            // Offsets are compared at the current instant, so the result can change when either
            // zone enters or leaves daylight saving.
            val offsetSame = offsetSameWithDeviceZoneId(zoneId, Calendar.getInstance().timeInMillis)
            if (offsetSame && goneWhenTimezoneOffsetSame) {
                //配置为只要offset相同就认为相同
                return false
            }
            return true
        }

        @JvmStatic
        fun offsetSameWithDeviceZoneId(zoneId: String, timeStamp: Long): Boolean {
            try {
                val targetOffset = getZoneIdOffset(zoneId, timeStamp)
                val sourceOffset = getZoneIdOffset(getDeviceZoneId(), timeStamp)
                // Different ids with equal offsets, such as two zones both at +08:00, count as the
                // same.
                return targetOffset == sourceOffset
            } catch (e: Exception) {
            }
            // Any exception yields false, so needShowTimezoneContent then goes on to show the
            // zone.
            return false
        }

        /**
         * A null or unrecognised showType gives an empty string.
         */
        fun getShowTimezoneTypeFormat(@ShowType showType: String?): String {
            return when (showType) {
                "followingdevice" -> WResourcesUtil.getString(R.string.userinfo_timezone_follow_device)
                "custom" -> WResourcesUtil.getString(R.string.userinfo_timezone_custom)
                "hidden" -> WResourcesUtil.getString(R.string.userinfo_timezone_hidden)
                else -> ""
            }
        }

        /**
         * 传统时区格式化(UTCx格式)
         * @param includeDST:是否包含夏令时offset
         */
        fun getOffsetFormat(
            zoneId: String,
            prefix: String = "GMT",
            includeDST: Boolean = true
        ): String {
            return try {
                var offset = if (includeDST) {
                    getZoneIdOffset(zoneId, Calendar.getInstance().timeInMillis)
                } else {
                    getZoneIdRawOffset(zoneId)
                }
                //offset值是毫秒，需要转换成小时
                val hour = offset / 3600000
                //除去小时的部分，计算分钟。
                val minute = Math.abs(offset / 60000 % 60)
                if (hour == 0 && minute == 0) {
                    WLog.log("zoneId=$zoneId offset is 0,please check it")
                }
                // The sign comes from offset rather than hour, so -1800000 ms still prints
                // "GMT-00:30" even though hour is 0.
                val flag = if (offset >= 0) "+" else "-"
                // Example: 25200000 ms gives hour 7 and minute 0, producing "GMT+07:00".
                return String.format("%s%s%02d:%02d", prefix, flag, Math.abs(hour), minute)
            } catch (e: Exception) {
                e.printStackTrace()
                WLog.log(TAG, "$zoneId offset format exception=${e.message}")
                if (WAppRuntime.isDebugable()) throw e
                else prefix + "+00:00"
            }
        }
    }
}
