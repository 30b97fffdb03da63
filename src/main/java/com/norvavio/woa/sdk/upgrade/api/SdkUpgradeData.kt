/*
 * Persists upgrade state in the check_version preferences: the auto-download strategy and JSON
 * copies of the latest new version and the last forced version. Both version caches are written
 * only when the version has a non-null newest field and cleared otherwise. On SDK builds both
 * version reads report nothing, so callers see no pending upgrade.
 */
package com.norvavio.woa.sdk.upgrade.api

import android.content.Context

import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.util.SdkAppBuildVariant
import com.norvavio.woa.sdk.upgrade.util.SdkAppUtil

private const val TAG = "SdkUpgrade_UpgradeData"
private const val VERSION_DATA_PREFERENCES_NAME = "check_version"
private const val VERSION_DATA_AUTO_DOWNLOAD_STRATEGY = "auto_download_strategy"
private const val VERSION_DATA_NEW_VERSION_CACHE = "new_version_cache"
private const val VERSION_DATA_FORCE_VERSION_CACHE = "force_version_cache"
/**
 * Default strategy returned when none has been stored yet.
 */
private const val STATE_ONLY_WIFI_DOWNLOAD = "state_only_wifi"

object SdkUpgradeData {

    @JvmStatic
    fun setAutoDownloadStrategy(strategy : String) {
        WLog.log(TAG,"setAutoDownloadStrategy $strategy")
        // apply() writes asynchronously, but later reads in the same process already see the new
        // value.
        WSharedPreferences.get(VERSION_DATA_PREFERENCES_NAME).edit().putString(VERSION_DATA_AUTO_DOWNLOAD_STRATEGY, strategy).apply()
    }

    @JvmStatic
    fun getAutoDownloadStrategy() : String {
        val strategy =  WSharedPreferences.get(VERSION_DATA_PREFERENCES_NAME).getString(VERSION_DATA_AUTO_DOWNLOAD_STRATEGY, STATE_ONLY_WIFI_DOWNLOAD)
        WLog.log(TAG,"getAutoDownloadStrategy $strategy")
        // The non-null default means a missing key yields state_only_wifi rather than null.
        return strategy!!
    }

    @JvmStatic
    fun getNewVersionCache(): Version? {
        // A missing key passes null to WJsonUtil.fromJson, and the log line uses safe calls so a
        // null result is tolerated.
        val version = WJsonUtil.fromJson(WSharedPreferences.get(VERSION_DATA_PREFERENCES_NAME).getString(VERSION_DATA_NEW_VERSION_CACHE, null), Version::class.java)
        WLog.log(TAG, "getNewVersionCache (${version?.versionName}, ${version?.forceUpdate})")
        return version
    }

    @JvmStatic
    fun hasNewVersionCache(context: Context): Boolean {
        // SDK builds never report a cached new version, so the red point stays off for them.
        if(SdkAppBuildVariant.isBuildSdk()) {
            return false
        }
        val newVerCache = getNewVersionCache()
        // True only when a cache exists and Version.isBigger ranks it above the installed version,
        // so a stale cache left after upgrading reads false.
        return newVerCache != null && Version.isBigger(newVerCache, SdkAppUtil.getVersion(context))
    }

    @JvmStatic
    fun setNewVersionCache(version : Version?) {
        val sp= WSharedPreferences.get(VERSION_DATA_PREFERENCES_NAME)
        // A version whose newest is null, or a null version, clears the cache instead of storing
        // it.
        if(version?.newest != null)
            sp.edit().putString(VERSION_DATA_NEW_VERSION_CACHE, WJsonUtil.toJson(version)).apply()
        else
            sp.edit().putString(VERSION_DATA_NEW_VERSION_CACHE, null).apply()

        WLog.log(TAG, "setNewVersionCache (${version?.versionName}, ${version?.forceUpdate})")
    }

    @JvmStatic
    fun getLastForceVersionCache(): Version? {
        // Like hasNewVersionCache, SDK builds report no forced version.
        if(SdkAppBuildVariant.isBuildSdk()) {
            return null
        }
        val forceVer = WJsonUtil.fromJson(WSharedPreferences.get(
            VERSION_DATA_PREFERENCES_NAME
        ).getString(VERSION_DATA_FORCE_VERSION_CACHE, null), Version::class.java)
        WLog.log(TAG,"getLastForceVersionCache (${forceVer?.versionName}, ${forceVer?.forceUpdate})")
        return forceVer
    }

    @JvmStatic
    fun setLastForceVersionCache(version : Version?) {
        val sp= WSharedPreferences.get(VERSION_DATA_PREFERENCES_NAME)
        // Same rule as the new-version cache: only versions with a non-null newest are kept.
        if(version?.newest != null)
            sp.edit().putString(VERSION_DATA_FORCE_VERSION_CACHE, WJsonUtil.toJson(version)).apply()
        else
            sp.edit().putString(VERSION_DATA_FORCE_VERSION_CACHE, null).apply()

        WLog.log(TAG, "setLastForceVersionCache (${version?.versionName}, ${version?.forceUpdate})")
    }



}
