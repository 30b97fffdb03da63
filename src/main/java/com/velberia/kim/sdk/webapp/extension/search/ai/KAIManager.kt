/*
 * Wires the two AI managers to app events so that their cached data is refreshed. In the main
 * process only, it re-requests permissions and brands whenever the connection status changes to 2
 * or 3. It also re-requests them on each move to the foreground, once the config-ready callback
 * has run and login cookies are present. Other processes register nothing, so there the managers
 * refresh only when called directly.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import android.app.Application
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * ai service factory: 获取ai业务数据：品牌信息、政策
 */
class KAIManager {

    val manager = KAIAbilityManager.getInstance()
    val brandsManager = KAIBrandsManager.getInstance()

    fun init(application: Application) {
        //入口配置是否已就绪
        var entryJsonDownloaded = false
        if (KProcessUtil.isMainProcess(application)) {
            //配置就绪后标记
            WpsServiceEntry.runOnConfigReady {
                entryJsonDownloaded = true
            }

            //监听连接状态（登录态）变化
            KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
                override fun change(status: Int) {
                    //连接状态为2或3时请求
                    if(status == 2 || status == 3){
                        manager.asyncPermission()
                        brandsManager.asyncBrands()
                    }
                }
            })


            //监听前后台切换，重新请求策略
            KIM.getControl().addOnAppForegroundStatusChangedListener(null, object : Control.OnAppForegroundStatusChangedListener {
                override fun onMoveToForeground() {
                    // Both conditions must hold: a move to the foreground before the config is
                    // ready, or while the cookies are empty, sends no request.
                    if(entryJsonDownloaded && LoginDataProvider.getCookies().isNotEmpty()){
                        //cookies不为空，已登录
                        manager.asyncPermission()
                        brandsManager.asyncBrands()
                    }
                }

                override fun onMoveToBackground() {
                }
            })
        }
    }

}
