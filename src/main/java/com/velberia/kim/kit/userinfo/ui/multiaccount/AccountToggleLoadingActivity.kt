/*
 * Shows a full-screen loading page while the app switches to another local account, then clears
 * the app's other tasks and processes and restarts the main process. A receiver, registered in
 * onCreate and guarded by a permission, listens for two actions: one closes the page and one
 * reports that the main process core has connected. The restart runs once, from either the
 * receiver or onResume, whichever comes second; three volatile flags track this. The restart then
 * polls every 300 ms until a process named after the package exists, and relaunches the launcher
 * task if that fails. Destroying the page stops the toggle service, unregisters the receiver and
 * kills this process.
 */
package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.app.ActivityManager
import android.app.ActivityManager.AppTask
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import com.velberia.kim.kit.userinfo.databinding.ActivityAccountToggleLoadingBinding
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.common.dialog.ProgressDialogFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.atomic.AtomicInteger

/**
 * 跨账号切换页面, 本地跨账号切换时, 卸载所有 Task,退出主进程再重新拉起
 *
 */
class AccountToggleLoadingActivity : BaseActivity() {

    /**
     * Both action names and the permission are built from the package name, so each app install
     * uses its own broadcast strings.
     */
    companion object {
        const val TAG = "chat-AccountToggle"

        /**
         * Intent extra holding a file path to a screenshot, which drawBackground decodes and uses
         * as the page background.
         */
        const val INTENT_KEY_BACKGROUND = "intent_key_background"

        /**
         * 停止当前 ToggleLoading Action
         */
        val ACTION_CLOSE_TOGGLE_LOADING =
            WAppRuntime.getApplication().packageName + ".action.close_toggle_loading"

        /**
         * 重新拉起主进程 Action
         */
        var ACTION_REBIRTH_MAIN_PROCESS =
            WAppRuntime.getApplication().packageName + ".action.rebirth_main_process"

        /**
         * 账号切换广播权限
         */
        var ACCOUNT_TOGGLE_BROADCAST_PERMISSION =
            WAppRuntime.getApplication().packageName + ".permission.ACCOUNT_TOGGLE"
    }

    private lateinit var mBinding: ActivityAccountToggleLoadingBinding
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            WLog.log(TAG, "AccountToggleLoadingActivity onReceive intent = $intent")
            // Finishing leads to onDestroy, which ends this whole process, not just the page.
            if (intent?.action == ACTION_CLOSE_TOGGLE_LOADING) {
                finish()
            }
            // If the page is not resumed, only coreConnectedSuccess is recorded, and onResume
            // starts the restart later.
            if (intent?.action == ACTION_REBIRTH_MAIN_PROCESS) {
                // 主进程 core connect 成功
                coreConnectedSuccess = true
                WLog.log(
                    TAG,
                    "AccountToggleLoadingActivity receiver hasResume=" +
                            "$hasResume,hasInvokeRebirthMainProcess=$hasInvokeRebirthMainProcess"
                )
                // 在主进程 core connect 成功后，拉起主进程
                if (hasResume && !hasInvokeRebirthMainProcess) {
                    // The flag is set before the call, so a repeated broadcast or a later onResume
                    // cannot run the teardown twice.
                    hasInvokeRebirthMainProcess = true
                    rebirthMainProcess()
                }
            }
        }
    }
    protected var progressDialogFragment: ProgressDialogFragment? = null

    // core connect 成功的标记
    @Volatile
    private var coreConnectedSuccess = false

    // 主进程是否被拉起
    // 拉起时机: ACTION_REBIRTH_MAIN_PROCESS 接受到,且 onResume 执行完毕
    @Volatile
    private var hasInvokeRebirthMainProcess = false

    // Activity onResume 事件执行标记
    @Volatile
    private var hasResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only senders holding ACCOUNT_TOGGLE_BROADCAST_PERMISSION are delivered, and the null
        // scheduler means onReceive runs on the main thread, the same thread as onResume.
        registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction(ACTION_CLOSE_TOGGLE_LOADING)
                addAction(ACTION_REBIRTH_MAIN_PROCESS)
            },
            ACCOUNT_TOGGLE_BROADCAST_PERMISSION,
            null
        )
        // Records that the receiver is live; onDestroy sets it back to false after unregistering.
        MultiAccountUtil.saveAccountToggleLoadingReceiverRegisterStatus(true)
        WLog.log(TAG, "AccountToggleLoadingActivity registerReceiver")

        super.onCreate(savedInstanceState)
        showToggleProgress(true)

        mBinding = ActivityAccountToggleLoadingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        drawBackground()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onResume() {
        super.onResume()

        hasResume = true
        WLog.log(TAG, "onResume coreConnectedSuccess=$coreConnectedSuccess,hasInvokeRebirthMainProcess=$hasInvokeRebirthMainProcess")
        // This covers a broadcast that arrived before the page resumed. For example, the connect
        // broadcast lands during onCreate, so at this point coreConnectedSuccess is true and the
        // flag is false, and the restart runs 200 ms later on the root view's queue.
        if (coreConnectedSuccess && !hasInvokeRebirthMainProcess) {
            hasInvokeRebirthMainProcess = true
            mBinding.root.postDelayed({
                rebirthMainProcess()
            }, 200)
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, a connect broadcast only sets coreConnectedSuccess and waits for the next
        // onResume.
        hasResume = false
    }

    override fun onDestroy() {
        WLog.log(TAG, "AccountToggleLoadingActivity onDestroy")

        showToggleProgress(false)
        MultiAccountUtil.stopAccountToggleService(this)
        unregisterReceiver(receiver)
        MultiAccountUtil.saveAccountToggleLoadingReceiverRegisterStatus(false)
        super.onDestroy()

        // 退出当前进程
        WLog.log(TAG, "kill account toggle loading process")
        // Runs last so the service stop, the unregister and the status flag are all done before
        // this process ends.
        Process.killProcess(Process.myPid())
    }

    private fun drawBackground() {
        // 添加背景截图
        val backgroundPath = intent.getStringExtra(INTENT_KEY_BACKGROUND)
        // isEmpty treats both a null extra and an empty path as "no background", so the layout
        // keeps its own background.
        if (!TextUtils.isEmpty(backgroundPath)) {
            mBinding.root.background = BitmapDrawable(
                resources,
                BitmapFactory.decodeFile(backgroundPath)
            )
        }
    }

    fun showToggleProgress(show: Boolean) {
    }

    /**
     * Back is swallowed so the user cannot leave the page in the middle of a switch.
     */
    override fun onBackPressed() {
        // 账号切换页面，禁止退出
    }

    /**
     * The order matters: tasks go first, then processes other than this one, so this page survives
     * to poll and start the main process.
     */
    fun rebirthMainProcess() {

        // 1 销毁其他的所有 task,除自身
        killOtherTasks()
        // 2 退出所有与主进程相关的进程，保留当前进程
        killOtherProcess()
        // 3 拉起主进程 Async, 已经 Async, 不判断返回值
        tryPullUpMainProcess(AtomicInteger(0))
    }

    /**
     * 拉起主进程
     * 判断是否拉起了主进程,如果失败, 则再次拉起
     */
    private fun tryPullUpMainProcess(count: AtomicInteger) {
        // The same counter is shared across every retry. If the main process never appears, checks
        // run at 300, 600 … ms; the 16th check, at about 4800 ms, pushes the count to 16, which is
        // over 15, so rebirthApp runs instead of another start.
        WAppRuntime.getUiHandler().postDelayed({
            // 主进程是否拉起
            val hasMainProcess = checkMainProcess()
            if (!hasMainProcess) {
                if (count.incrementAndGet() <= 15) {
                    // 3.1 拉起主进程
                    WLog.log(TAG, "!!!!!!detect MainProcess is not exist，will try again")
                    startMainProcessPullUpService()
                    tryPullUpMainProcess(count)
                } else {
                    // 尝试次数超过限制, 重启 app
                    WLog.log(TAG, "!!!!!!retry startMainProcessPullUpService over limit, will rebirth app")
                    rebirthApp()
                }
            } else {
                WLog.log(TAG, "main process has rebirth")
            }
        }, 300)
    }

    /**
     * 拉起主进程
     */
    fun startMainProcessPullUpService() {
        // A false result relaunches right away; because rebirthApp exits the process, the poll
        // already queued by tryPullUpMainProcess never runs.
        val result = MultiAccountUtil.startMainProcessPullUpService(this)
        if (!result) {
            WLog.log(TAG, "!!!!!!startMainProcessPullUpService failed, will rebirth app")
            rebirthApp()
        }
    }

    fun rebirthApp() {
        val pm: PackageManager = packageManager
        // The launcher's own component is preferred; the hard-coded launcher class is used only
        // when the package has no launch intent.
        val intent: Intent? = pm.getLaunchIntentForPackage(packageName)
        val componentName = intent?.component
        //以下下是确保在任务栈中重新进入主界面
        val rebirthIntent =
            Intent.makeRestartActivityTask(
                componentName
                    ?: ComponentName(this, "com.norvavio.woa.module.launcher.ui.LauncherActivity")
            )
        // makeRestartActivityTask clears any existing task for that component and starts it as the
        // root of a new task.
        startActivity(rebirthIntent)
        //然后杀死当前进程
        Runtime.getRuntime().exit(0)
    }

    /**
     * 销毁其他所有 Task
     */
    fun killOtherTasks() {
        try {
            val am: ActivityManager? =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null manager yields an empty list, so nothing is removed.
            val tasks: MutableList<AppTask> = am?.appTasks ?: mutableListOf()
            val tasksIterator: Iterator<AppTask?> = tasks.iterator()
            while (tasksIterator.hasNext()) {
                val task: AppTask? = tasksIterator.next()
                // This page's own task and any id in MultiAccountConfig.excludeTaskIds are kept;
                // every other app task is finished and removed.
                if (task?.taskInfo?.id != this.taskId && !MultiAccountConfig.excludeTaskIds.contains(
                        task?.taskInfo?.id
                    )
                ) {
                    task?.finishAndRemoveTask()
                }
            }
            WLog.log(TAG, "has remove all other tasks")
        } catch (e: Exception) {
            // A failure part-way is only printed, so rebirthMainProcess still goes on to the
            // process and pull-up steps.
            e.printStackTrace()
        }
    }

    /**
     * 销毁除了本进程外的其他进程
     */
    fun killOtherProcess() {
        try {
            val am: ActivityManager? =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses: List<RunningAppProcessInfo>? = am?.runningAppProcesses
            for (info in runningAppProcesses ?: emptyList()) {
                // The current pid and pids in MultiAccountConfig.excludeProcessIds are skipped, so
                // this loading process keeps running.
                if (info.pid != Process.myPid() && !MultiAccountConfig.excludeProcessIds.contains(
                        info.pid
                    )
                ) {
                    Process.killProcess(info.pid)
                    WLog.log(TAG, "kill process ${info.processName}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkMainProcess(): Boolean {
        var result = false
        try {
            val am: ActivityManager? =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses: List<RunningAppProcessInfo>? = am?.runningAppProcesses
            result = false
            for (info in runningAppProcesses ?: emptyList()) {
                // The main process is the one whose process name equals the package name exactly,
                // so processes with a ":suffix" name never match.
                if (info.processName == WAppRuntime.getApplication().packageName) {
                    result = true
                    break
                }
            }
        } catch (e: Exception) {
            // An exception leaves result false, which the caller treats as "not running" and
            // answers by starting it again.
            e.printStackTrace()
        }
        return result
    }
}
