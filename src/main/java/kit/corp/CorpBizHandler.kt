/*
 * Keeps company-level settings and remote service entries in step with the IM connection.
 * registerListeners wires up three triggers: the service-config-ready callback sets a flag and
 * starts the watermark controller; connection status changes sync company settings and pull
 * service config; moving the app to the foreground resyncs settings when login cookies exist. A
 * settings sync does nothing until the config-ready flag is set, so that callback must fire before
 * any sync takes effect. Robot box visibility follows the company setting through a nested
 * listener that is registered when the connection reaches status 2.
 */
package kit.corp

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.kit.watermark.WatermarkController
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.Entries
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.api.AccountService
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 处理企业相关业务：企业设置同步、远程服务配置拉取等
 */
class CorpBizHandler {

    /**
     * Time of the last successful settings sync in epoch milliseconds. It is 0 until the first
     * success, so the five-minute throttle in syncCropSetting never blocks the first non-forced
     * call.
     */
    private var lastSyncTime: Long = 0

    @Volatile
    private var entryJsonDownloaded = false

    /**
     * 初始化
     */
    fun registerListeners() {
        //注册WpsConfigJson读取完成回调
        WpsServiceEntry.runOnConfigReady {
            // A settings sync can only proceed after this line runs, because syncCropSetting
            // returns early while the flag is false.
            entryJsonDownloaded = true
            WatermarkController.getInstance()?.init()
        }

        //监听KIMCore连接状态
        KIMCoreEventDelegate.addOnConnectStatusListener(null, object :
            OnConnectStatusListener {
            override fun change(status: Int) {
                when (status) {
                    // 已连接
                    2 -> {
                        WLog.debugLog("KIMCore.ConnectStatusListener", "CONNECTED")
                        //同步企业设置并获取水印信息
                        syncCropSetting(true)
                        //拉取远程服务配置
                        pullServicesConfig()

                        // Only status 2 registers this listener, and a new instance is added each
                        // time status 2 arrives.
                        KIM.getControl()
                            .addOnCropSettingChangedListener(null, CropSettingListener(this@CorpBizHandler))
                    }
                    // Repeats the sync and config pull without adding a settings listener; status
                    // values other than 2 and 3 are ignored.
                    3 -> {
                        syncCropSetting(true)
                        pullServicesConfig()
                    }
                }
            }
        })

        KIM.getControl().addOnAppForegroundStatusChangedListener(
            null,
            object : Control.OnAppForegroundStatusChangedListener {
                override fun onMoveToForeground() {
                    WLog.debugLog("KCorpBizHandler onForeground")
                        // Resyncs only when the login cookies are non-null and non-empty.
                        if(LoginDataProvider.getCookies()?.isNotEmpty() == true) {
                            syncCropSetting(true)
                        }
                }

                override fun onMoveToBackground() {
                }
            }
        )

        DigitalWatermarkHandler().init()
    }

    /**
     * 拉取远程服务Entries配置信息
     */
    private fun pullServicesConfig() {
        // Returns at once in private mode, and also when WpsServiceEntry reports that no update is
        // needed, so no request is made in either case.
        if (PrivateUtil.isPrivate()) return
        try {
            if (!WpsServiceEntry.needUpdateConfig()) {
                return
            }
            WLog.log(TAG, "开始拉取远程服务配置")
            // The company id is sent as a string and the result arrives in EntriesCallback.
            // Exceptions thrown while building or subscribing the request are caught and logged
            // below.
            WWebServiceManager.getService(AccountService::class.java)
                .getServicesConfig(LoginDataCache.getCompanyId().toString())
                .subscribe(EntriesCallback())
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.logError(TAG, "拉取远程服务配置异常：${e.message}")
        }
    }

    private fun syncCropSetting(force: Boolean) {
        if (!entryJsonDownloaded) {
            WLog.logError("KCorpBizHandler syncCropSetting entryJsonDownloaded false!!!")
            return
        }
        // With force false, a call made within five minutes (300000 ms) of the last success is
        // skipped: an interval of 200000 returns here, while 400000 continues. Every call in this
        // class passes true, so the throttle does not apply to them.
        val interval = System.currentTimeMillis() - lastSyncTime
        WLog.debugLog("KCorpBizHandler syncCropSetting, force:$force, interval:$interval")
        if (!force && interval <= 1000 * 60 * 5) return
        WLog.debugLog("KCorpBizHandler syncCropSetting start~")
        KIM.getControl().asyncCropSetting(object : WResult.Callback<Any?> {
            private fun markSynced(isSuccessful: Boolean) {
                // This is called only from onSuccess, so a failed sync leaves lastSyncTime
                // unchanged.
                lastSyncTime = System.currentTimeMillis()
            }

            override fun onSuccess(data: Any?) {
                val success = data as Boolean
                markSynced(success)
            }

            override fun onFailure(error: WCommonError) {
            }
        })
        //获取水印信息
        WatermarkController.getInstance()?.getWatermarkInfoFromWeb()
    }

    /**
     * 开启/关闭机器人框
     */
    private fun applyRobotBoxState(visible: Boolean) {
        // Sends no update while the user id is null or empty.
        if (KIMCore.instance().getUserId().isNullOrEmpty()) return

        KIMCore.instance().updateRobotBoxState(visible, RobotBoxCallback())
    }

    /**
     * 监听企业设置变化，同步机器人框开关状态
     */
    class CropSettingListener(private val corpBizHandler: CorpBizHandler) :
        KIMOnCropSettingChangedListener {
        /**
         * Reacts only to the robot box key and ignores all other changed keys. The new value is
         * read from the cached settings with false as the default, so a missing entry passes
         * false.
         */
        override fun onCropSettingChanged(key: String) {
            when (key) {
                "kim_robot_box_enable" -> {
                    val visible = KIM.getControl().getCacheCropSetting("kim_robot_box_enable", false)
                    corpBizHandler.applyRobotBoxState(visible)
                }
            }
        }
    }

    class EntriesCallback : WResult.Callback<Entries> {

        override fun onSuccess(entries: Entries) {
            // Stores the entries under the company id that is current when the response arrives;
            // the id is read again here rather than carried over from the request.
            WpsServiceEntry.updateEntries(LoginDataCache.getCompanyId(), entries)
        }

        override fun onFailure(error: WCommonError) {
            WLog.logError(TAG, "拉取远程服务配置 failed:$error")
        }
    }

    class RobotBoxCallback : IResultCallback<Boolean> {
        override fun onSuccess(data: Boolean?) {
        }

        override fun onError(error: ErrorCode) {
        }

    }

    companion object Holder {
        /**
         * Shared log tag, also used by the nested callback classes.
         */
        private const val TAG = "KCorpBizHandler"
    }
}
