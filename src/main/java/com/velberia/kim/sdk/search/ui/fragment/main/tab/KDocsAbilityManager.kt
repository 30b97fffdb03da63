/*
 * Keeps a per-user cached flag saying whether the full-text search privilege is enabled. In the
 * main process only, init registers listeners that refresh the flag from the server when the
 * connection status becomes 2 or 3, and when the app returns to the foreground once the entry
 * config is ready and login cookies exist. asyncPrivilege writes the server answer into a
 * preferences file named after the user id. cacheFullTextSearchEnable reads that file and yields
 * false until a refresh has stored a value.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import android.app.Application
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KDocsAbilityManager {

    fun init(application: Application) {
        // The lambda captures this local; it stays false until the config-ready callback runs, and
        // until then foreground events trigger no refresh.
        var entryJsonDownloaded = false
        WpsServiceEntry.runOnConfigReady { entryJsonDownloaded = true }
        if (KProcessUtil.isMainProcess(application)) {
            KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
                override fun change(status: Int) {
                    // refresh the privilege once the connection is established
                    if (status == 2 || status == 3) {
                        asyncPrivilege()
                    }
                }
            })
            KIM.getControl().addOnAppForegroundStatusChangedListener(null, object : Control.OnAppForegroundStatusChangedListener {
                override fun onMoveToForeground() {
                    if (entryJsonDownloaded) {
                        if (!LoginDataProvider.getCookies().isNullOrEmpty()) {
                            asyncPrivilege()
                        }
                    }
                }

                override fun onMoveToBackground() {
                }

            })
        }
    }

    fun asyncPrivilege() {
        // The user id is read before the request, so the answer is stored for the user who asked
        // even if the login changes before the reply arrives.
        val loginId = LoginDataProvider.getUserId()
        WWebServiceManager.getService(DocsApiService::class.java)
            .queryPrivilege(privilegeId)
            .subscribe(object : WResult.Callback<Map<String, Boolean>> {
                override fun onSuccess(result: Map<String, Boolean>) {
                    // A response without the privilege key is stored as false.
                    val isEnable = result[privilegeId] ?: false
                    getCachePreference(loginId).edit().putBoolean(privilegeId, isEnable)
                }

                // Failures are ignored, leaving whatever value was cached before.
                override fun onFailure(error: WCommonError) {
                }
            })
    }

    fun cacheFullTextSearchEnable(): Boolean {
        val loginId = LoginDataProvider.getUserId()
        return getCachePreference(loginId).getBoolean(privilegeId, false)
    }

    private fun getCachePreference(loginId: Long): WSharedPreferences {
        // The user id in the file name gives each account its own cached flag.
        return WSharedPreferences.get("kim_docs_config_$loginId")
    }

    companion object {
        private const val privilegeId = "full_text_search"
    }
}
