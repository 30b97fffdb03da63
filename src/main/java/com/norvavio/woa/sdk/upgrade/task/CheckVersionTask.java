/*
 * Runs a version check off the main thread and passes the result to an optional callback and to
 * the check strategy. The constructor copies its settings from the VersionChecker and starts
 * observing the strategy's auto-download-done notifier for the activity's lifecycle.
 * doInBackground configures the strategy and fetches the version. onPostExecute reports whether a
 * new version exists, asks on the disk IO executor whether dialogs are allowed, then returns to
 * the main thread to hand the version to the strategy. The activity is held weakly, and each stage
 * stops if it is gone or finishing.
 */
package com.norvavio.woa.sdk.upgrade.task;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgrade;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit;
import com.norvavio.woa.sdk.upgrade.api.VersionChecker;
import com.norvavio.woa.sdk.upgrade.strategy.abs.AbsVerCheckStrategy;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.util.SdkAppBuildVariant;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 类说明：检查版本
 */
public class CheckVersionTask extends AsyncTask<Void, Version, Version> {
    /**
     * 版本检查回调
     */
    private final VersionCallback mCallback;
    /**
     * 上下文引用
     */
    private final Reference<AppCompatActivity> mActivityReference;
    /**
     * 是否静默
     */
    private final boolean mSilence;
    /**
     * 检查版本策略
     */
    private final AbsVerCheckStrategy mStrategy;
    /**
     * 弹窗优先级
     */
    private final int mDialogPriority;

    public CheckVersionTask(VersionChecker checker) {
        // Held through a WeakReference so the pending task does not keep the activity reachable;
        // getActivity returns null once it is cleared.
        mActivityReference = new WeakReference<>(checker.getActivity());
        mCallback = checker.getCallback(); // 可能为空
        mSilence = checker.isSilenceDownload();
        mStrategy = checker.getVerCheckStrategy();
        mDialogPriority = checker.getDialogPriority();
        // The observer is registered when the task is constructed, not when it executes, and is
        // tied to the activity as LifecycleOwner.
        observeDownloadDone(mCallback, mStrategy, checker.getActivity());
    }

    /**
     * 观察自动下载完成回调
     */
    private void observeDownloadDone(VersionCallback mCallback,
                                     AbsVerCheckStrategy mStrategy, LifecycleOwner activity) {
        // Fires when an auto-download finishes. The local apk for that version is validated; a
        // valid file caches the version, raises the red point and shows the upgrade dialog,
        // otherwise the callback is told no dialog was shown.
        mStrategy.getVersionAutoDownloadDoneNotifier().observe(activity, version -> {
            Activity activity1 = getActivity();
            if (activity1 == null || activity1.isFinishing()) {
                return;
            }
            File file = SdkVersionCheckUtil.getLocalApkFile(activity1, version);
            if (SdkVersionCheckUtil.isValidApk(file, version)) {
                SdkUpgradeData.setNewVersionCache(version);
                SdkUpgrade.getVersionRedPointNotifier().postValue(true);
                mStrategy.showUpgradeDialog(version, file);
            } else if (mCallback != null) {
                mCallback.onVersionDialogShown(false);
            }
        });
    }

    /**
     * 获取版本
     */
    @Override
    protected Version doInBackground(Void... params) {
        // SDK build variants skip the fetch; onPostExecute checks the same condition and reports
        // noNewVersion.
        if (SdkAppBuildVariant.isBuildSdk()) {
            return null;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The shared strategy must receive callback, silence mode, dialog priority and activity
        // before fetchVersion runs. A null result is treated by onPostExecute as no new version.
        return mStrategy.setCallback(mCallback)
                .setSilence(mSilence)
                .setDialogPriority(mDialogPriority)
                .setActivityRef(mActivityReference)
                .fetchVersion();
    }

    /**
     * 回调检查结果，有新版本时在允许弹窗的情况下交给版本策略处理
     */
    @Override
    protected void onPostExecute(Version version) {
        if (SdkAppBuildVariant.isBuildSdk()) {
            if (mCallback != null) {
                mCallback.noNewVersion();
            }
            return;
        }
        if (version == null) {
            if (mCallback != null) {
                mCallback.noNewVersion();
            }
            return;
        }

        // hasNewVersion is reported before the dialog decision, so the callback hears of a new
        // version even if no dialog follows.
        if (mCallback != null) {
            mCallback.hasNewVersion(version);
        }

        // canShowDialog is queried on the disk IO executor. The strategy is then called back on
        // the main thread, after rechecking the activity because it may have finished in between.
        ThreadManager.getInstance().diskIO().execute(() -> {
            if (!SdkUpgradeInit.getModuleInfo().canShowDialog()) {
                return;
            }
            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                mStrategy.postHandleVersion(version);
            });
        });
    }

    private Activity getActivity() {
        if (mActivityReference != null) {
            return mActivityReference.get();
        }
        return null;
    }
}
