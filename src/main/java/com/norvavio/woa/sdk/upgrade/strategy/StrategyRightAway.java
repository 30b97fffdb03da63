/*
 * Upgrade strategy that checks as soon as it runs. fetchVersion always calls requestOnlineVersion,
 * passing true. postHandleVersion drops only a null version. It chooses the button text with
 * isDialogNotifyTimeOffsetExceed, looks for a local package on the disk IO executor, and then
 * always shows the dialog on the main thread. There is no check on dialog count or update type.
 */
package com.norvavio.woa.sdk.upgrade.strategy;

import androidx.annotation.Nullable;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.upgrade.R;
import com.norvavio.woa.sdk.upgrade.strategy.abs.AbsVerCheckStrategy;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;

/**
 * 立马检测升级策略<br/>
 */
public class StrategyRightAway extends AbsVerCheckStrategy {

    private StrategyRightAway() {
    }

    public static StrategyRightAway create() {
        return new StrategyRightAway();
    }


    @Override
    public @Nullable
    Version fetchVersion() {
        WLog.log("SdkUpgrade_StrategyRightAway","fetchVersion");
        return  requestOnlineVersion(true);
    }

    @Override
    public void postHandleVersion(@Nullable Version version) {
        WLog.log("SdkUpgrade_StrategyRightAway", "postHandleVersion");
        if (version == null) {
            WLog.log("SdkUpgrade_StrategyRightAway", "postHandleVersion, version is null.");
            return;
        }
        // Example: once the notify interval has passed, the button uses upgrade_immediately;
        // before that it uses upgrade_immediately1.
        if (isDialogNotifyTimeOffsetExceed()) {
            SdkVerCheckMemConfig.setForceUpgradeBtnText(R.string.upgrade_immediately);
        } else {
            SdkVerCheckMemConfig.setForceUpgradeBtnText(R.string.upgrade_immediately1);
        }
        ThreadManager.getInstance().diskIO().execute(() -> {
            File f = SdkVersionCheckUtil.hasLocalFileWhetherNewest(WAppRuntime.getApplication(), version);
            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                // The file may be null here; unlike the ordinary strategy, there is no download
                // fallback and no dialog limit.
                showUpgradeDialog(version, f);
                WLog.log("SdkUpgrade_StrategyRightAway", "postHandleVersion, showUpgradeDialog.");
            });
        });
    }
}
