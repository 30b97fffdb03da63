/*
 * On creation, this service launches TransparentActivity in a new, cleared task from the
 * application context and then stops itself. Starting it is therefore only a way to bring that
 * activity up. onBind returns null, so it cannot be bound.
 */
package com.velberia.kim.kit.userinfo.multiaccount

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.velberia.kim.kit.userinfo.ui.multiaccount.TransparentActivity
import com.norvavio.woa.lib.wlog.WLog

class MainProcessPullUpService : Service(){

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        WLog.log("chat-AccountToggle", "MainProcessPullUpService onCreate")
        super.onCreate()
        //拉起透明页，实现回到主进程，进行自身结束
        val intent = Intent(application, TransparentActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // clears any existing task for that activity before the launch.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        application.startActivity(intent)
        WLog.log("chat-AccountToggle", "MainProcessPullUpService stopself")
        // The service stops right after the launch and does no further work.
        stopSelf()
    }

    override fun onDestroy() {
        WLog.log("chat-AccountToggle", "MainProcessPullUpService onDestroy")
        super.onDestroy()
    }
}
