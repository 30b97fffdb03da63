/*
 * Keeps three document feature switches in shared preferences and refreshes them from the server.
 * In the main process only, init registers a connection listener and a foreground listener. Both
 * listeners call asyncDocConfig, which writes the fetched flags. The is*Enable readers return
 * false until a fetch has succeeded and stored a value.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Application
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.model.DocPrivilegesResp
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KIMDocsConfigUtils {
    companion object {
        const val TAG = "KIMDocsConfigUtils"

        const val KIM_DOCS_CONFIG_KEY = "kim_docs_config_key"

        const val KIM_DB_SHEET_ENABLE_KEY = "kim_db_sheet_enable"
        const val KIM_AIR_PAGE_ENABLE_KEY = "kim_air_page_enable"
        const val KIM_PROCESSON_ENABLE_KEY = "kim_processon_enable"

        fun init(application: Application) {
            /* 初始化注册监听KIM网络连接状态，只在主进程注册 */
            if (KProcessUtil.isMainProcess(application)) {
                // Captured by the foreground listener below. Foreground refreshes are skipped
                // until the entry config reports that it is ready.
                var entryJsonDownloaded = false;
                WpsServiceEntry.runOnConfigReady {
                    entryJsonDownloaded = true
                }
                KIMCore.instance().addOnConnectStatusListener(null, object: OnConnectStatusListener {
                    override fun change(state: Int) {
                        // Refreshes on connection states 2 and 3 only. This path makes no login or
                        // config check.
                        if (state == 2 || state == 3) {
                            WLog.log(TAG, "asyncDocConfig by webSocket connected")
                            asyncDocConfig()
                        }
                    }
                })
                KIM.getControl().addOnAppForegroundStatusChangedListener(null, object : Control.OnAppForegroundStatusChangedListener {
                    override fun onMoveToForeground() {
                        // Needs both the ready config and non-empty login cookies, so moving to
                        // the foreground before login sends no request.
                        if (entryJsonDownloaded && LoginDataProvider.getCookies().isNotEmpty()) {
                            WLog.log(TAG, "asyncDocConfig by bring to foreground")
                            asyncDocConfig()
                        }
                    }

                    override fun onMoveToBackground() {
                    }

                })
            }
        }

        fun asyncDocConfig() {
            WWebServiceManager.getService(WoaWebService::class.java)
                .getDocPrivileges()
                .subscribe(object : WResult.Callback<DocPrivilegesResp?> {
                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "asyncDocConfig fail")
                    }

                    // A null result or a failure leaves the values stored earlier in place. Each
                    // null field in a result is stored as false.
                    override fun onSuccess(result: DocPrivilegesResp?) {
                        result ?: return
                        WLog.log(TAG, "asyncDocConfig suc")
                        // Each flag is written with its own edit and apply, so the three writes
                        // are separate commits.
                        WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).edit().putBoolean(KIM_DB_SHEET_ENABLE_KEY, result.dbsheetEnable ?: false).apply()
                        WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).edit().putBoolean(KIM_AIR_PAGE_ENABLE_KEY, result.airpageEnable ?: false).apply()
                        WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).edit().putBoolean(KIM_PROCESSON_ENABLE_KEY, result.processonEnable ?: false).apply()
                    }

                })
        }

        fun isDbSheetEnable():Boolean {
            // Defaults to false when no fetch has succeeded yet. The two readers below follow the
            // same rule.
            return WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).getBoolean(KIM_DB_SHEET_ENABLE_KEY, false)
        }

        fun isAirPageEnable():Boolean {
            return WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).getBoolean(KIM_AIR_PAGE_ENABLE_KEY, false)
        }

        fun isPeocessonEnable():Boolean {
            return WSharedPreferences.get(KIM_DOCS_CONFIG_KEY).getBoolean(KIM_PROCESSON_ENABLE_KEY, false)
        }
    }
}
