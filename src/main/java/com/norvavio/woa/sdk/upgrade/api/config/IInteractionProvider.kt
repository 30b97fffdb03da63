package com.norvavio.woa.sdk.upgrade.api.config

import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.ui.UpgradeDialog
import java.io.File

/**
 * 交互接口
 */
interface IInteractionProvider {
    /**
     * 退出应用
     */
    fun exitApp()
    /**
     * 调度升级弹窗
     * @param activity 当前 activity
     * @param version 版本有关数据
     * @param apkFile apk 文件
     * @param dialogPriority 弹窗的优先级, 高优先级的可以挤掉低优先级的(显示或者不显示), 同优先级先到先得
     * @param actions 处理动作
     */
    fun scheduleUpgradeDialog(activity: AppCompatActivity, version: Version, apkFile: File, dialogPriority: Int,
                              actions: UpgradeDialog.Actions)
}
