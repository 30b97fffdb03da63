/*
 * Sets up the process-wide state for the app: publishes itself as the companion `instance`,
 * initializes `Global`, records the most recently resumed activity through lifecycle callbacks,
 * and starts KIM with a notification config and a logout listener. `loginOut` is the single
 * teardown path. It clears `Global`, WebView databases and cache files, cookies and
 * `AppDataStore`, detaches the KIM listener and then logs out of KIM. `showUpgrade` depends on the
 * weakly held current activity to open the update screen from inside a visible screen.
 */
package cn.edu.elvevel.taskcenter

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import base.BaseApp
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.home.ui.home.UpdateHintAct
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import com.dylanc.longan.mainThread
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.tencent.bugly.crashreport.CrashReport
import com.norvavio.woa.lib.meatframe.KIMFunConfig
import com.norvavio.woa.lib.utils.WToastUtil
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class TaskCenter : BaseApp() {
    var canShowLogout: Boolean = false

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that anything run later in `onCreate` can already reach the
        // application through the companion.
        instance = this

        Global.init(this)

        activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                try {
                    // Only resume events update the reference, so it points to the last resumed
                    // activity even after that activity pauses. The weak reference lets a
                    // destroyed activity be garbage-collected, after which `get()` returns null.
                    sCurrentActivityWeakRef = WeakReference(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        initKIM()
    }

    // 窗口
    private var sCurrentActivityWeakRef: WeakReference<Activity>? = null

    /**
     * Assigned in `onCreate` before registration; `onTerminate` needs the same object to
     * unregister it.
     */
    private lateinit var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks

    companion object {
        // 应用全局实例
        @get:JvmName("instance")
        var instance: TaskCenter by Delegates.notNull()

        /**
         * The getter is renamed to `instance` on the JVM so it does not clash with this function's
         * JVM signature `getInstance()`.
         */
        fun getInstance(): TaskCenter = instance
    }

    override fun onTerminate() {
        super.onTerminate()

        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    fun initKIM() {
        val kimInitConfig = KIMInitConfig()
        kimInitConfig.appDisplayName = getString(R.string.app_name)
        kimInitConfig.isV7 = false
        kimInitConfig.options = ArrayList<KIMFunConfig>().apply {
            add(object : KIMCfgNotification() {
                override fun getIntent(coreMessage: KIMCoreMessage): Intent {
                    val intent = Intent(applicationContext, HomeAct::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.data = Uri.parse("kim://kim.norvavio.cn/chat?chat_id=${coreMessage.chatId}")
                    intent.action = Intent.ACTION_VIEW
                    return intent
                }

                override fun getNotificationChannels(): List<NotificationChannel> {
                    // Notification channels exist only from API 26. Older devices get an empty
                    // list and rely on the builder's own settings.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ArrayList<NotificationChannel>().apply {
                            add(
                                NotificationChannel(
                                    "kim_message",
                                    applicationContext.getString(R.string.notification_message),
                                    NotificationManager.IMPORTANCE_HIGH
                                )
                            )
                        }
                    } else {
                        ArrayList<NotificationChannel>()
                    }
                }

                override fun createNotificationBuilder(): NotificationCompat.Builder {
                    val builder: NotificationCompat.Builder =
                        NotificationCompat.Builder(applicationContext, "kim_message")
                    builder.setSmallIcon(R.drawable.app_logo)
                    builder.color =
                        ContextCompat.getColor(applicationContext, R.color.darkBlue)
                    builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    return builder
                }
            })
        }
        // Must run before `KIM.getControl()` is used below.
        KIM.init(this, "YOUR_KIM_APP_ID", kimInitConfig)

        kimListener =
            Control.OnUserLogoutListener { context, errorCode ->
                try {
                    // The callback may arrive off the UI thread, so the toast, teardown and
                    // navigation are moved to the main thread.
                    mainThread {
                        WToastUtil.show("自动登录失败:" + errorCode.msg)
                        loginOut()
                        // `FLAG_ACTIVITY_NEW_TASK` is required because the activity is started
                        // from the application context, not from an activity.
                        startActivity(Intent(applicationContext, LoginAct::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        // `kimListener` was assigned just above, so it is non-null at this point.
        KIM.getControl().addOnUserLogoutListener(null, kimListener!!)
    }

    private var kimListener: Control.OnUserLogoutListener? = null

    fun initBugly() {
        val context = this
        val strategy = CrashReport.UserStrategy(context)
        // Combines brand and model, e.g. brand `abc` with model `X1` gives `abc_X1`; the `false`
        // passed below turns Bugly debug mode off.
        strategy.setDeviceModel(Build.BRAND + "_" + Build.MODEL)
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    fun loginOut() {
        Global.clear()

        clearWebViewCache()

        clearCookies(this)

        AppDataStore.clear()

        // Detaching before `logout` keeps this listener from reacting to the logout that follows.
        kimListener?.let { KIM.getControl().removeOnUserLogoutListener(it) }

        // The result is ignored; local state is cleared whether or not the server logout succeeds.
        KIM.getControl().logout(object : IOperationCallback {
            override fun onSuccess() {
            }

            override fun onError(errorCode: ErrorCode) {
            }
        })
    }

    fun clearCookies(context: Context) {
        // Removal runs asynchronously with no callback; `flush` writes the cookie store's current
        // state to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    private fun clearWebViewCache() {
        try {
            deleteDatabase("webview.db")
            deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // `dataDir` is the whole cache directory, so deleting it also covers `webviewCache` and
        // removes the cache directory itself.
        val dataDir = getCacheDir()
        val cacheDir = File(getCacheDir().getAbsolutePath() + "/webviewCache")
        if (cacheDir.exists()) {
            deleteFile(cacheDir)
        }
        if (dataDir.exists()) {
            deleteFile(dataDir)
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because `File.delete` does not
     * remove a non-empty directory. For a plain file, the final `delete` simply returns false.
     */
    fun deleteFile(file: File) {
        if (!file.exists()) {
            return
        }

        if (file.isFile()) {
            file.delete()
        } else if (file.isDirectory()) {
            val files: Array<File> = file.listFiles()
            for (subFile in files) {
                deleteFile(subFile)
            }
        }
        file.delete()
    }


    fun showUpgrade(vi: VersionInfo) {
        // A null or cleared reference, or a current `LoginAct`, means no update screen is shown.
        var ac = sCurrentActivityWeakRef?.get()

        if (ac != null && ac !is LoginAct) {
            val intent = Intent(applicationContext, UpdateHintAct::class.java)
            // Passed under the key `VERSION` as a `Serializable` extra.
            intent.putExtra("VERSION", vi as Serializable)
            ac.startActivity(intent)
        }
    }

    fun showLoginOut(title: String, hint: String) {
    }
}
