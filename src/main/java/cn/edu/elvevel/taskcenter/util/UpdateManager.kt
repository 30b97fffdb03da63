/*
 * Checks for app updates, downloads the APK and opens the package installer. checkUpdate queries
 * ApiRepository on GlobalScope, swaps in the beta fields when Global.isBeta is set, then on the
 * main thread either hands the result to the caller or shows TaskCenter's upgrade prompt, limited
 * by a timestamp in AppDataStore. downLoadApk reports progress through the function set with
 * setDownloadCallback and starts the installer when done. checkHWUpdate uses the Huawei JOS update
 * client, whose callback shows the update dialog and ends the process when a compulsory update is
 * cancelled.
 */
package cn.edu.elvevel.taskcenter.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.net.ApiRepository
import com.dylanc.longan.download
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 更新管理器
 */
object UpdateManager {

    /**
     * 检查更新
     */
    fun checkUpdate(callback: ((Boolean, VersionInfo) -> Unit)? = null) {
        val localVersion = Global.version
        GlobalScope.launch {
            // A null result from getLatestApk does nothing: no prompt and no callback.
            ApiRepository().getLatestApk(localVersion)?.let {
                withContext(Dispatchers.Main) {
                    // Overwrites the returned object's own fields, so both the comparison and the
                    // callback see beta values.
                    if (Global.isBeta) {
                        it.version = it.versionBeta
                        it.description = it.descriptionBeta
                        it.apk = it.apkBeta
                    }
                    if (callback == null) {
                        // Prompts only if the server version is newer and either more than
                        // 24*3600*1000 ms (one day) passed since the last prompt or the update is
                        // forced; the 0L default lets the first check pass.
                        if (localVersion < it.version && (System.currentTimeMillis() - AppDataStore.getData("UPGRADE_HINT", 0L)!! > 24 * 3600 * 1000 || it.force)) {
                            TaskCenter.instance.showUpgrade(it)
                            AppDataStore.putData("UPGRADE_HINT", System.currentTimeMillis())
                        }
                    } else {
                        // Runs on the main thread without the one-day limit and is called even
                        // when no newer version exists.
                        callback.invoke(localVersion < it.version, it)
                    }
                }
            }
        }
    }

    fun checkHWUpdate(activity: Activity) {
        val appUpdateClient = JosApps.getAppUpdateClient(activity)
        appUpdateClient.checkAppUpdate(activity, HWUpdateCallback(activity))
    }

    fun downLoadApk(versionInfo: VersionInfo) {
        download(Global.getServerUrl() + "mobile/android/" + versionInfo.apk) {
            onComplete {
                // Completion reports 1f; during download the fraction is progress over size, so
                // 512 of 2048 gives 0.25.
                downloadCallback?.invoke(1f)
                val i = Intent(Intent.ACTION_VIEW)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.setDataAndType(it, "application/vnd.android.package-archive")
                // From Android N the installer gets read access to the downloaded URI through this
                // grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                TaskCenter.instance.startActivity(i)
            }
            onChange { progress, size, _ ->
                downloadCallback?.invoke(progress.toFloat() / size)
            }
        }
    }

    /**
     * One slot only: a new callback replaces the previous one and null stops reporting.
     */
    private var downloadCallback: ((Float) -> Unit)? = null

    fun setDownloadCallback(callback: ((Float) -> Unit)?) {
        downloadCallback = callback
    }

    private class HWUpdateCallback(context: Context) : CheckUpdateCallBack {

        /**
         * Held weakly so the callback does not keep the activity alive; if it has been collected
         * the dialog is skipped.
         */
        private val mContextWeakReference: WeakReference<Context> = WeakReference(context)

        override fun onMarketInstallInfo(intent: Intent) {
        }

        override fun onMarketStoreError(responseCode: Int) {
        }

        override fun onUpdateStoreError(responseCode: Int) {
        }

        /**
         * Status, fail cause and reason are only logged, with -99 as the missing default; the
         * dialog appears only when the extra is an ApkUpgradeInfo, and compulsoryUpdateCancel true
         * ends the process through System.exit(0).
         */
        override fun onUpdateInfo(intent: Intent) {
            Log.i("UpdateManger", "check update status is:" + intent.getIntExtra("status", -99))
            val rtnCode = intent.getIntExtra("failcause", -99)
            val rtnMessage = intent.getStringExtra("failreason")
            val isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false)
            Log.i("UpdateManger", "rtnCode = " + rtnCode + ("rtnMessage = " + rtnMessage))

            val info = intent.getSerializableExtra("updatesdk_update_info")
            if (info is ApkUpgradeInfo) {
                mContextWeakReference.get()?.let {
                    val client = JosApps.getAppUpdateClient(it)
                    client.showUpdateDialog(it, info, true)
                }
                Log.i("UpdateManger", "check update success and there is a new update")
            }
            Log.i("UpdateManger", "check update isExit=$isExit")
            if (isExit) System.exit(0)
        }
    }
}
