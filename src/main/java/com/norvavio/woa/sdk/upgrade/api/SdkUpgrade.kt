/*
 * Public entry points of the upgrade module: a red-point LiveData saying whether a newer version
 * exists, three ways to refresh it, the strategy dialog and three version-check flows. Each check
 * flow builds a VersionChecker with its own strategy, starts it at once and returns it. The
 * LiveData comes from SdkUpgradeInit, so init must run first or these calls throw.
 */
package com.norvavio.woa.sdk.upgrade.api

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.upgrade.api.abs.IVersionChecker
import com.norvavio.woa.sdk.upgrade.strategy.StrategyOnLogin
import com.norvavio.woa.sdk.upgrade.strategy.StrategyOrdinary
import com.norvavio.woa.sdk.upgrade.strategy.StrategyRightAway
import com.norvavio.woa.sdk.upgrade.task.VersionCallback
import com.norvavio.woa.sdk.upgrade.task.service.api.UpgradeApiService
import com.norvavio.woa.sdk.upgrade.ui.ChooseAutoDownloadStrategyDialog
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil

private const val TAG = "SdkUpgrade_Upgrade"

object SdkUpgrade {

    /**
     * 版本信息提示功能[是否有版本更新]的观察者
     */
    @JvmStatic
    fun getVersionRedPointNotifier(): MutableLiveData<Boolean> {
        // Throws IllegalStateException until SdkUpgradeInit.init has run, since the LiveData is
        // created there.
        return SdkUpgradeInit.getVersionRedPointNotifier()
    }

    /**
     * 检查显示版本更新提示
     */
    @JvmStatic
    fun checkShowVersionRedPoint() {
        // With auto-download set to never, the answer comes only from the cached new version
        // compared with the installed one, computed on the caller's thread.
        if ("state_never_auto_download" == SdkUpgradeData.getAutoDownloadStrategy()) {
            getVersionRedPointNotifier().postValue(
                SdkUpgradeData.hasNewVersionCache(WAppRuntime.getApplication())
            )
            return
        }

        // Otherwise local files are checked on the disk IO executor; a non-null result from the
        // utility means the point shows, and postValue is needed because this is off the main
        // thread.
        ThreadManager.getInstance().diskIO().execute {
            val showPoint = SdkVersionCheckUtil.hasLocalFileWhetherNewest(
                WAppRuntime.getApplication(), SdkUpgradeData.getNewVersionCache()
            ) != null
            WLog.log(TAG, "checkShowVersionRedPoint show read point? $showPoint")
            getVersionRedPointNotifier().postValue(showPoint)
        }
    }

    /**
     * The chosen strategy is handled by the given listener, not here.
     */
    @JvmStatic
    fun showAutoDownloadStrategyDialog(context : Context, confirmClickListener : ChooseAutoDownloadStrategyDialog.ConfirmClickListener) {
        ChooseAutoDownloadStrategyDialog.showDialog(context,confirmClickListener)
        WLog.log(TAG,"showAutoDownloadStrategyDialog")
    }

    /**
     * 联网判断是否有版本更新
     */
    @JvmStatic
    fun checkShowVersionRedPointOnline(context: Context) {
        // The result arrives later in the callback, so the log below runs before it is posted.
        UpgradeApiService.instance().checkShowVersionRedPointOnline(context){ showPoint ->
            getVersionRedPointNotifier().postValue(showPoint)
        }
        WLog.log(TAG,"checkShowVersionRedPointOnline")
    }


    /**
     * 普通的版本检查升级
     */
    @JvmStatic
    fun checkVersionOrdinary(
        activity: AppCompatActivity,
        forcePriority: Int,
        silenceDownload: Boolean
    ): IVersionChecker {
        // checkVersion runs before the checker is returned, so callers receive a check already in
        // progress.
        return VersionChecker.Builder(activity)
            .setVerCheckStrategy(StrategyOrdinary.create())
                .setForceDialogPriority(forcePriority).setSilenceDownload(silenceDownload).build()
            .apply { checkVersion() }
    }

    /**
     * 登录后的版本升级
     */
    @JvmStatic
    fun checkVersionOnLogin(activity: AppCompatActivity, forcePriority: Int): IVersionChecker {
        return VersionChecker.Builder(activity).setVerCheckStrategy(StrategyOnLogin.create())
            .setForceDialogPriority(forcePriority).setSilenceDownload(false).build()
            .apply { checkVersion() }
    }


    /**
     * 立即检查版本
     */
    @JvmStatic
    fun checkVersionRightAway(
        activity: AppCompatActivity,
        forcePriority: Int,
        callback: VersionCallback?
    ): IVersionChecker {
        // Only this flow takes a callback, which may be null; silent download is off, as in the
        // login flow.
        return VersionChecker.Builder(activity).setVerCheckStrategy(StrategyRightAway.create())
            .setCallback(callback)
            .setForceDialogPriority(forcePriority).setSilenceDownload(false).build()
            .apply { checkVersion() }
    }


}
