/*
 * Builds a configured version check and starts it in the background. The nested Builder collects
 * the activity, callback, decision strategy, dialog priority and silent-download flag, and the
 * private constructor copies them into final fields. This fixes a checker's settings once it is
 * built. checkVersion() first checks the module's upgrade switch. If the switch is on, it hands
 * the checker itself to CheckVersionTask, which reads the settings back through the getters.
 */
package com.norvavio.woa.sdk.upgrade.api;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.upgrade.api.abs.IVersionChecker;
import com.norvavio.woa.sdk.upgrade.strategy.StrategyOrdinary;
import com.norvavio.woa.sdk.upgrade.strategy.abs.AbsVerCheckStrategy;
import com.norvavio.woa.sdk.upgrade.task.CheckVersionTask;
import com.norvavio.woa.sdk.upgrade.task.VersionCallback;

/**
 * Build example:
 * <pre>
 *     <code>
 *         new VersionChecker.Builder(this)
 *         .build()
 *         .checkVersion();
 *     </code>
 * </pre>
 * 注意：
 *      {@link #verCheckStrategy} 决策响应事件
 *      {@link #callback} 任务结果回调
 *      {@link #silenceDownload} 是否静默下载
 */
public class VersionChecker implements IVersionChecker {

    private final AppCompatActivity activity;

    private final AbsVerCheckStrategy verCheckStrategy;

    private final VersionCallback callback;

    private final int dialogPriority; // 对话框的优先级

    private final boolean silenceDownload;


    private VersionChecker(Builder builder) {
        this.activity = builder.activity;
        this.verCheckStrategy = builder.verCheckStrategy;
        this.callback = builder.callback;
        this.dialogPriority = builder.dialogPriority;
        this.silenceDownload = builder.silenceDownload;
    }

    @Override
    public void checkVersion() {
        // When upgrades are disabled, the method only logs and returns, so no task is created and
        // the callback is not reached from here.
        if (!SdkUpgradeInit.getModuleInfo().isUpgradeEnabled()) {
            WLog.log("SdkUpgrade_VersionChecker", "checkVersion, ModuleInfo#isUpgradeEnabled is false, ignore.");
            return;
        }

        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on AsyncTask's shared pool
        // instead of the default serial executor, so it does not queue behind other serial
        // AsyncTasks.
        new CheckVersionTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public VersionCallback getCallback() {
        return callback;
    }

    public int getDialogPriority() {
        return dialogPriority;
    }

    public AbsVerCheckStrategy getVerCheckStrategy() {
        return verCheckStrategy;
    }

    public boolean isSilenceDownload() {
        return silenceDownload;
    }

    public static class Builder {

        private final AppCompatActivity activity;
        private VersionCallback callback;
        private AbsVerCheckStrategy verCheckStrategy; // 决策响应事件
        /**
         * Stays Integer.MIN_VALUE unless setForceDialogPriority is called; build() passes this
         * value only to the default strategy.
         */
        private int dialogPriority = Integer.MIN_VALUE; // 对话框的优先级
        private boolean silenceDownload = false;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        /**
         * Setter order does not matter, because the default strategy and its priority are applied
         * only here.
         */
        public IVersionChecker build() {
            // A strategy supplied through setVerCheckStrategy keeps whatever priority it already
            // has; dialogPriority is then only stored and exposed through getDialogPriority().
            if (verCheckStrategy == null) {
                verCheckStrategy = StrategyOrdinary.create();
                verCheckStrategy.setDialogPriority(dialogPriority);
            }
            return new VersionChecker(this);
        }

        public Builder setCallback(VersionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setForceDialogPriority(int dialogPriority) {
            this.dialogPriority = dialogPriority;
            return this;
        }

        public Builder setSilenceDownload(boolean silenceDownload) {
            this.silenceDownload = silenceDownload;
            return this;
        }

        public Builder setVerCheckStrategy(AbsVerCheckStrategy verCheckStrategy) {
            this.verCheckStrategy = verCheckStrategy;
            return this;
        }
    }
}
