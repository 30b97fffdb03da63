/*
 * Holds the user's show-timezone setting for a settings screen and turns timezone ids into display
 * text. fetchShowTimezone loads the setting from UserInfoRequestService and posts it to a
 * LiveData. When the returned type is null or empty, it writes "followingdevice" back through
 * setShowTimezone. setShowTimezone posts the new type and zone to the same LiveData only after the
 * server reports success. Display names come from a zone list parsed once from an asset JSON file,
 * looked up by the current locale tag, then "zh-CN", then TimezoneUtil.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneParam
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneResp
import com.velberia.kim.kit.userinfo.api.model.ShowType
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import java.io.BufferedReader
import java.io.InputStreamReader

class TimezoneSettingViewModel : ViewModel() {

    /**
     * Parsed on first access only. If fromJson returns null, the whole chain yields null, so
     * callers of getLocalTimezoneList must handle null rather than an empty list.
     */
    private val timezoneList by lazy {
        val assetsText = WAppRuntime.getApplication().getTextFromAssets("kim_timezone_list.json")
        WJsonUtil.fromJson<List<TimezoneBean>>(
            assetsText,
            object : TypeToken<List<TimezoneBean>>() {}.type
        )?.toMutableList()?.filter {
            // 移除 "America/Ciudad_Juarez" 时区
            it.zoneId != "America/Ciudad_Juarez"
        }
    }

    /**
     * Computed once when the view model is created, so a later locale change is not picked up. An
     * empty tag matches no displayName key and falls through to zh-CN.
     */
    private val languageTag =
        WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication())?.toLanguageTag() ?: ""

    //当前 自己的秀出时区 类型和值
    private val _currentShowTimezoneLiveData = MutableLiveData<ShowTimezoneResp>()
    var currentShowTimezoneLiveData: LiveData<ShowTimezoneResp> = _currentShowTimezoneLiveData

    fun getLocalTimezoneList() = timezoneList

    /**
     * Null until a fetch or set has posted a value. postValue delivers later on the main thread,
     * so this can still be stale right after a success callback.
     */
    fun getCurrentShowTimezone() = _currentShowTimezoneLiveData.value

    fun fetchShowTimezone(lifecycleOwner: LifecycleOwner): LiveData<ShowTimezoneResp> {
        UserInfoRequestService.INSTANCE.getShowTimezone()
            .subscribe(lifecycleOwner, object : WResult.Callback<ShowTimezoneResp> {
                override fun onFailure(error: WCommonError) {
                    // Nothing is posted on failure, so the returned LiveData keeps its earlier
                    // value or stays without one.
                    WLog.log(TAG, "get show timezone failed:$error")
                }

                override fun onSuccess(result: ShowTimezoneResp) {
                    _currentShowTimezoneLiveData.postValue(result)
                    // The server result is posted first even when its type is empty. The default
                    // write passes no callback, so if it fails, nothing reports it and the empty
                    // result stays.
                    if (result.showType.isNullOrEmpty()) {
                        // 空值，默认使用跟随设备时区
                        setShowTimezone(lifecycleOwner, "followingdevice", null, null)
                    }
                }
            })
        return currentShowTimezoneLiveData
    }

    /**
     * 设置秀出时区
     *
     * @param lifecycleOwner 生命周期
     * @param timezoneType 秀出时区类型
     * @param timezone 秀出时区
     * @param callback 返回结果
     */
    fun setShowTimezone(
        lifecycleOwner: LifecycleOwner,
        @ShowType timezoneType: String,
        timezone: String? = null,
        callback: WResult2.Callback<Any>?
    ) {
        UserInfoRequestService.INSTANCE.setShowTimezone(ShowTimezoneParam(timezoneType, timezone))
            .subscribe(lifecycleOwner, object : WResult.Callback<CommonResult> {
                // The posted value is rebuilt from the arguments rather than read back from the
                // server.
                override fun onSuccess(res: CommonResult) {
                    _currentShowTimezoneLiveData.postValue(
                        ShowTimezoneResp(timezoneType, timezone)
                    )
                    callback?.onSuccess(res)
                }

                override fun onFailure(error: WCommonError) {
                    callback?.onFailure(error)
                }
            })
    }

    /**
     * Example: type "custom" with a showTimezone found in the list gives its localized name. A
     * null or unknown type gives an empty string.
     */
    fun getShowTimezoneTypeFormat(result: ShowTimezoneResp): String {
        return when (result.showType) {
            "followingdevice", "hidden" -> TimezoneUtil.getShowTimezoneTypeFormat(
                result.showType!!
            )

            "custom" -> getTimezoneDisplayName(result.showTimezone)
            else -> ""
        }
    }

    /**
     * Falls back to the raw zoneId when no list entry matches, or to "" when zoneId is null.
     */
    fun getTimezoneDisplayName(zoneId: String?, withGMTPrefix: Boolean = false): String {
        val displayName = getDisplayName(getLocalTimezoneList()?.find { it.zoneId == zoneId }, withGMTPrefix)
        return displayName.ifEmpty { zoneId ?: "" }
    }

    /**
     * Name lookup order is the current locale tag, then zh-CN, then TimezoneUtil's name for the
     * zone id. With withGMTPrefix, the name is preceded by TimezoneUtil's GMT offset text in
     * parentheses.
     */
    fun getDisplayName(t: TimezoneBean?, withGMTPrefix: Boolean = false): String {
        t ?: return ""
        var text = t.displayName[languageTag] ?: ""
        if (text.isEmpty()) {
            text = t.displayName["zh-CN"] ?: ""
        }
        val displayName = text.ifEmpty {
            TimezoneUtil.getZoneIdDisplayName(t.zoneId)
        }
        if (withGMTPrefix) {
            val format = TimezoneUtil.getOffsetFormat(t.zoneId, "GMT", true)
            return "(${format}) $displayName"
        }
        return displayName
    }

    /**
     * 获取指定 asset 路径的文本
     */
    private fun Context.getTextFromAssets(assetsPath: String): String {
        // Lines are joined without separators, which JSON tolerates. Any exception is printed and
        // turned into an empty string instead of propagating.
        return try {
            assets.open(assetsPath).use { ins ->
                BufferedReader(InputStreamReader(ins)).use {
                    val sb = StringBuilder()
                    var nextLine: String? = it.readLine()
                    while (nextLine != null) {
                        sb.append(nextLine)
                        nextLine = it.readLine()
                    }
                    // This return leaves the whole function from inside both use lambdas, and use
                    // still closes the stream and reader.
                    return sb.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        const val TAG = "TimezoneSettingViewModel"
    }
}
