/*
 * Shows an upgrade prompt whose body is either a forced-update view or a normal view, chosen from
 * version.forceUpdate. It forwards download statuses from a shared companion LiveData to that
 * body. The constructor builds the body, connects its callbacks to the caller's Actions, and sets
 * cancelability. The dialog observes progressNotifier only between attaching to and detaching from
 * a window. In forced mode, install re-checks the local package on the disk IO thread, then either
 * installs it on the main thread or deletes it and returns the view to download mode; cancelling
 * exits the app. In normal mode, download goes through Actions, and install uses the apkFile
 * passed in.
 */
package com.norvavio.woa.sdk.upgrade.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.upgrade.R
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.util.SdkAppUtil
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil
import java.io.File

/**
 * Des: 更新弹窗
 */
class UpgradeDialog(
    val activity: AppCompatActivity,
    val version: Version,
    apkFile: File?,
    actions: Actions?
) : AppCompatDialog(activity), Observer<DownloadStatus> {

    /**
     * Shared by every instance, so each dialog attached at the time receives every posted status.
     * Under LiveData rules, a newly added observer also receives the latest value if one has
     * already been set.
     */
    companion object {
        val progressNotifier = MutableLiveData<DownloadStatus>()
    }

    /**
     * onChanged checks the runtime type of this view to decide which dispatch method to call.
     */
    private var rootView: View? = null

    /**
     * The content view is set during construction, so the window and its views are ready before
     * show is called.
     */
    init {
        onCreateView(context, version, apkFile, actions)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle; it is paired with removal on detach, so a
        // dialog that is never shown is not retained by the shared LiveData.
        progressNotifier.observeForever(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressNotifier.removeObserver(this)
    }

    private fun onCreateView(
        context: Context,
        version: Version,
        apkFile: File?,
        actions: Actions?
    ) {
        // 主面板：背景设置
        window!!.setBackgroundDrawableResource(R.drawable.upgrade_bg_upgrade_dialog)

        // Forced mode builds a ForceVerDialogView; every other case builds a NormalVerDialogView.
        rootView = if (version.forceUpdate) {
            WLog.log("SdkUpgrade_UpgradeDialog", "onCreateView, force mode.")
            createForceUpdateView(context, version, actions, apkFile)
        } else {
            WLog.log("SdkUpgrade_UpgradeDialog", "onCreateView, normal mode.")
            createNormalUpdate(context, version, apkFile, actions)
        }

        // 设置视图
        setContentView(rootView!!)

        // 强制更新时，点击外部和返回键不可取消
        setCancelable(!version.forceUpdate)
        // In forced mode both cancel flags are false, so the back key and outside taps do nothing;
        // only the view's dismiss callback closes the dialog.
        setCanceledOnTouchOutside(!version.forceUpdate)
    }

    private fun createForceUpdateView(
        context: Context,
        version: Version,
        actions: Actions?,
        apkFile: File?
    ): View {
        // 视图实例
        val view = ForceVerDialogView(context, version).apply {
            // 设置关闭事件
            doOnDismiss {
                // Inside apply, an unqualified this refers to the view, so the label is needed to
                // reach the dialog's dismiss.
                this@UpgradeDialog.dismiss()
            }
            // 设置强制更新事件
            doOnDownload {
                actions?.onDownload()
            }
            // 安装事件回调
            doOnInstallApk {
                // 在磁盘IO线程判断本地安装包是否为最新
                ThreadManager.getInstance().diskIO().execute {
                    // This check reads the file, so it runs on the disk IO thread. A non-null
                    // result is the file to install; null means the local package is unusable.
                    val apkFileResolved = SdkVersionCheckUtil.hasLocalFileWhetherNewest(
                        context,
                        version
                    )
                    // 移动回主线程执行
                    if (apkFileResolved != null) {
                        // The install call is posted back to the main thread.
                        ThreadManager.getInstance().mainThreadExecutor().execute {
                            // 安装 apk
                            SdkAppUtil.startInstallApk(context, apkFileResolved)
                            WLog.log("SdkUpgrade_UpgradeDialog", "createForceUpdateView, call startInstallApk.")
                        }
                    } else {
                        // 无效apk，删除标准安装包的apk文件，将提示切换到重新下载文案
                        val versionFile = SdkVersionCheckUtil.getLocalApkFile(context, version)
                        // Deleting the rejected package keeps later checks from finding it again;
                        // the toast and the view change are then posted to the main thread.
                        if (versionFile.exists()) {
                            versionFile.delete()
                        }
                        // 重置为下载模式
                        ThreadManager.getInstance().mainThreadExecutor().execute {
                            WToastUtil.show(R.string.upgrade_apk_error)
                            showAsDownload()
                            WLog.log(
                                "SdkUpgrade_UpgradeDialog",
                                "createForceUpdateView, invalid apk, notify download again."
                            )
                        }
                    }
                }
            }
            // 取消更新事件
            doOnCancelDownload {
                // In forced mode, cancelling first notifies Actions, then shows a toast and exits
                // the app instead of just closing the dialog.
                actions?.onCancelDownload()
                WToastUtil.show(context.getString(R.string.upgrade_exit_app))
                SdkUpgradeInit.getInteractionProvider().exitApp()
                WLog.log("SdkUpgrade_UpgradeDialog", "createForceUpdateView, user canceled download.")
            }
        }

        // 正在静默下载时为下载模式
        if (SdkVerCheckMemConfig.getCurrSilentDownloadStatus() != null) {
            // A silent download in progress takes priority, so the view shows download mode even
            // when apkFile exists.
            view.showAsDownload()
        } else {
            // 存在 apk 文件，切换为安装模式
            if (apkFile == null || !apkFile.exists()) {
                // Download mode is shown when apkFile is null or points to a missing path; install
                // mode is shown only when the file exists.
                view.showAsDownload()
            } else {
                view.showAsInstall()
            }
        }
        return view
    }

    private fun createNormalUpdate(
        context: Context,
        version: Version,
        apkFile: File?,
        actions: Actions?
    ): View {
        // The install button is offered under the same existence check that the install callback
        // repeats at click time.
        val view = NormalVerDialogView(context, version).apply {
            // 设置【立即更新】or【立即安装】
            configBtnUpgrade(apkFile != null && apkFile.exists())
            // 设置关闭事件
            doOnDismiss {
                dismiss()
            }
            // 设置普通更新事件
            doOnDownload {
                actions?.onDownload()
                // The view closes the dialog after this callback returns, so the toast is shown
                // while the download started by Actions is underway.
                WToastUtil.show(R.string.upgrade_update_background)
                WLog.log("SdkUpgrade_UpgradeDialog", "createNormalUpdate, silence download.")
            }
            // 设置安装事件
            doOnInstallApk {
                // The file is checked again at click time because it may have disappeared since
                // configuration. If it is gone, only a log line is written, and the dialog still
                // closes.
                if (apkFile != null && apkFile.exists()) {
                    SdkAppUtil.startInstallApk(context, apkFile)
                    WLog.log("SdkUpgrade_UpgradeDialog", "createNormalUpdate, install apk.")
                } else {
                    // 这里的处理，默认本地应该不存在文件
                    WLog.log("SdkUpgrade_UpgradeDialog", "createNormalUpdate, install apk but apkFile not exists.")
                }
            }
        }
        return view
    }

    /**
     * 更新弹框根据进度变化进行更新
     */
    override fun onChanged(rspStatus: DownloadStatus) {
        // Statuses are dropped if the body was never created or the dialog is not showing.
        val curRootView = rootView ?: return

        if (!isShowing) return

        // 强制更新分发事件
        if (version.forceUpdate && curRootView is ForceVerDialogView) {
            // The forced view receives every status, including intermediate progress; returning
            // here skips the normal-view branch.
            curRootView.dispatchDownloadProgress(rspStatus)
            return
        }
        // 普通更新分发事件
        if (curRootView is NormalVerDialogView) {
            // The normal view only acts on a finished, successful download, switching its button
            // to install.
            curRootView.dispatchSilenceDownloadDone(rspStatus)
        }
    }

    /**
     * 对外提供的事件接口
     */
    interface Actions {
        /**下载更新*/
        fun onDownload()

        /**取消更新*/
        fun onCancelDownload()
    }
}
