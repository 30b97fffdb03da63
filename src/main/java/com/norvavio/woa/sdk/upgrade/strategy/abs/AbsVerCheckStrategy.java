/*
 * Decides whether to check for a new app version and how to offer it, and drives the download.
 * Checks and prompts are throttled by timestamps and a per-day dialog counter stored in the
 * "check_version" preferences. requestOnlineVersion fetches and filters the online version.
 * downloadBaseOnNetStrategy then either downloads silently according to the network strategy or
 * schedules an upgrade dialog, whose actions call back into startDownload or cancel. startDownload
 * resolves the file URL and hands off to the forced downloader or to a DefaultUpdateDownloader,
 * whose task is also kept under "bgDldTask" in SdkVerCheckMemConfig. The activity reference,
 * callback, silence flag and dialog priority are set through the chained setters, and most paths
 * do nothing without a live activity.
 */
package com.norvavio.woa.sdk.upgrade.strategy.abs;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgrade;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit;
import com.norvavio.woa.sdk.upgrade.task.ForceUpgradeDownloader;
import com.norvavio.woa.sdk.upgrade.task.VersionCallback;
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.task.service.DefaultUpdateDownloader;
import com.norvavio.woa.sdk.upgrade.task.service.DownloadService;
import com.norvavio.woa.sdk.upgrade.task.service.api.UpgradeApiService;
import com.norvavio.woa.sdk.upgrade.ui.UpgradeDialog;
import com.norvavio.woa.sdk.upgrade.util.SdkAppBuildVariant;
import com.norvavio.woa.sdk.upgrade.util.SdkAppUtil;
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;
import java.lang.ref.Reference;
import java.util.Calendar;

/**
 * 版本检查抽象类
 */
public abstract class AbsVerCheckStrategy implements IVerCheckStrategy {
    /**
     * Used as the log tag for every WLog call in this class.
     */
    private static final String TAG = "SdkUpgrade_AbsVerCheckStrategy";

    /** 版本升级下载框回调 */
    protected VersionCallback callback;
    /** 当前 Activity */
    protected Reference<AppCompatActivity> activityRef;
    /** 强制更新下载器 */
    public ForceUpgradeDownloader mForceUpgradeDownloader;
    /** 普通更新下载 */
    public DefaultUpdateDownloader mNormalDownloader;
    /** 是否静默检查 */
    protected boolean isSilence = false;
    /** 当弹出版本更新框时的优先级 */
    protected int dialogPriority = Integer.MIN_VALUE;

    /**
     * Created lazily by the getter. onCompleted posts to it only if it already exists, so an
     * observer must call the getter before an auto download finishes or the completion is not
     * delivered.
     */
    private MutableLiveData<Version> versionAutoDownloadDoneNotifier;
    public MutableLiveData<Version> getVersionAutoDownloadDoneNotifier() {
        // The lock keeps two threads from each creating an instance; the field is read again after
        // the lock is released.
        synchronized (this) {
            if (versionAutoDownloadDoneNotifier == null)
                versionAutoDownloadDoneNotifier = new MutableLiveData<>();
        }
        return versionAutoDownloadDoneNotifier;
    }

    /**
     * 检查上次检查时间是否大于规定的检查时间
     * @return true 如果满足可以检查版本；false 暂时不检查版本
     */
    public boolean isCheckOffsetExceed() {
        WSharedPreferences preferences = WSharedPreferences.get("check_version");
        // A missing timestamp defaults to 0, so the elapsed time is huge and the first check
        // always passes.
        long lastCheckTime = preferences.getLong("last_check_timestamp", 0);

        // 检测时间 与 上次 获取时间 < CHECK OFFSET 不检测版本升级，不符合检测的预设条件
        if (System.currentTimeMillis() - lastCheckTime < 7200000L) {
            WLog.log(TAG, "isCheckOffsetExceed, < CHECK_OFFSET.");
            if (callback != null) callback.skipCheck();
            return false;
        }
        WLog.log(TAG, "isCheckOffsetExceed, > CHECK_OFFSET.");
        return true;
    }

    /**
     * 弹出的低于升级版本窗口，是否已经超过可以弹出的次数
     */
    public boolean isDialogShowTimesLimitExceed() {
        WSharedPreferences preferences = WSharedPreferences.get("check_version");
        long lastNotifyTimestamp = preferences.getLong("last_notification_timestamp", 0);

        // A missing or zero timestamp counts as a different day, so the counter is reset and the
        // limit is not reached.
        if (!isSameDayCompareWithNow(lastNotifyTimestamp)) {
            WLog.log(TAG, "isDialogShowTimesLimitExceed, diff day, reset times.");
            // Only the counter is reset here; last_notification_timestamp is written by
            // updateTimeAndLimitCount when a dialog is scheduled.
            preferences.edit().putInt("day_time", 0).apply();
        } else {
            int dayTime = preferences.getInt("day_time", 0);
            WLog.log(TAG, "isDialogShowTimesLimitExceed, same day, times: " + dayTime);
            // Three dialogs already recorded today reach the limit. The counter is raised in
            // updateTimeAndLimitCount.
            if (dayTime >= 3) {
                if (callback != null) callback.skipCheck();
                return true;
            }
        }
        return false;
    }

    /**
     * 比较当前时间与传入的时间戳是否是同一天
     *
     * @param timestamp 时间戳
     *
     * @return true是同一天，false不是同一天
     */
    public boolean isSameDayCompareWithNow(long timestamp) {
        // Non-positive timestamps are treated as never set and are never the same day.
        if (timestamp <= 0) return false;
        Calendar today = Calendar.getInstance();
        Calendar newCal = Calendar.getInstance();
        newCal.setTimeInMillis(timestamp);
        // Both calendars use the default time zone, so "same day" means the same local calendar
        // date (year plus day of year).
        return today.get(Calendar.YEAR) == newCal.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == newCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 检查弹出的窗口是否已经超过跟上次弹出窗口的时间间隔
     */
    public boolean isDialogNotifyTimeOffsetExceed() {
        WSharedPreferences preferences = WSharedPreferences.get("check_version");
        long lastNotifyTimestamp = preferences.getLong("last_notification_timestamp", 0);

        // 当前时间与上次通知时间间隔小于预定间隔不弹框
        if (System.currentTimeMillis() - lastNotifyTimestamp < 7200000L) {
            WLog.log(TAG, "isDialogNotifyTimeOffsetExceed, < NOTIFY_OFFSET");
            if (callback != null) callback.onVersionDialogShown(false);
            return false;
        }
        WLog.log(TAG, "isDialogNotifyTimeOffsetExceed, > NOTIFY_OFFSET");
        return true;
    }

    /**
     * 请求线上版本信息
     *
     * @param isUpdateTime 是否更新请求时间
     */
    public Version requestOnlineVersion(boolean isUpdateTime) {
        WLog.log(TAG, "requestOnlineVersion, shouldUpdateCheckTime: " + isUpdateTime);
        AppCompatActivity activity = getActivity();
        // Without a live activity no request is made and null is returned.
        if (activity != null && !activity.isFinishing()) {
            WSharedPreferences preferences = WSharedPreferences.get("check_version");
            try {
                // The version is returned directly by this call, so this method blocks for the
                // duration of the request.
                Version onlineVersion = UpgradeApiService.instance().version(SdkUpgradeInit.getModuleInfo().channelCode(), isSilence);
                // Caches the online version only when it is a forced update; otherwise the cached
                // forced version is cleared.
                SdkUpgradeData.setLastForceVersionCache(onlineVersion.forceUpdate ? onlineVersion : null);

                // 获取本地版本对象
                Version localVersion = SdkAppUtil.getVersion(activity);

                // 更新时间用来控制请求频率
                if (isUpdateTime) {
                    // Reached only if the request and the local version lookup did not throw.
                    // After a failed request the timestamp stays old, and the next check is not
                    // throttled.
                    preferences.edit().putLong("last_check_timestamp", System.currentTimeMillis()).apply();
                }

                // 判断是否是最新版或者本地已经有下载的apk
                if (Version.isBigger(onlineVersion, localVersion) && Version.isEqual(onlineVersion, onlineVersion.newest)) {
                    return onlineVersion;
                } else if (SdkVersionCheckUtil.hasLocalFileWhetherNewest(activity, onlineVersion) != null) {
                    return onlineVersion;
                }
            } catch (Exception e) {
                WLog.log(TAG, "requestOnlineVersion, failed " + e.getMessage());
            }
            WLog.log(TAG, "requestOnlineVersion, no valid version.");
        }
        return null;
    }

    /**
     * 根据新版本、网络策略判断显示什么对话框
     */
    public void downloadBaseOnNetStrategy(Version onlineVersion) {
        if (onlineVersion == null) return;
        WLog.log(TAG, "downloadBaseOnNetStrategy, silence: " + isSilence);
        if (isSilence) {
            // 版本提示被限制，则不提示升级版本
            if (onlineVersion.newest != null && !onlineVersion.newest.exceed) {
                // 静默更新
                WSharedPreferences preferences = WSharedPreferences.get("check_version");
                // With no stored strategy, downloads are allowed on Wi-Fi only.
                String net = preferences.getString("auto_download_strategy",
                        "state_only_wifi");

                WLog.log(TAG, "downloadBaseOnNetStrategy, net: " + net);
                // Example: "state_only_wifi" while only on mobile data skips both download
                // branches and shows the dialog instead. Any unrecognised strategy string also
                // ends in the dialog.
                if (net.equals("state_only_wifi") && WNetworkUtil.isWifiConnected()) {
                    startDownload(onlineVersion, true);
                } else if (net.equals("state_mobile_and_wifi") && (WNetworkUtil.isWifiConnected() || WNetworkUtil.isMobileConnected())) {
                    startDownload(onlineVersion, true);
                } else {
                    showUpgradeDialog(onlineVersion, null);
                }
            } else {
                if (callback != null) callback.onVersionDialogShown(false);
                WLog.log(TAG, "downloadBaseOnNetStrategy, server limited.");
            }
        } else {
            // Forced updates bypass the daily dialog limit.
            if (onlineVersion.forceUpdate) {  // 强制升级
                showUpgradeDialog(onlineVersion, null);
            } else {
                // 弹出窗口超过了次数限制 && 没有更进一步的提示窗口了 需要在消息列表提示
                if (isDialogShowTimesLimitExceed()) {
                    notifyMsgRedPoint();
                } else {
                    showUpgradeDialog(onlineVersion, null);
                    // 消息列表提示 需要跟着弹窗状态改动
                    notifyMsgRedPoint();
                }
            }
        }
    }

    /**
     * 更新弹框的时间与次数
     */
    public void updateTimeAndLimitCount() {
        // 根据策略将弹出窗口信息录入缓存 便于判断是否已经提醒过对应信息
        WSharedPreferences preferences = WSharedPreferences.get("check_version");
        int currentTimeCount = preferences.getInt("day_time", 0);

        // The pre-increment stores the count including this dialog. For example, a stored 2
        // becomes 3, and the next limit check then reports the limit as reached.
        preferences.edit()
                .putInt("day_time", ++currentTimeCount)
                .putLong("last_notification_timestamp", System.currentTimeMillis())
                .apply();

        WLog.log(TAG, "updateTimeAndLimitCount: " + currentTimeCount);
    }

    /**
     * 检查本地是否已有该版本的有效安装包
     */
    public boolean checkoutValidLocalApkFile(Version version) {
        // Looks up the apk through the application context, so it works without an activity.
        if (version == null) return false;
        return SdkVersionCheckUtil.hasLocalFileWhetherNewest(WAppRuntime.getApplication(), version) != null;
    }

    /**
     * 获取缓存的版本名称
     */
    public String getCachedVersionName() {
        WSharedPreferences preferences = WSharedPreferences.get("check_version");
        // Returns null when nothing is cached.
        return preferences.getString("new_version_cache", null);
    }

    /**
     * 开始下载
     *
     * @param version        需要下载的版本
     * @param isAutoDownload 是否静默下载
     */
    public void startDownload(Version version, boolean isAutoDownload) {
        // The flag is read in onCompleted to choose between notifying
        // versionAutoDownloadDoneNotifier and returning true.
        version.setAutoDownload(isAutoDownload);
        startDownload(version);
    }

    /**
     * 弹框提示
     *
     * @param onlineVersion 线上版本
     * @param file          安装包
     */
    public void showUpgradeDialog(Version onlineVersion, File file) {
        // 如果是Build SDK，则不弹版本更新框
        if (SdkAppBuildVariant.isBuildSdk()) {
            return;
        }
        AppCompatActivity activity = getActivity();
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown, counted or
        // reported.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // canShowForceDialog is read on the disk IO executor and the dialog is scheduled back on
        // the main thread. The activity captured here is not checked again after these hops.
        ThreadManager.getInstance().diskIO().execute(() -> {
            boolean canShowForceDialog = SdkUpgradeInit.getModuleInfo().canShowForceDialog();
            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                if (canShowForceDialog) {
                    SdkUpgradeInit.getInteractionProvider().scheduleUpgradeDialog(
                            activity,
                            onlineVersion,
                            file,
                            dialogPriority,
                            new UpgradeDialog.Actions() {
                                @Override
                                public void onDownload() {
                                    // User-started downloads pass false, so onCompleted returns
                                    // true and does not post to the auto-download notifier.
                                    startDownload(onlineVersion, false);
                                }

                                @Override
                                public void onCancelDownload() {
                                    // Both downloaders are cancelled, so it does not matter which
                                    // kind the dialog had started.
                                    cancelForceDownload();
                                    cancelNormalDownload();
                                }

                            });
                    // The dialog time and count are recorded, and the callback told, only when the
                    // dialog was scheduled. If canShowForceDialog is false, nothing is recorded
                    // and the callback is not called.
                    updateTimeAndLimitCount();
                    if (callback != null) callback.onVersionDialogShown(true);
                }
            });
        });

    }

    /**
     * 消息列表小红点进行提示
     */
    public void notifyMsgRedPoint() {
        // postValue lets this be called from any thread.
        SdkUpgrade.getVersionRedPointNotifier().postValue(true);
    }

    /**
     * 开始下载
     *
     * @param onlineVersion 在线版本
     */
    private void startDownload(Version onlineVersion) {

        // Resolves the download URL asynchronously. A failure is reported to the progress UI only
        // for a forced, non-silent update; in every other case it is dropped without notice.
        UpgradeApiService.instance().getVersionUrl(SdkUpgradeInit.getModuleInfo().channelCode(), onlineVersion, new WResult.Callback<Version.File>() {
            @Override
            public void onFailure(WCommonError error) {
                if (onlineVersion.forceUpdate && !isSilence) {
                    // 通知强制更新下载失败
                    UpgradeDialog.Companion.getProgressNotifier().postValue(new DownloadStatus(false, true, 0, false, false));
                }
            }

            @Override
            public void onSuccess(Version.File file) {
                onlineVersion.file = file;
                // A forced update found during a silent check uses the forced downloader only when
                // the current network does not satisfy the auto-download strategy; otherwise it
                // downloads in the background like a normal update.
                if (onlineVersion.forceUpdate && (!isSilence || shouldOnForceDownloadProgressUi())) {
                    downloadForceUpgradeVersion(onlineVersion);
                } else {
                    downloadNormalUpgradeVersion(onlineVersion);
                }
            }
        });
    }

    /**
     * Returns false exactly when the current network allows the configured strategy. Example:
     * "state_mobile_and_wifi" on mobile data gives false for the first test, and then false ||
     * (false && false), which is false. An unknown strategy gives true.
     */
    public boolean shouldOnForceDownloadProgressUi() {
        String netStrategy = SdkUpgradeData.getAutoDownloadStrategy();
        if (netStrategy.equals("state_only_wifi") && WNetworkUtil.isWifiConnected()) {
            return false;
        } else
            return !netStrategy.equals("state_mobile_and_wifi") || !WNetworkUtil.isWifiConnected() && !WNetworkUtil.isMobileConnected();
    }

    /**
     * 下载强制升级版本
     *
     * @param onlineVersion 在线版本
     */
    private void downloadForceUpgradeVersion(final Version onlineVersion) {
        WLog.log(TAG, "downloadForceUpgradeVersion, version: " + onlineVersion.getVersionName());
        mForceUpgradeDownloader = new ForceUpgradeDownloader();
        // Progress goes to the same notifier the upgrade dialog observes.
        mForceUpgradeDownloader.download(onlineVersion, UpgradeDialog.Companion.getProgressNotifier(), 0, onlineVersion.file.innerUrls);
    }

    /**
     * 下载普通版本
     */
    public void downloadNormalUpgradeVersion(final Version version) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        DownloadService.OnFileDownloadListener downloadListener = new DownloadService.OnFileDownloadListener() {

            // Starting at -1 makes sure the first progress report is always posted.
            int lastProgressInt = -1;

            @Override
            public void onStart() {
                WLog.log(TAG, "downloadNormalUpgradeVersion, onStart");
                DownloadStatus status = new DownloadStatus(true, false, 0, false, true);
                // 全局缓存当前静默下载状态
                SdkVerCheckMemConfig.setSilentDownloading(status);
                UpgradeDialog.Companion.getProgressNotifier().postValue(status);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress arrives as a fraction. For example, 0.257 becomes 25, and a status is
                // posted only when this whole percentage changes, which avoids a post for every
                // chunk.
                int percent = (int) (progress * 100);
                if (percent != lastProgressInt) {
                    DownloadStatus status = new DownloadStatus(true, false, percent, false, true);
                    SdkVerCheckMemConfig.setSilentDownloading(status);
                    UpgradeDialog.Companion.getProgressNotifier().postValue(status);
                }
                lastProgressInt = percent;
            }

            @Override
            public boolean onCompleted(File file) {
                WLog.log(TAG, "downloadNormalUpgradeVersion, onCompleted");
                // 静默任务完成
                SdkVerCheckMemConfig.setSilentDownloading(null);
                SdkVerCheckMemConfig.push("bgDldTask", null);
                UpgradeDialog.Companion.getProgressNotifier().postValue(new DownloadStatus(true, true, 100, false, true));
                // The boolean goes back to the downloader. Auto downloads post the finished
                // version and answer false; user-started downloads answer true.
                if (version.isAutoDownload) {
                    if (versionAutoDownloadDoneNotifier != null) {
                        versionAutoDownloadDoneNotifier.postValue(version);
                    }
                    WLog.log(TAG, "downloadNormalUpgradeVersion, onCompleted and isAutoDownload is true.");
                    return false;
                }
                return true;
            }

            @Override
            public void onError(Throwable e) {
                WLog.log(TAG, "downloadNormalUpgradeVersion, onError: " + e.getMessage());
                SdkVerCheckMemConfig.setSilentDownloading(null);
                SdkVerCheckMemConfig.push("bgDldTask", null);
                UpgradeDialog.Companion.getProgressNotifier().postValue(new DownloadStatus(false, true, -1, false, true));

                // The callback is called on the main thread, while the status posts above go
                // through postValue.
                ThreadManager.getInstance().mainThread().execute(() -> {
                    if (callback != null) {
                        callback.onVersionDialogShown(false);
                    }
                });
            }
        };
        // Each call replaces the previous downloader reference.
        mNormalDownloader = new DefaultUpdateDownloader(activity);

        // 把下载任务引用全局缓存下
        SdkVerCheckMemConfig.push("bgDldTask", mNormalDownloader);

        mNormalDownloader.startDownload(version, downloadListener);
    }


    /**
     * 取消强制升级的下载
     */
    public void cancelForceDownload() {
        WLog.log(TAG, "cancelForceDownload");
        if (mForceUpgradeDownloader != null) mForceUpgradeDownloader.cancel();
    }

    /**
     * 取消普通升级的下载
     */
    public void cancelNormalDownload() {
        WLog.log(TAG, "cancelNormalDownload");
        if (mNormalDownloader != null) {
            mNormalDownloader.cancel();
        }
        // The stored task may belong to another instance; the identity check keeps this instance's
        // own downloader from being cancelled twice.
        DefaultUpdateDownloader baseDownloader = (DefaultUpdateDownloader) SdkVerCheckMemConfig.get("bgDldTask");
        if (baseDownloader != null && baseDownloader != mNormalDownloader) {
            baseDownloader.cancel();
        }
        // The entry is cleared whether or not anything was cancelled.
        SdkVerCheckMemConfig.push("bgDldTask", null);
    }

    /**
     * get activity
     */
    public AppCompatActivity getActivity() {
        // Returns null when no reference was set or the activity has been collected.
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Each setter returns this, so a strategy can be configured in a single chain before use.
     */
    public AbsVerCheckStrategy setActivityRef(Reference<AppCompatActivity> activityRef) {
        this.activityRef = activityRef;
        return this;
    }

    public AbsVerCheckStrategy setCallback(VersionCallback callback) {
        this.callback = callback;
        return this;
    }

    public AbsVerCheckStrategy setDialogPriority(int dialogPriority) {
        this.dialogPriority = dialogPriority;
        return this;
    }

    public AbsVerCheckStrategy setSilence(boolean silence) {
        this.isSilence = silence;
        return this;
    }
}
