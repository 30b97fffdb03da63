/*
 * Builds the body of a non-forced upgrade dialog by inflating a bound layout into itself, filling
 * the logo, the version title and the change notes from the Version, and wiring a close button and
 * an upgrade button. The caller registers the dismiss, download and install callbacks through the
 * doOn methods. Because these callbacks are only read at click time, they can be registered after
 * construction, and any that were never registered are skipped. The upgrade button's text decides
 * which callback a click runs: configBtnUpgrade sets the text first, and
 * dispatchSilenceDownloadDone may switch it to install later.
 */
package com.norvavio.woa.sdk.upgrade.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.upgrade.R
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit
import com.norvavio.woa.sdk.upgrade.databinding.UpgradeDialogVersionUpdateBinding
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.util.SdkViewClickUtil
import com.norvavio.woa.sdk.upgrade.util.stat.StatVersionUpgrade

/**
 * Des: 一般更新
 */
class NormalVerDialogView(
    context: Context,
    private val version: Version
) : LinearLayoutCompat(context) {

    /** 视图实例 */
    private lateinit var binding: UpgradeDialogVersionUpdateBinding

    /**
     * Invoked after both the close click and the upgrade click; while it is null, neither click
     * closes anything.
     */
    private var actDismiss: (() -> Unit)? = null

    private var actDownload: (() -> Unit)? = null

    private var actInstallApk: (() -> Unit)? = null

    /**
     * The order matters because onViewCreated reads binding, which is lateinit and would throw if
     * onCreateView had not assigned it first.
     */
    init {
        onCreateView(context)
        onViewCreated(context)
    }

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this
     * LinearLayoutCompat, and binding.root is that layout's root.
     */
    private fun onCreateView(context: Context) {
        // 初始化视图
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.upgrade_dialog_version_update, this,
            true
        )
    }

    private fun onViewCreated(context: Context) {
        // 主面板：宽度
        binding.root.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(320)

        // 图标与版本新特性文案
        binding.logo.setImageResource(SdkUpgradeInit.getModuleInfo().logoResId())
        // When newest is null, the placeholder is filled with an empty string rather than failing,
        // so the title shows the format text with nothing substituted.
        binding.version.text = String.format(
            context.getString(R.string.upgrade_title_has_new_version),
            version.newest?.versionName ?: ""
        )
        binding.versionInfo.text = version.newest?.changes ?: ""

        // 关闭按钮点击事件
        binding.close.setOnClickListener {
            // 埋点：关闭
            StatVersionUpgrade.setDialogClickStatEvent(
                context,
                version.isSilence,
                binding.upgrade.text.toString(),
                true
            )
            // 执行关闭
            actDismiss?.invoke()
            WLog.log("SdkUpgrade_NormalVerDialogView", "onViewCreated, view click, close dialog.")
        }

        // 更新按钮点击事件
        SdkViewClickUtil.setOnClickListener(binding.upgrade) { v ->
            // 根据按钮文案，判断具体执行方法
            val textView = v as TextView
            // The branch compares the displayed text with the install string, so installing only
            // happens after configBtnUpgrade(true) or a successful silent download has set that
            // text; any other text, including upgrade_immediately, starts a download.
            if (context.getString(R.string.upgrade_install_immediately) == textView.text) {
                actInstallApk?.invoke()
                WLog.log("SdkUpgrade_NormalVerDialogView", "onViewCreated, view click, install apk now.")
            } else {
                actDownload?.invoke()
                WLog.log("SdkUpgrade_NormalVerDialogView", "onViewCreated, view click, start download.")
            }
            // 埋点：更新
            StatVersionUpgrade.setDialogClickStatEvent(
                context,
                version.isSilence,
                textView.text.toString(),
                false
            )
            // 执行关闭
            actDismiss?.invoke()
        }

        // 埋点：弹框展示
        StatVersionUpgrade.setDialogShowStatEvent(
            context,
            version.isSilence,
            binding.upgrade.text.toString()
        )

        WLog.log("SdkUpgrade_NormalVerDialogView", "onViewCreated")
    }

    /**
     * 分发
     */
    fun dispatchSilenceDownloadDone(downloadStatus: DownloadStatus) {
        // Statuses that arrive while the view is detached are ignored. Progress updates and failed
        // or unfinished downloads also leave the button text unchanged.
        if (isAttachedToWindow) {
            if (downloadStatus.isDone && downloadStatus.isSuccessful) {
                // 静默下载，下载成功后，更新底部按钮为【立即安装】
                binding.upgrade.text = context.getString(R.string.upgrade_install_immediately)
            }
        }
    }

    /**
     * 初始化配置
     *
     * @param hasApkFile 是否apk文件已经存在
     */
    fun configBtnUpgrade(hasApkFile: Boolean) {
        // 设置【立即更新】or【立即安装】
        binding.upgrade.text =
            if (hasApkFile) {
                // Setting this text makes the next upgrade click call actInstallApk instead of
                // actDownload.
                context.getString(R.string.upgrade_install_immediately)
            } else {
                context.getString(R.string.upgrade_immediately)
            }
    }

    /**
     * 给调用者提供回调实现取消
     */
    fun doOnDismiss(actDismiss: () -> Unit) {
        // Each registration replaces the previous one, so only the most recently registered
        // callback runs.
        this.actDismiss = actDismiss
    }

    /**
     * 给调用者提供回调实现更新
     */
    fun doOnDownload(actDownload: () -> Unit) {
        this.actDownload = actDownload
    }

    /**
     * 给调用者提供回调实现安装
     */
    fun doOnInstallApk(actInstallApk: () -> Unit) {
        this.actInstallApk = actInstallApk
    }
}
