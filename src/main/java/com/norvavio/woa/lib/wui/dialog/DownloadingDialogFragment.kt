/*
 * Base dialog fragment that shows the progress of a file download and then its result, leaving the
 * actual download, cancelling and file opening to subclasses. The binding is inflated in
 * onCreateView, and onViewCreated then asks the subclass for the current state through
 * showDownloadState before it wires the close, cancel and view-file buttons. Subclasses report
 * progress through showDownloading and the final outcome through showDownloaded. These calls
 * switch between the downloading and downloaded layouts, and on success the dialog either opens
 * the file straight away or keeps the saved path on the view-file button for a later tap.
 */
package com.norvavio.woa.lib.wui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.databinding.FragmentDownloadingDialogBinding

abstract class DownloadingDialogFragment : AppCompatDialogFragment() {
    companion object {
        /**
         * Because this is fixed at true, a successful download with a non-empty path always opens
         * the file and closes the dialog, and the saved-path panel only appears when the path is
         * null or empty.
         */
        const val isDirectOpenFile = true // 是否直接打开文件
        const val bgTransparent = 0.5F

    }

    /**
     * Only assigned in onCreateView, so showDownloading and showDownloaded must not be called
     * before the view exists.
     */
    private lateinit var mBinding:FragmentDownloadingDialogBinding

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.window?.let {
                it.attributes = it.attributes.apply {
                    // Dims the content behind the dialog to half strength, on a scale where 0
                    // leaves it undimmed and 1 makes it fully dark.
                    dimAmount = bgTransparent
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDownloadingDialogBinding.inflate(inflater)
        return mBinding.root
    }

    abstract fun showDownloadState()

    fun showDownloading(process: Int) {
        setDownloadingUI(true)
        mBinding.titleTv.text = WResourcesUtil.getString(R.string.wui_downloading)
        mBinding.loadingBar.progress = process
        // The progress is formatted with a trailing percent sign, for example 42 becomes "42 %",
        // and is then put into the hint template.
        val hint = String.format(
            WResourcesUtil.getString(R.string.wui_downloading_hint),
            "$process %"
        )
        mBinding.loadingHintTv.text = hint
    }

    /**
     * 显示已经下载的文件的信息
     *
     * @param path 下载的本地文件路径
     * @param isSuccess true if 下载成功
     */
    fun showDownloaded(path: String?, isSuccess: Boolean) {
        setDownloadingUI(false)
        if (isSuccess) {
            if (isDirectOpenFile && !path.isNullOrEmpty()) {
                openFile(path)
                dismissAllowingStateLoss()
            } else {
                val hint = String.format(
                    WResourcesUtil.getString(R.string.wui_already_save_hint),
                    path
                )
                mBinding.downloadedHintTv.text = hint
                // The path is stored on the view-file button so that its click listener in
                // onViewCreated can open the file later.
                mBinding.viewFileTv.tag = path
                mBinding.downloadedOptLayout.visibility = View.VISIBLE
            }
        } else {
            WToastUtil.show(R.string.wui_download_fail)
            dismissAllowingStateLoss()
        }
    }

    private fun setDownloadingUI(isDownloading: Boolean) {
        mBinding.downloadingLayout.visibility = if (isDownloading) View.VISIBLE else View.GONE
        mBinding.downloadedLayout.visibility = if (isDownloading) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned the binding, so the subclass can safely call the
        // show methods from here.
        showDownloadState()
        dialog?.setCanceledOnTouchOutside(false)
        mBinding.closeTv.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.cancelTv.setOnClickListener {
            cancelDownload()
            dismissAllowingStateLoss()
        }

        mBinding.viewFileTv.setOnClickListener {
            // Opens the file only if a non-empty path string was stored by showDownloaded; a tap
            // while the tag is unset or empty does nothing.
            if (it.tag is String && (it.tag as String).isNotEmpty()) {
                openFile(it.tag as String)
            }
        }
    }

    abstract fun cancelDownload()

    abstract fun openFile(path: String)
}
