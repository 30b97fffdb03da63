/*
 * Everyday upgrade check. fetchVersion goes online at once when the cached last forced version is
 * still forced. Otherwise it goes online only once isCheckOffsetExceed allows it, and returns null
 * before then. postHandleVersion sets the button text, then checks for a local package on the disk
 * IO executor and continues on the main thread. With a local file, a forced version always gets
 * the dialog. A normal version always gets the red dot, plus the dialog while the dialog count
 * limit is not exceeded. Without a file, downloadBaseOnNetStrategy runs, even for forced versions.
 */
package com.norvavio.woa.sdk.upgrade.strategy;

import androidx.annotation.Nullable;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.upgrade.R;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData;
import com.norvavio.woa.sdk.upgrade.strategy.abs.AbsVerCheckStrategy;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;

/**
 * 日常升级策略
 * <p>
 * 规则：如果是强制升级，本地有安装包就直接弹窗；如果是普通升级，未超过弹窗次数限制时弹窗并提示小红点，
 * 超过限制后只提示小红点；本地没有安装包时按网络策略下载。
 **/
public class StrategyOrdinary extends AbsVerCheckStrategy {


    private StrategyOrdinary() {

    }

    public static StrategyOrdinary create() {
        return new StrategyOrdinary();
    }

    @Override
    public @Nullable
    Version fetchVersion() {
        WLog.log("SdkUpgrade_StrategyOrdinary", "fetchVersion");
        Version cacheForceVer = SdkUpgradeData.getLastForceVersionCache();
        // A cached forced version skips the interval check, so a pending forced upgrade is looked
        // up on every call.
        if (cacheForceVer != null && cacheForceVer.forceUpdate) {// 强制升级优先性最高，有强制版本直接请求更新最新版本
            WLog.log("SdkUpgrade_StrategyOrdinary", "fetchVersion, force upgrade on version: " + cacheForceVer.getVersionName());
            return requestOnlineVersion(true);
        } else if (!isCheckOffsetExceed()) {
            WLog.log("SdkUpgrade_StrategyOrdinary", "fetchVersion, isCheckOffsetExceed is false.");
            // Returning null means postHandleVersion will log and stop without any dialog or
            // download.
            return null;
        }
        return requestOnlineVersion(true);
    }

    @Override
    public void postHandleVersion(@Nullable Version version) {
        WLog.log("SdkUpgrade_StrategyOrdinary", "postHandleVersion");
        if (version == null) {
            WLog.log("SdkUpgrade_StrategyOrdinary","postHandleVersion, version is null.");
            return;
        }
        // Set on the calling thread, before the IO hop, so it is in place before either dialog
        // branch runs.
        SdkVerCheckMemConfig.setForceUpgradeBtnText(R.string.upgrade_immediately);
        ThreadManager.getInstance().diskIO().execute(() -> {
            File f = SdkVersionCheckUtil.hasLocalFileWhetherNewest(WAppRuntime.getApplication(), version);
            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                if (f != null) {
                    if (version.forceUpdate) {// 强制本地有文件直接弹窗提示安装
                        showUpgradeDialog(version, f);
                        WLog.log("SdkUpgrade_StrategyOrdinary","postHandleVersion, showUpgradeDialog.");
                    } else {
                        // Both branches show the red dot; the limit only decides whether the
                        // dialog is shown as well.
                        if (isDialogShowTimesLimitExceed()) {
                            // 仅小红点提示
                            notifyMsgRedPoint();
                            WLog.log("SdkUpgrade_StrategyOrdinary","postHandleVersion, isDialogShowTimesLimitExceed is true.");
                        } else {
                            WLog.log("SdkUpgrade_StrategyOrdinary", "postHandleVersion, isDialogShowTimesLimitExceed is false.");
                            showUpgradeDialog(version, f);
                            notifyMsgRedPoint();
                        }
                    }
                } else {
                    WLog.log("SdkUpgrade_StrategyOrdinary", "postHandleVersion, no local apk, start download from net.");
                    // Reached for forced versions too: no local file means no dialog, only a
                    // download.
                    downloadBaseOnNetStrategy(version);
                }
            });
        });
    }
}
