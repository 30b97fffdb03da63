/*
 * A scanning screen that decodes a code from the live camera, from one gallery image or from text
 * typed into a dialog, and sends every result through handleQrCodeResult. The host activity's
 * intent extras configure it: onlyFromCamera hides the gallery button, barCodeInput shows the
 * input button, formats limits the scanner, and IsForResult decides whether the result goes back
 * to the caller or is routed onward. The flash on/off state lives only in llFlash.isSelected.
 * onResume pushes that state back to the scanner.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.abilitypool.p.scan.isPermissionGranted
import com.velberia.kim.abilitypool.p.scan.ui.dialog.PromptDialog
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.KAppLinkUtil
import com.velberia.kim.sdk.abilitypool.R
import com.velberia.kim.sdk.abilitypool.databinding.KimUiFragmentScanQrcodeBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.core.IScanResultListener
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.norvavio.woa.sdk.login.internal.ntls.NtlsProxy
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * Runs in the full container and belongs to no tab, as the two overrides at the end return.
 */
class KScanQrcodeFragment : BaseFragment() {
    companion object {
        /**
         * Request code passed to forResult in openPhotoSelectActivity and matched in
         * onActivityResult.
         */
        const val SELECT_PHOTO_FOR_SCAN = 100
        /**
         * Format label sent for typed codes, so an IsForResult caller can tell them apart from
         * camera or gallery decodes.
         */
        private const val FORMAT_TYPE_USER_INPUT = "USER_INPUT"
    }

    /**
     * Assigned in onCreateView. Any use before that throws.
     */
    private lateinit var mBinding: KimUiFragmentScanQrcodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = KimUiFragmentScanQrcodeBinding.inflate(inflater, container, false)

        val activity = requireActivity()
        WStatusBarUtil.setTransparentForImageViewInFragment(activity, mBinding.ivBack)

        // Both init methods read mBinding, so they must run after the inflate above.
        initTitleBar()
        initScanView()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The torch state is re-applied from the button's selected flag on every resume. For
        // example, coming back from the image picker with the flash selected turns the torch on
        // again.
        mBinding.scanner.enableTorch(mBinding.llFlash.isSelected)
    }

    private fun initScanView() {
        mBinding.scanner.setScanResultListener(object : IScanResultListener {
            // Returns true only when a result was handed on. It returns false when the fragment
            // state is no longer valid or the list is empty.
            override fun onScanResult(results: List<ScanResult>): Boolean {
                if (!FragmentStateChecker.isValidFragmentState(this@KScanQrcodeFragment)) {
                    return false
                }
                if (results == null || results.isEmpty()) {
                    return false
                }
                // Only the first result is used when several codes are found at once.
                handleQrCodeResult(results[0].format, results[0].text)
                return true
            }
        })
    }

    private fun initTitleBar() {
        mBinding.ivBack.setOnClickListener {
            closeActivity()
        }
        val activity = getActivity()
        // 是否仅摄像头（关闭相册）
        val onlyFromCamera = activity?.intent?.getBooleanExtra("onlyFromCamera", false) ?: false
        // 是否显示输入框
        val barCodeInput = activity?.intent?.getBooleanExtra("barCodeInput", false) ?: false
        if (onlyFromCamera) { // 关闭相册
            mBinding.ivGallery.visibility = View.GONE
        } else { // 相册
            mBinding.ivGallery.visibility = View.VISIBLE
            mBinding.ivGallery.setOnClickListener {
                // If storage permission is already held, the picker opens at once. Otherwise
                // WPermission asks for it, and the picker opens only from the granted callback.
                if (requireContext().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openPhotoSelectActivity()
                } else {
                    val activity = getActivity()
                    // The permission request needs a live activity, so a missing or finishing
                    // activity makes the tap do nothing.
                    if (null != activity && !activity.isFinishing) {
                        WPermission.with(activity)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(R.string.permission_rationale_input_album)
                            .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.request_write_permission_use_picture))
                            .callback(object : WPermission.PermissionCallback {
                                override fun onPermissionsDenied(deniedPermissions: List<String>) {
                                    super.onPermissionsDenied(deniedPermissions)
                                }

                                override fun onPermissionsGranted(perms: List<String>) {
                                    super.onPermissionsGranted(perms)
                                    openPhotoSelectActivity()
                                }
                            })
                            .request()
                    }
                }

            }
        }

        if (barCodeInput) { // 输入框
            mBinding.inputBarcode.visibility = View.VISIBLE
            mBinding.inputBarcode.setOnClickListener {
                // The fragment is detached when context is null, and the tap is then ignored.
                val context = this.context ?: return@setOnClickListener
                val dialog = PromptDialog(context).apply {
                    setTitle(R.string.scan_barcode_input_title)
                    setLines(1)
                    setHint(R.string.scan_barcode_input_hint)
                    setOnSelectedListener(object : PromptDialog.OnSelectedListener {
                        override fun onPositive() {
                            // The typed text takes the same path as a scanned code. An empty entry
                            // ends in the not-recognized toast.
                            handleQrCodeResult(FORMAT_TYPE_USER_INPUT, input)
                        }

                        override fun onNegative() {}
                    })
                }
                dialog.show()
            }
        } else {
            mBinding.inputBarcode.visibility = View.GONE
        }

        // getFormats gives null when there is no activity or no formats extra.
        mBinding.scanner.setFormats(getFormats())
        mBinding.llFlash.setOnClickListener {
            // isSelected still holds the old state here, because it is flipped only at the end.
            // From off, a tap turns the torch on, switches the button to its torch look, and only
            // then sets selected to true.
            if (!mBinding.llFlash.isSelected) {
                // 闪光灯由闭->开
                mBinding.scanner.enableTorch(true)
                updateFlashButton(true)
            } else {
                // 闪光灯由开->闭
                mBinding.scanner.enableTorch(false)
                updateFlashButton(false)
            }
            mBinding.llFlash.isSelected = !mBinding.llFlash.isSelected
        }

        mBinding.viewfinderView.drawViewfinder()
    }

    private fun getFormats(): List<String>? {
        val activity = getActivity() ?: return null
        val intent = activity.intent
        val formats = intent?.getStringArrayExtra("formats")
        return formats?.toList()
    }

    /** 切换闪光灯按钮UI */
    private fun updateFlashButton(on: Boolean) {
        // The image and the label change together as a pair, so the two calls must stay in step
        // with each other.
        if (on) {
            mBinding.ivFlash.setImageResource(R.drawable.ic_flash_mode_torch)
            mBinding.tvFlash.setText(R.string.flash_mode_off)
        } else {
            mBinding.ivFlash.setImageResource(R.drawable.ic_flash_mode_off)
            mBinding.tvFlash.setText(R.string.flash_mode_torch)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The viewfinder depends on the view size, so it is redrawn after a configuration change
        // such as rotation.
        mBinding.viewfinderView.reDrawViewfinder()
    }

    private fun closeActivity() {
        val activity = getActivity() ?: return
        activity.finish()
        // Called right after finish so that this close animation replaces the default one.
        activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    /**
     * Opens the picker for one image only, with no capture and in portrait. The chosen image comes
     * back to onActivityResult under SELECT_PHOTO_FOR_SCAN. The selection and check listeners only
     * write to the log.
     */
    internal fun openPhotoSelectActivity() {
        WImagePicker
            .choose(this)
            .countable(true)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, requireActivity().packageName + ".provider", "test"))
            .maxSelectable(1)
            .gridExpectedSize(requireActivity().resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .setOnSelectedListener { uriList, pathList ->
                WLog.debugErrorLog("chat-ui-ScanQrcodeFragment", "onSelected: pathList=$pathList")
            }
            .showSingleMediaType(true)
            .originalEnable(false)
            .editEnable(false)
            .applybtnText(getString(R.string.str_scan_image_qrcode))
            .autoHideToolbarOnSingleTap(false)
            .setOnCheckedListener { isChecked -> WLog.debugErrorLog("chat-ui-ScanQrcodeFragment", "onCheck: isChecked=$isChecked") }
            .forResult(SELECT_PHOTO_FOR_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a matching request code with non-null data is handled. Any other result is ignored.
        if (SELECT_PHOTO_FOR_SCAN == requestCode && data != null) {
            try {
                val mSelected = WImagePicker.obtainUriResult(data)
                // An empty selection makes mSelected[0] throw. The catch below logs it, and no
                // toast is shown.
                val imageFile = MediaUtil.convertImageUriToFile(requireActivity(), mSelected[0])
                if (imageFile == null) {
                    WLog.log("chat-ui-ScanQrcodeFragment", "onActivityResult, imageFile is null.")
                    return
                }
                // The image is loaded bounded by the screen width and height before decoding.
                val loadBitmap: Bitmap? = MediaUtil.loadBitmap(
                    imageFile.path,
                    WDisplayUtil.getScreenWidth(),
                    WDisplayUtil.getScreenHeight(),
                    true
                )
                if (loadBitmap == null) {
                    WLog.log("chat-ui-ScanQrcodeFragment", "onActivityResult, loadBitmap is null.")
                    return
                }
                // The scanner view decodes the still bitmap here, so the same decoder serves both
                // camera and gallery input.
                val mDecodeBean: ScanResult? = mBinding.scanner.decode(loadBitmap)
                if (mDecodeBean != null) {
                    handleQrCodeResult(mDecodeBean.format, mDecodeBean.text)
                } else {
                    // A failed decode passes nulls on purpose, so the user sees the not-recognized
                    // toast.
                    handleQrCodeResult(null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                WLog.log("ScanQrcodeFragment onActivityResult exception：" + e.message)
            }
        }
    }

    /**
     * Handles a result in this order: empty data, the blocked confirm URL, returning to the
     * caller, UrlRouter, NtlsProxy, and finally the plain-text preview. Each step that handles the
     * data returns early.
     */
    internal fun handleQrCodeResult(format: String?, data: String?) {
        val activity = getActivity() ?: return
        WLog.log("chat-ui-ScanQrcodeFragment", "扫码结果：$data")
        // This check catches both null and empty strings, which also makes the later non-null
        // assertion safe.
        if (TextUtils.isEmpty(data)) {
            showToast(R.string.qrcode_not_recognized)
            return
        }
        // 主动禁止公众号二维码授权弹窗
        if (data!!.contains("https://open.weixin.qq.com/connect/confirm")) {
            startActivity(Intent(activity, KIMScanQrcodeErrorActivity::class.java))
            closeActivity()
            return
        }
        // In result mode, the raw text and its format go back to the caller under Result and
        // Format with RESULT_OK. No routing is tried.
        if (activity.intent.getBooleanExtra("IsForResult", false)) {
            val intent = Intent().apply {
                putExtra("Result", data)
                putExtra("Format", format)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            closeActivity()
        } else {
            // When UrlRouter handles the data, the method returns and the scan screen is not
            // closed. The NtlsProxy branch below works the same way.
            if (UrlRouter.with(activity)
                    .url(data)
                    .startWithResult(true)
            ) {
                return
            }
            if (NtlsProxy.ntlsAuth(activity, data, true)) {
                return
            }
            // Data that no handler took is shown as plain text in a preview screen, and the
            // scanner closes.
            val intent = Intent(activity, KIMScanTextPreViewActivity::class.java).apply {
                putExtra("content", data)
            }
            activity.startActivity(intent)
            closeActivity()
        }
    }

    private fun isAppLink(url: String): Boolean {
        return try {
            // Any parse or check failure counts as not an app link.
            val uri = Uri.parse(url) ?: return false
            KAppLinkUtil.isXzApplink(uri)
        } catch (e: Exception) {
            false
        }
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.noneIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }
}
