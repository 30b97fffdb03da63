package com.norvavio.woa.sdk.upgrade.task;

import com.norvavio.woa.sdk.upgrade.task.entity.Version;

/**
 * 类说明：检查版本回调
 */
public interface VersionCallback {
    /**
     * 跳过版本检查
     */
    default void skipCheck() {

    }

    /**
     * 有新版本
     * @param version 版本信息
     */
    void hasNewVersion(Version version);

    /**
     * 没有新版本
     */
    default void noNewVersion() {

    }

    /**
     * 当版本弹窗判断是否弹出，回调是否弹出成功
     * @param isSuccess 成功或失败
     */
    default void onVersionDialogShown(boolean isSuccess) {
    }
}
