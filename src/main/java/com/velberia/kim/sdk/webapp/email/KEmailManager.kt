/*
 * Ties email permission refreshes to app events, in the main process only. After init, permission
 * is requested again whenever the connection listener reports status 2 or 3. It is also requested
 * when the app comes to the foreground, once the entry config is ready and the login has cookies.
 * Each refresh uses a new KEmailAbilityManager.
 */
package com.velberia.kim.sdk.webapp.email

import android.app.Application
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider

class KEmailManager {

    companion object {
        const val TAG = "KEmailManager"
    }


    /**
     * 初始化email
     */
    fun init(application: Application) {
        // Other processes register no listeners.
        if (!KProcessUtil.isMainProcess(application)) {
            return
        }

        // Set by the config-ready callback and read by the foreground listener; while it is false,
        // foreground events skip the request.
        var entryJsonDownloaded = false
        WpsServiceEntry.runOnConfigReady {
            entryJsonDownloaded = true
        }
        // 连上webSocket后重新获取权限
        KIMCore.instance().addOnConnectStatusListener(
            null,
            object : OnConnectStatusListener {
                override fun change(loginStatus: Int) {
                    // 连上webSocket才请求接口
                    if (loginStatus == 2 || loginStatus == 3) {
                        WLog.log(TAG, "asyncEmailPermission by webSocket connected")
                        KEmailAbilityManager().asyncPermission()
                    }
                }
            })


        KIM.getControl().addOnAppForegroundStatusChangedListener(null, object : Control.OnAppForegroundStatusChangedListener {
            override fun onMoveToForeground() {
                // Also skips the request when the login cookies are empty.
                if (!entryJsonDownloaded || LoginDataProvider.getCookies().isEmpty()) {
                    return
                }
                WLog.log(TAG, "asyncEmailPermission by move to foreground")
                KEmailAbilityManager().asyncPermission()
            }

            override fun onMoveToBackground() {}
        })
    }

}
