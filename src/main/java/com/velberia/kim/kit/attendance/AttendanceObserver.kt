package com.velberia.kim.kit.attendance

import android.Manifest
import android.app.Application
import android.net.wifi.WifiInfo
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.attendance.api.AttendanceService
import com.velberia.kim.kit.attendance.model.AttendanceConfig
import com.velberia.kim.kit.attendance.model.AttendanceNoticeOrder
import com.velberia.kim.kit.attendance.model.AttendanceReportBody
import com.velberia.kim.kit.attendance.model.WoaOrderMessage
import com.velberia.kim.kit.location.service.KIMISdkLocationService
import com.velberia.kim.kit.message.ext.util.KAppForegroundObserver
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttendanceObserver private constructor() {

    companion object {
        private const val TAG = "AttendanceObserver"

        val instance: AttendanceObserver by lazy { AttendanceObserver() }
    }

    @Volatile
    private var hasDoConnected = false

    @Volatile
    private var isStarted = false

    @Volatile
    private var reportWhenReconnect = false

    @Volatile
    private var connectStatus = -1

    fun start(application: Application) {
        // Listeners are registered only in the main process, and only on the first call.
        if (!KProcessUtil.isMainProcess(application.applicationContext)) {
            return
        }
        if (isStarted) {
            return
        }
        isStarted = true

        KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
            override fun change(status: Int) {
                connectStatus = status
                when (status) {
                    2 -> {
                        reportWhenReconnect = false
                        hasDoConnected = true
                        checkToReport(true)
                    }

                    3 -> {
                        // A status 3 with no earlier connection is handled like a first
                        // connection: the config is refreshed and a report is made.
                        if (!hasDoConnected) {
                            WLog.log(TAG, "reconnected, but no connected statue before")
                            hasDoConnected = true
                            reportWhenReconnect = false

                            checkToReport(true)
                        } else if (reportWhenReconnect) {
                            reportWhenReconnect = false
                            foregroundReport()
                        }
                    }

                    else -> {

                    }
                }
            }
        })

        KAppForegroundObserver.getInstance()
            .addOnAppForegroundStatusChangedListener(null, object : KAppForegroundObserver.OnAppForegroundStatusChangedListener {
                override fun onMoveToForeground() {
                    if (!isConnected()) {
                        WLog.log(TAG, "onMoveToForeground but not connected~")
                        // The report is deferred. The next status-3 change runs foregroundReport.
                        // A status-2 change clears the flag and does a refreshing report instead.
                        reportWhenReconnect = true
                    } else {
                        foregroundReport()
                    }
                }

                override fun onMoveToBackground() {
                }

            })

        KIMCore.instance().addOnReceiveTransparentMessageListener(
            null,
            object : OnReceiveTransparentMessageListener {
                override fun onReceived(type: String, message: ByteArray) {
                    message?.let {
                        try {
                            // A null or unparseable payload is ignored. Exceptions are caught
                            // below and not logged.
                            val msg = WJsonUtil.fromJson(it.toString(Charsets.UTF_8), WoaOrderMessage::class.java)
                            if (msg == null) {
                                return
                            }

                            if (msg.target == "attendance_punch_fast") {
                                WLog.log(TAG, "receive attendance_punch_fast~")
                                checkToReport(true)
                                return
                            }

                            if (msg.target == "attendance_punch_fast_notice") {
                                showSuccessNotice(msg.data)
                            }

                        } catch (e: Exception) {
                        }
                    }
                }
            })
    }

    private fun foregroundReport() {
        GlobalScope.launch {
            WLog.log(TAG, "start foreground report~")
            //本地对比缓存时间
            val config = AttendanceConfigCache.getConfig()?.data
            // Without a cached config there is no interval to compare, so a full refresh and
            // report follows.
            if (config == null) {
                WLog.log(TAG, "local no valid cache config, switch to refresh config~")
                checkToReport(true)
            } else {
                val intervalSecond = config.intervalTime ?: 0L
                // A missing or non-positive interval disables throttling.
                if (intervalSecond <= 0L) {
                    WLog.log(TAG, "no config interval, continue report")
                    checkToReport(false)
                } else {
                    val intervalMs = intervalSecond * 1000L
                    val localIntervalMs = System.currentTimeMillis() - AttendanceConfigCache.getLastReportTime()
                    // A non-positive gap means the last report time is at or ahead of the clock,
                    // so reporting goes ahead instead of waiting. Example: intervalTime 300 gives
                    // 300000 ms; a report 120 s ago gives 120000 ms, which is not above 300000, so
                    // this trigger is ignored.
                    if (localIntervalMs <= 0 || localIntervalMs > intervalMs) {
                        WLog.log(
                            TAG,
                            "local interval:${localIntervalMs} ms, config interval:${intervalSecond} s, continue report"
                        )
                        checkToReport(false)
                    } else {
                        WLog.log(
                            TAG,
                            "local interval:${localIntervalMs} ms, config interval:${intervalSecond} s, ignore"
                        )
                    }
                }
            }
        }
    }

    internal fun checkToReport(refreshConfig: Boolean) {
        val handler = CoroutineExceptionHandler { _, exception ->
            WLog.log(TAG, "checkToReport catch exception:${exception.message}")
        }

        GlobalScope.launch(handler) {
            WLog.log(TAG, "checkToReport refreshConfig:$refreshConfig")
            if (!refreshConfig) {
                //判断本地缓存
                val config = AttendanceConfigCache.getConfig()?.data
                val tokenExpires = config?.tokenExpires
                if (tokenExpires == null) {
                    WLog.log(TAG, "local no valid cache config~")
                } else {
                    // tokenExpires is compared as seconds, so it is scaled to milliseconds first.
                    // Example: 1,000,000 s becomes 1,000,000,000 ms. An expired token starts a
                    // fresh refresh launch, and this launch ends.
                    if (tokenExpires * 1000L < System.currentTimeMillis()) {
                        WLog.log(TAG, "local cache expired~，refresh config")
                        checkToReport(true)
                    } else {
                        if (config?.switch == true) {
                            doReport(config.token, config.tokenVersion)
                        }
                    }
                }
                return@launch
            }

            val response = refreshConfig()
            val config = response?.data
            //以服务端最新状态为准
            if (config != null && config.switch == true) {
                doReport(config.token, config.tokenVersion)
            } else {
                //本地缓存token过期前执行打卡
                val localConfig = AttendanceConfigCache.getConfig()?.data
                val tokenExpires = localConfig?.tokenExpires
                if (tokenExpires == null) {
                    WLog.log(TAG, "local no valid cache config~")
                } else {
                    // This branch is reached when the refresh failed or the fresh config has
                    // switch off. The cached token is then used only while it is unexpired and the
                    // cached switch is on.
                    if (tokenExpires * 1000L > System.currentTimeMillis() && localConfig?.switch == true) {
                        doReport(localConfig.token, localConfig.tokenVersion)
                    }
                }
            }
        }
    }

    private suspend fun hasNecessaryPermission(): Boolean {
        // The permission query runs on the main dispatcher.
        return withContext(Dispatchers.Main) {
            return@withContext WPermission.hasPermissions(WAppRuntime.getApplication().applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * 拉取最新考勤配置
     */
    internal suspend fun refreshConfig(): AttendanceConfig? {
        return withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            try {
                val config = WWebServiceManager.getService(AttendanceService::class.java).getConfig().await()
                AttendanceConfigCache.updateConfig(config)
                WLog.debugLog(TAG, "refresh config result:${WJsonUtil.toJson(config)}")
                return@withContext config
            } catch (e: Exception) {
                // Any failure yields null. In that case the cache is left untouched, because
                // updateConfig runs only after a successful await.
                return@withContext null
            }
        }
    }

    internal suspend fun doReport(token: String?, tokenVersion: String?) {
        // Location permission is checked before the token, so a device without it never reaches
        // the network.
        val hasPermission = hasNecessaryPermission()
        if (!hasPermission) {
            WLog.log(TAG, "no location permission, ignore report~")
            return
        }

        WLog.log(TAG, "start do report~")

        if (token.isNullOrEmpty()) {
            WLog.log(TAG, "doReport token isNullOrEmpty!")
            return
        }

        if (tokenVersion.isNullOrEmpty()) {
            WLog.log(TAG, "doReport tokenVersion isNullOrEmpty!")
            return
        }

        // getLocation blocks for up to 20 s on a latch, so the collection runs on the network IO
        // dispatcher rather than the caller's.
        withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            val wifi = getWifiInfo()
            val location = getLocation()
            // One source is enough. The body is sent if either wifi or location was obtained.
            if (wifi == null && location == null) {
                WLog.log(TAG, "wifi and location get failed!")
                return@withContext
            }
            val body = AttendanceReportBody(wifi, location)

            // Without a signature nothing is sent, and no log entry is written.
            val signData = AttendanceUtil.getBodySignature(token, tokenVersion, body) ?: return@withContext

            //data
            //wifi ssid
            //wifi bssid
            //location 所在省市区路 road + 闾门 description。经纬度
            WWebServiceManager.getService(AttendanceService::class.java)
                .report(
                    body,
                    signData.contentType,
                    signData.contentMd5,
                    signData.dateTime,
                    signData.authorization,
                ).subscribe(object : WResult.Callback<AbsResponse> {
                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "attendance report failed, error:${error.result}, msg:${error.msg}")
                        // Only a signature rejection refreshes the config. The report itself is
                        // not retried here.
                        if (error.result == "InvalidSignature") {
                            //签名校验失败 尝试刷新最新config
                            GlobalScope.launch {
                                refreshConfig()
                            }
                        }
                    }

                    override fun onSuccess(result: AbsResponse) {
                        if (result.ok()) {
                            // The last report time is stored only for an ok response.
                            // foregroundReport throttles against this time, so failed reports do
                            // not hold back the next attempt.
                            AttendanceConfigCache.updateLastReportTime()
                        }
                        WLog.log(TAG, "attendance report success!")
                    }
                })
        }
    }

    /**
     * 获取wifi信息
     */
    internal fun getWifiInfo(): AttendanceReportBody.WiFi? {
        val wifi: WifiInfo = WNetworkUtil.getActiveWifiInfo() ?: return null
        var ssid: String = wifi.ssid
        var bssid: String? = wifi.bssid
        //bssid最终是显示"02:00:00:00:00:00"，获取不到真实MAC地址
        if (bssid.isNullOrEmpty() || bssid == "02:00:00:00:00:00") {
            WLog.log(TAG, "invalid bssid:$bssid")
            return null
        }
        // Octets that lack a leading zero are padded. Example: "a:b:c:d:e:f" becomes
        // "0a:0b:0c:0d:0e:0f", which has 17 characters.
        if (bssid.length != 17) {
            WLog.log(TAG, "bssid length invalid:$bssid")
            bssid = bssid.split(":").joinToString(":") {
                it.padStart(2, '0')
            }
        }

        //获取到的ssid前后可能有一对引号修饰
        if (ssid.length > 1) {
            if (ssid[0] == '"' && ssid[ssid.length - 1] == '"') {
                ssid = ssid.substring(1, ssid.length - 1);
            }
        }
        return AttendanceReportBody.WiFi(ssid, bssid)
    }

    /**
     * 获取地理位置
     */
    internal fun getLocation(): AttendanceReportBody.Location? {
        var location: AttendanceReportBody.Location? = null
        val kimISdkLocationService =
            KIM.getService().getLinkUpService(KIMISdkLocationService::class.java)
                ?: return null
        val cdl = CountDownLatch(1)
        kimISdkLocationService.acquireLocation(true) { result ->
            if (result != null && result.errorCode.isNullOrEmpty()) {
                // A fix with both coordinates near zero is treated as no fix, and location stays
                // null.
                if (abs(result.latitude) < 0.0000000001 && abs(result.longitude) < 0.0000000001) {
                    WLog.log(TAG, "location zero result:${WJsonUtil.toJson(result)}")
                } else {
                    val address = result.address
                    val addressText = if (address != null) {
                        "${address.provice}${address.city}${address.district}${address.road}${address.description}"
                    } else {
                        null
                    }
                    location = AttendanceReportBody.Location(
                        addressText ?: "",
                        "${result.latitude}",
                        "${result.longitude}"
                    )
                }
            }
            // The latch is released on every callback path, so a failed fix does not wait out the
            // timeout.
            cdl.countDown()
        }

        try {
            // If no callback arrives within 20 s, the location collected so far (usually null) is
            // returned.
            cdl.await(20L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
        }

        return location
    }

    private fun showSuccessNotice(data: String?) {
        WLog.log(TAG, "receive notice order, data:${data}")
        if (data.isNullOrEmpty()) {
            return
        }
        val msg = WJsonUtil.fromJson(data, AttendanceNoticeOrder::class.java) ?: return

        //执行设备校验
        if (msg.deviceId != WDeviceUtil.getDeviceId()) {
            return
        }

        if (msg.title.isNullOrEmpty()) {
            return
        }

        WToastUtil.show(msg.title)
    }

    private fun isConnected(): Boolean {
        // Both status 2 and status 3 count as connected.
        return connectStatus == 2 || connectStatus == 3
    }

}
