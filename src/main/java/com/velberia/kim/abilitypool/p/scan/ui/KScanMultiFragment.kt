/*
 * Runs a camera scanner screen that can also decode a picked gallery image or take a typed
 * barcode, and passes every decoded text through handleQrCodeResult. When the live scanner reports
 * one or more codes, showSelector pauses scanning, freezes the current frame and places a tappable
 * marker on each code's center, and exitSelector undoes all of that. The back-press callback is
 * enabled only while that selector overlay is shown. Launch options come from the host activity's
 * intent extras, and the flash state is kept in llFlash's selected flag.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import com.velberia.kim.abilitypool.p.scan.isPermissionGranted
import com.velberia.kim.abilitypool.p.scan.ui.dialog.PromptDialog
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.abilitypool.R
import com.velberia.kim.sdk.abilitypool.databinding.KimUiFragmentScanMultiBinding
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
import com.norvavio.woa.lib.wui.dialog.PermissionDialog
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.norvavio.woa.sdk.login.internal.ntls.NtlsProxy
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlin.math.roundToInt

/**
 * 功能描述：扫码聚合
 */
class KScanMultiFragment : BaseFragment() {
    /**
     * REQUEST_CODE_CHOOSE is the permission request that gates the gallery, and
     * SELECT_PHOTO_FOR_SCAN is the request code under which the picker's result returns to
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_CHOOSE = 23
        const val SELECT_PHOTO_FOR_SCAN = 100
        /**
         * Format value reported with text typed into the barcode dialog, so callers can tell it
         * apart from decoded formats.
         */
        private const val FORMAT_TYPE_USER_INPUT = "USER_INPUT"
    }

    private lateinit var mBinding: KimUiFragmentScanMultiBinding
    /**
     * Starts disabled so back presses close the screen normally; showSelector enables it and
     * exitSelector disables it, so while markers are shown back only dismisses the overlay.
     */
    private val mBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            exitSelector()
        }
    }

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_FULL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = KimUiFragmentScanMultiBinding.inflate(inflater, container, false)
        // Both the back icon and the selector's cancel icon get the same status bar adjustment,
        // since each sits in its own top bar.
        WStatusBarUtil.setTransparentForImageViewInFragment(
            requireActivity(),
            mBinding.ivBack
        )
        WStatusBarUtil.setTransparentForImageViewInFragment(
            requireActivity(),
            mBinding.selectorCancel
        )
        initTitleBar()
        initScanView()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the torch from the selected flag, so a flash the user turned on is restored
        // when the fragment resumes.
        mBinding.scanner.enableTorch(mBinding.llFlash.isSelected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with the fragment as lifecycle owner ties the callback's removal to this
        // fragment's lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this, mBackPressedCallback)
    }

    private fun initScanView() {
        mBinding.scanner.setScanResultListener(object : IScanResultListener {
            // Returns true only after the results were passed on. It returns false for null or
            // empty results or when the fragment is no longer in a valid state.
            override fun onScanResult(results: List<ScanResult>): Boolean {
                if (results == null) {
                    return false
                }
                if (!FragmentStateChecker.isValidFragmentState(this@KScanMultiFragment)) {
                    return false
                }
                // A non-empty list always goes to the selector, even with a single code, so the
                // user confirms by tapping a marker.
                if (results.isNotEmpty()) {
                    showSelector(results)
                } else {
                    return false
                }
                return true
            }
        })
    }

    /**
     * Reverses showSelector: the back callback is released, scanning restarts, and the frozen
     * frame and all markers are cleared before the overlay is hidden.
     */
    private fun exitSelector() {
        mBackPressedCallback.isEnabled = false
        mBinding.scanner.resumeScan()
        mBinding.selectorPreview.setImageBitmap(null)
        mBinding.selectorOptions.removeAllViews()
        mBinding.selectorGroup.visibility = View.GONE
    }

    private fun initTitleBar() {
        mBinding.ivBack.setOnClickListener { closeActivity() }
        mBinding.selectorCancel.setOnClickListener { exitSelector() }
        // Both flags default to false when the intent or extra is absent, so the gallery is shown
        // and manual input is hidden by default.
        val onlyFromCamera = activity?.intent?.getBooleanExtra("onlyFromCamera", false) == true
        val barCodeInput = activity?.intent?.getBooleanExtra("barCodeInput", false) == true
        if (onlyFromCamera) {
            mBinding.ivGallery.visibility = View.GONE
        } else {
            mBinding.ivGallery.visibility = View.VISIBLE
            mBinding.ivGallery.setOnClickListener {
                // Without the permission the picker is not opened here; onRequestPermissionsResult
                // opens it once the grant arrives.
                if (!requireContext().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CODE_CHOOSE
                    )
                    return@setOnClickListener
                }
                openPhotoSelectActivity()
            }
        }
        if (barCodeInput) {
            mBinding.inputBarcode.visibility = View.VISIBLE
            mBinding.inputBarcode.setOnClickListener {
                val context = context ?: return@setOnClickListener
                val dialog = PromptDialog(context)
                dialog.setTitle(R.string.scan_barcode_input_title)
                dialog.setLines(1)
                dialog.setHint(R.string.scan_barcode_input_hint)
                dialog.setOnSelectedListener(object : PromptDialog.OnSelectedListener {
                    override fun onPositive() {
                        // Typed text follows the same routing as scans; an empty entry ends in the
                        // not-recognized toast.
                        handleQrCodeResult(FORMAT_TYPE_USER_INPUT, dialog.input)
                    }

                    override fun onNegative() {}
                })
                dialog.show()
            }
        } else {
            mBinding.inputBarcode.visibility = View.GONE
        }
        mBinding.scanner.setFormats(getFormats())
        mBinding.llFlash.setOnClickListener {
            // The selected flag is read before it is flipped, so it still means the old state:
            // unselected turns the torch on, selected turns it off.
            if (!mBinding.llFlash.isSelected) {
                mBinding.scanner.enableTorch(true)
                updateFlashButton(true)
            } else {
                mBinding.scanner.enableTorch(false)
                updateFlashButton(false)
            }
            mBinding.llFlash.isSelected = !mBinding.llFlash.isSelected
        }
    }

    /**
     * Returns null when there is no activity, no intent or no "formats" extra; otherwise the
     * string array as a list.
     */
    private fun getFormats(): List<String>? {
        val activity = activity ?: return null
        val intent = activity.intent ?: return null
        return intent.getStringArrayExtra("formats")?.toList()
    }

    private fun updateFlashButton(on: Boolean) {
        // Icon and label are swapped together so the button always matches the torch state just
        // set.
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
        // The viewfinder frame depends on view size, so it is redrawn after rotation or other
        // configuration changes.
        mBinding.viewfinderView.reDrawViewfinder()
    }

    private fun closeActivity() {
        val activity = activity ?: return
        activity.finish()
        // The transition override is applied right after finish so the closing animation uses
        // these resources.
        activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_right)
    }

    private fun openPhotoSelectActivity() {
        // Single-image, no-capture picker locked to portrait; the selection and check listeners
        // only log, and the chosen URI is read in onActivityResult.
        WImagePicker.choose(this)
            .countable(true)
            .capture(false)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    requireActivity().packageName + ".provider",
                    "test"
                )
            )
            .maxSelectable(1)
            .gridExpectedSize(
                requireActivity()
                    .resources
                    .getDimensionPixelSize(R.dimen.grid_expected_size)
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .setOnSelectedListener { uriList, pathList ->
                WLog.debugErrorLog(
                    "chat-ui-ScanQrcodeFragment",
                    "onSelected: pathList=$pathList"
                )
            }
            .showSingleMediaType(true)
            .originalEnable(false)
            .editEnable(false)
            .applybtnText(getString(R.string.str_scan_image_qrcode))
            .editEnable(true)
            .autoHideToolbarOnSingleTap(false)
            .setOnCheckedListener { isChecked ->
                WLog.debugErrorLog(
                    "chat-ui-ScanQrcodeFragment",
                    "onCheck: isChecked=$isChecked"
                )
            }
            .forResult(SELECT_PHOTO_FOR_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code and a non-null intent are checked; the first returned URI is used.
        if (requestCode == SELECT_PHOTO_FOR_SCAN && data != null) {
            val selectUris: List<Uri> = WImagePicker.obtainUriResult(data)
            val imageFile = MediaUtil.convertImageUriToFile(requireActivity(), selectUris[0])
            if (imageFile == null) {
                WLog.log("chat-ui-ScanQrcodeFragment", "onActivityResult, imageFile is null.")
                return
            }
            // The image is loaded bounded by the screen size before decoding.
            val bitmap = MediaUtil.loadBitmap(
                imageFile.path,
                WDisplayUtil.getScreenWidth(),
                WDisplayUtil.getScreenHeight(),
                true
            )
            val result = mBinding.scanner.decode(bitmap)
            if (result != null) {
                handleQrCodeResult(result.format, result.text)
            } else {
                // A failed decode is passed on as null, which handleQrCodeResult turns into the
                // not-recognized toast.
                handleQrCodeResult(null, null)
            }
        }
    }

    /**
     * Routes a result in fixed order: empty text shows a toast; text containing the confirm URL
     * opens the error screen; an IsForResult launch returns "Result" and "Format" with RESULT_OK;
     * then UrlRouter, then NtlsProxy; anything left opens the text preview.
     */
    internal fun handleQrCodeResult(format: String?, data: String?) {
        WLog.log("扫码结果：$data")
        val activity = activity ?: return
        if (data.isNullOrEmpty()) {
            showToast(R.string.qrcode_not_recognized)
            return
        }
        // This check runs before the IsForResult branch, so even result callers never receive this
        // text.
        if (data.contains("https://open.weixin.qq.com/connect/confirm")) {
            val intent = Intent(activity, KIMScanQrcodeErrorActivity::class.java)
            startActivity(intent)
            closeActivity()
            return
        }
        // The screen closes after returning the data, so the launching activity receives it in its
        // result callback.
        if (activity.intent.getBooleanExtra("IsForResult", false)) {
            val intent = Intent()
            intent.putExtra("Result", data)
            intent.putExtra("Format", format)
            activity.setResult(Activity.RESULT_OK, intent)
            closeActivity()
            return
        }
        val context = activity as Context
        // When the router takes the URL this screen stays open; only the error, result and preview
        // paths close it.
        if (UrlRouter.with(context).url(data).startWithResult(true)) {
            return
        }
        // 检测到是 ntls 协议文档，处理并拦截后续流程。
        if (NtlsProxy.ntlsAuth(activity, data, true)) {
            return
        }
        // 展示文本类型的扫码结果
        val intent = Intent(context, KIMScanTextPreViewActivity::class.java)
        intent.putExtra("content", data)
        activity.startActivity(intent)
        closeActivity()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // An empty grant array means the request was interrupted, so nothing is done.
            if (grantResults.size < 1) {
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On denial a dialog explains the storage permission instead of opening the
                // picker.
                PermissionDialog.requireDeniedPermission(
                    requireActivity(),
                    R.string.request_write_permission_use_picture
                )
            } else {
                openPhotoSelectActivity()
            }
            return
        }
    }

    private fun showSelector(results: List<ScanResult>) {
        mBackPressedCallback.isEnabled = true
        // The frame is grabbed before pauseScan, so the preview shows the image in which the codes
        // were found.
        val bitmap = mBinding.scanner.getBitmap()
        mBinding.scanner.pauseScan()
        mBinding.selectorGroup.visibility = View.VISIBLE
        mBinding.selectorPreview.setImageBitmap(bitmap)
        // Markers are added without clearing old ones, so exitSelector must run before the
        // selector is shown again.
        for (it in results) {
            addOption(it)
        }
    }

    private fun addOption(result: ScanResult) {
        val context = context ?: return
        // A result without a center point gets no marker and so cannot be chosen from the overlay.
        val centerPoint = result.centerPoint ?: return
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.scan_ic_selector)
        imageView.setOnClickListener { handleQrCodeResult(result.format, result.text) }
        // Margins center the 44dp marker on the point: if dip2px gives 132px, offset is 66, and a
        // center at (500, 800) yields leftMargin 434 and topMargin 734.
        val size = WDisplayUtil.dip2px(44f)
        val offset = size / 2f
        val lp = ViewGroup.MarginLayoutParams(size, size)
        lp.topMargin = (centerPoint.y - offset).roundToInt()
        lp.leftMargin = (centerPoint.x - offset).roundToInt()
        mBinding.selectorOptions.addView(imageView, lp)
    }

    /**
     * No tab index is given for this screen.
     */
    override fun getTabIndex(): TabIndex? = null
}
