/*
 * Lets a web page pick a cluster environment and then restart the app. selectClusterEnv normalizes
 * the origin and saves it through ClusterEnv. rebirthApp then closes every activity, starts the
 * launcher activity in a new task and ends the process, so the next launch reads the saved choice.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.priv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.processor.annotation.BridgeMethod
import com.norvavio.processor.annotation.NativeBridge
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback
import com.norvavio.woa.sdk.login.utils.ClusterEnv

@NativeBridge
class PrivateBridge(bridgeable: Bridgeable) : BaseBridge(bridgeable) {

  @BridgeMethod(name = "selectClusterEnv")
  fun selectClusterEnv(invParams: SelectClusterEnvInvParams, callback: Callback<Any>) {
    // Only one trailing slash is removed: "host/" becomes "host", but "host//" becomes "host/".
    val origin = if (invParams.origin.endsWith("/")) {
      // 不需要带/后所
      invParams.origin.substring(0, invParams.origin.length - 1)
    } else(
        invParams.origin
    )
    // The origin is saved before the restart, so it is stored even if rebirthApp returns early.
    ClusterEnv.saveSelectedClusterEnv(origin)
    //关闭所有页面，重建进入主进程
    val context: Context = WAppRuntime.getApplication()
    rebirthApp(context)
  }

  /**
   * Does nothing if there is no activity or it is finishing. The callback is never called on any
   * path.
   */
  private fun rebirthApp(context: Context) {
    mBridgeable.getActivity()?.let { activity ->
      if (activity.isFinishing) {
        return
      }
      SwipeManager.inst().finishAllActivities()
      val pm: PackageManager = activity.getPackageManager()
      // If no launch intent exists, no restart is started, but the process still exits.
      val intent: Intent? = pm.getLaunchIntentForPackage(activity.getPackageName())
      intent?.let {
        context.startActivity(Intent.makeRestartActivityTask(it.component))
      }
      // Ending the process makes the relaunched task start in a fresh process.
      Runtime.getRuntime().exit(0)
    }
  }
}
