/*
 * Shows a forced-upgrade dialog as a custom view. It inflates a data-bound layout, fills in the
 * logo, version title and change notes, and moves one upgrade button between the download, retry
 * and install states. The host registers callbacks with the doOn* setters, then calls
 * showAsDownload or showAsInstall to set the starting state and bind the click handlers. After
 * that, dispatchDownloadProgress pushes download status into the binding flags. In download mode,
 * each click picks its action by matching the button's current label against string resources, so
 * the label text is the button's state.
 */
package com.norvavio.woa.sdk.upgrade.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.upgrade.R
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit
import com.norvavio.woa.sdk.upgrade.databinding.UpgradeDialogVersionForceUpdateBinding
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig
import com.norvavio.woa.sdk.upgrade.util.SdkViewClickUtil
import com.norvavio.woa.sdk.upgrade.util.stat.StatVersionUpgrade

class ForceVerDialogView(context: Context, private val version: Version) :
    LinearLayoutCompat(context) {

    private lateinit var binding: UpgradeDialogVersionForceUpdateBinding

    /**
     * The callbacks stay null until the matching doOn* setter runs, and every call uses
     * ?.invoke(), so a click before wiring runs no host action.
     */
    private var actDownload: (() -> Unit)? = null
    private var actCancelDownload: (() -> Unit)? = null
    private var actInstallApk: (() -> Unit)? = null
    private var actDismiss: (() -> Unit)? = null

    /**
     * Inflation must come first, because onViewCreated reads the lateinit binding.
     */
    init {
        onCreateView(context)
        onViewCreated(context)
    }

    private fun onCreateView(context: Context) {
        // Passing attachToRoot = true adds the inflated layout as a child of this
        // LinearLayoutCompat.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.upgrade_dialog_version_force_update, this, true
        )
    }

    private fun onViewCreated(context: Context) {
        // The minimum width is 320 passed through standFontDpSize rather than raw pixels.
        binding.root.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(320)
        binding.logo.setImageResource(SdkUpgradeInit.getModuleInfo().logoResId())
        binding.versionName = context.getString(
            R.string.upgrade_title_has_new_version,
            version.newest?.versionName ?: ""
        )
        binding.versionChangeInfo = version.newest?.changes ?: ""
        // After a cancel, both the cancel control and the upgrade button are set non-clickable, so
        // a cancelled dialog cannot start a download or an install.
        SdkViewClickUtil.setOnClickListener(binding.tvCancelExit) {
            actCancelDownload?.invoke()
            binding.tvCancelExit.isClickable = false
            binding.btnUpgrade.isClickable = false
            WLog.log(TAG, "onViewCreated, view click, cancel upgrade.")
        }
        WLog.log(TAG, "onViewCreated")
    }

    fun doOnDownload(actDownload: () -> Unit) {
        this.actDownload = actDownload
    }

    fun doOnCancelDownload(actCancelDownload: () -> Unit) {
        this.actCancelDownload = actCancelDownload
    }

    fun doOnInstallApk(actInstallApk: () -> Unit) {
        this.actInstallApk = actInstallApk
    }

    fun doOnDismiss(actDismiss: () -> Unit) {
        this.actDismiss = actDismiss
    }

    fun showAsInstall() {
        WLog.log(TAG, "showAsInstall")
        binding.upgradeBtnText = context.getString(R.string.upgrade_install_immediately)
        binding.isDownloading = false
        binding.isDownloadFailed = false
        // In install mode the button invokes actInstallApk whatever its label says, then records a
        // click stat with that label.
        SdkViewClickUtil.setOnClickListener(binding.btnUpgrade) {
            val clickBtn = it as TextView
            actInstallApk?.invoke()
            StatVersionUpgrade.setDialogClickStatEvent(
                context,
                version.isSilence,
                clickBtn.text.toString(),
                false
            )
            WLog.log(TAG, "showAsInstall, view click, install apk.")
        }
        StatVersionUpgrade.setDialogShowStatEvent(context, version.isSilence, binding.btnUpgrade.text.toString())
    }

    fun showAsDownload() {
        WLog.log(TAG, "showAsDownload")
        // The label resource comes from shared config. A non-null status means a silent download
        // is already running, so the view opens in the downloading state with that download's
        // progress. Otherwise the progress text falls back to 0%.
        val btnTxtRes = SdkVerCheckMemConfig.getForceUpgradeBtnText()
        val status = SdkVerCheckMemConfig.getCurrSilentDownloadStatus()
        binding.upgradeBtnText = context.getString(btnTxtRes)
        binding.progressDesc = "正在下载 ${status?.progress ?: 0}%"
        binding.isDownloading = status != null
        binding.isDownloadFailed = false
        SdkViewClickUtil.setOnClickListener(binding.btnCancelUpgrade) {
            actCancelDownload?.invoke()
        }
        SdkViewClickUtil.setOnClickListener(binding.btnUpgrade) {
            val clickBtn = it as TextView
            // A start or retry label begins a download, and the install label installs. Any other
            // label does nothing here but still records the click stat below.
            clickBtn.text.toString().run {
                if (
                    this == context.getString(R.string.upgrade_immediately) ||
                    this == context.getString(R.string.upgrade_immediately1) ||
                    this == context.getString(R.string.upgrade_redownload)
                ) {
                    // This returns from the whole listener, so no click stat is recorded while
                    // offline.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.upgrade_network_error)
                        return@setOnClickListener
                    }
                    binding.isDownloading = true
                    binding.isDownloadFailed = false
                    // A new download starts only when no silent download is active. Otherwise the
                    // UI just switches to downloading and relies on later progress dispatches.
                    if (null == SdkVerCheckMemConfig.getCurrSilentDownloadStatus()) {
                        actDownload?.invoke()
                        WLog.log(TAG, "showAsDownload, view click, start silent download.")
                    } else {
                        WLog.log(TAG, "showAsDownload, view click, already in silent download.")
                    }

                } else if (this == context.getString(R.string.upgrade_install_immediately)) {
                    actInstallApk?.invoke()
                    WLog.log(TAG, "showAsDownload, view click, install apk now.")
                }
            }
            StatVersionUpgrade.setDialogClickStatEvent(
                context,
                version.isSilence,
                clickBtn.text.toString(),
                false
            )
        }
        StatVersionUpgrade.setDialogShowStatEvent(context, version.isSilence, binding.btnUpgrade.text.toString())
    }

    fun dispatchDownloadProgress(status: DownloadStatus) {
        // Updates that arrive after the view is detached are dropped.
        if (!isAttachedToWindow) return
        // On failure the label becomes the redownload text, which the download-mode handler treats
        // as a restart.
        if (!status.isSuccessful) {
            binding.isDownloading = false
            binding.isDownloadFailed = true
            binding.upgradeBtnText = context.getString(R.string.upgrade_redownload)
            return
        }
        val progress = status.progress
        // Cancel shows the failed state without changing the label. For example, with progress 100
        // and isDone true, downloading becomes false, failed stays false, and the label switches
        // to install, which the handler maps to actInstallApk.
        binding.isDownloadFailed = status.isCanceled
        binding.isDownloading = !(status.isDone || status.isCanceled)
        binding.progress = progress
        binding.progressDesc = "正在下载 $progress%"
        when {
            status.isDone -> binding.upgradeBtnText = context.getString(
                R.string.upgrade_install_immediately
            )
        }
    }

}

/**
 * This file-level tag is shared by every log call in the view.
 */
private const val TAG = "SdkUpgrade_ForceVerDialogView"
