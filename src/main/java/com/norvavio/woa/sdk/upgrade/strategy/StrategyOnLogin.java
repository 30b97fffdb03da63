/*
 * Upgrade strategy that acts only on forced updates. fetchVersion asks requestOnlineVersion for
 * the current version, passing false. postHandleVersion drops a null or non-forced version. For a
 * forced one it looks for a local package on the disk IO executor. Then, on the main thread, it
 * sets the button text resource and opens the dialog, passing the file even when none was found.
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
 * 登录时才检测升级策略<br/>
 */
public class StrategyOnLogin extends AbsVerCheckStrategy {


    /**
     * Private, so instances come only from create().
     */
    private StrategyOnLogin() {
    }

    public static StrategyOnLogin create() {
        return new StrategyOnLogin();
    }

    @Override
    public @Nullable
    Version fetchVersion() {
        WLog.log("SdkUpgrade_StrategyOnLogin","fetchVersion");
        return requestOnlineVersion(false);
    }

    @Override
    public void postHandleVersion(@Nullable Version version) {
        WLog.log("SdkUpgrade_StrategyOnLogin","postHandleVersion");
        // A null result and an ordinary update are both treated as nothing to do.
        if (version == null || !version.forceUpdate) {
            WLog.log("SdkUpgrade_StrategyOnLogin", "postHandleVersion, normal mode, ignore.");
            return;
        }
        ThreadManager.getInstance().diskIO().execute(() -> {
            // Runs off the main thread because it touches storage; the result can be null and is
            // passed on as is.
            File file = SdkVersionCheckUtil.hasLocalFileWhetherNewest(WAppRuntime.getApplication(), version);
            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                // Set before showUpgradeDialog so the text is in place when the dialog opens.
                SdkVerCheckMemConfig.setForceUpgradeBtnText(R.string.upgrade_immediately1);
                showUpgradeDialog(version, file);
                WLog.log("SdkUpgrade_StrategyOnLogin", "postHandleVersion, showUpgradeDialog.");
            });
        });
    }
}
