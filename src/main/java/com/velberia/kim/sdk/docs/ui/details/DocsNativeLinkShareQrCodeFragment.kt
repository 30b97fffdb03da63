/*
 * Shows a share card for a document link: a QR code built from the passed URL, the current user's
 * name and rounded avatar, and the file name, and lets the user save that card as an image.
 * onCreateView must inflate the binding before onViewCreated runs, because initTitleBar and
 * initViewAndListener both write to the lateinit binding. The view model supplies the QR drawable
 * and the user info as streams that are observed on the main thread before any view is touched.
 * Saving first checks write-storage permission, requesting it when missing, then screenshots the
 * card container, writes it to a file and registers that file with the media scanner.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeLinkShareQrcodeBinding
import com.velberia.kim.sdk.docs.util.DocsRoundedCornersTransformation
import com.velberia.kim.sdk.docs.util.MediaUtil
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareQrCodeViewModel
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.font.standFontDpMargin
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.zhihu.matisse.internal.utils.XClickUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 原生文档二维码页面
 */
class DocsNativeLinkShareQrCodeFragment : BaseFragment() {

    private var mShareQrCodeViewModel: DocsNativeShareQrCodeViewModel? = null
    private lateinit var mBinding: DocsFragmentNativeLinkShareQrcodeBinding

    /**
     * Rounds all four corners of the user avatar with a 24dp radius converted to pixels.
     */
    private val mTransformation =
        DocsRoundedCornersTransformation(
            WDisplayUtil.dip2px(24f),
            0,
            DocsRoundedCornersTransformation.CornerType.ALL,
        )

    private var mFileName: String = ""
    private var mUrl: String = ""
    /**
     * Read lazily from the fragment arguments, falling back to an empty string so the layout's
     * default text is kept.
     */
    private val mDesInfo by argument(PARAMS_DESC_INFO_KEY, "")
    private val mqrCodeDes by argument(PARAMS_QRCODE_DESC_KEY, "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = DocsFragmentNativeLinkShareQrcodeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTitleBar()
        initViewAndListener()
    }

    private fun initViewAndListener() {
        mShareQrCodeViewModel = ViewModelProvider(
            this,
            DocsNativeShareQrCodeViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(DocsNativeShareQrCodeViewModel::class.java)

        // Without arguments the file name and URL stay empty, so the QR code is then generated
        // from an empty string.
        arguments?.let {
            mFileName = it.getString(PARAMS_FILE_NAME_KEY, "") ?: ""
            mUrl = it.getString(PARAMS_URL_KEY, "") ?: ""
        }

        // Switching to the main thread is needed because the result is set straight onto an
        // ImageView.
        mShareQrCodeViewModel?.generateQrcodeData(mUrl)?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe {
            mBinding.ivDocsNativeShareQrcode.setImageDrawable(it)
        }

        mShareQrCodeViewModel?.getUserName()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { userInfo: KIMUserInfo ->
                mBinding.tvDocsNativeShareUserName.text = userInfo.name
                // Shows the default avatar drawable while loading or when no avatar is available,
                // and applies the rounded-corner transformation.
                WImageLoader.loadImage(
                    requireContext(),
                    userInfo.avatar,
                    R.drawable.docs_default_single_avatar,
                    object : WCustomTarget(mBinding.ivDocsNativeShareUserAvatar) {}.transform(
                        mTransformation
                    )
                )
            }

        mBinding.tvDocsNativeShareSaveQrcode.setOnClickListener {
            // Clicks on the same view within 500 ms of the previous one are ignored, so the image
            // is not saved twice.
            if (XClickUtil.isFastDoubleClick(it, 500)) {
                return@setOnClickListener
            }
            // When permission is missing, saving happens only in the grant callback; a null or
            // finishing activity makes the click do nothing.
            if (!isPermissionGranted(it.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity?.let { activity ->
                    if (activity.isFinishing) {
                        return@setOnClickListener
                    }
                    WPermission.with(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(R.string.permission_rationale_save_media).deniedPrompt(
                            AppUtil.getFormatStringWithAppName(R.string.request_write_permission_save_picture)
                        )
                        .callback(object : WPermission.PermissionCallback {
                            override fun onPermissionsGranted(perms: List<String>) {
                                saveImage()
                            }
                        }).request()
                    return@setOnClickListener
                }
                return@setOnClickListener
            }
            saveImage()
        }
        mBinding.tvDocsNativeShareFileName.text = mFileName
        // The file name's side margins are 40 scaled by standFontDpSize when
        // atLeastGearPosition(3) holds, and 80 otherwise.
        val minMargin = if (KIMSdkDisplayUtils.atLeastGearPosition(3)) {
            KIMSdkDisplayUtils.standFontDpSize(40)
        } else {
            KIMSdkDisplayUtils.standFontDpSize(80)
        }
        (mBinding.tvDocsNativeShareFileName.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Both the relative and absolute margins are set so the value holds in LTR and RTL
            // layouts; assigning layoutParams back applies the change.
            marginStart = minMargin
            leftMargin = minMargin
            marginEnd = minMargin
            rightMargin = minMargin
            mBinding.tvDocsNativeShareFileName.layoutParams = this
        }
        // Lets these views adjust their margins through the standFontDpMargin extension.
        mBinding.ivDocsNativeShareUserAvatar.standFontDpMargin()
        mBinding.ivDocsNativeShareQrcode.standFontDpMargin()
        mBinding.tvDocsNativeShareQrcodeJoinTips.standFontDpMargin()
        mBinding.tvDocsNativeShareSaveQrcode.standFontDpMargin()
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    private fun initTitleBar() {
        if (mDesInfo.isNotEmpty()) {
            mBinding.tvDocsNativeShareTips.text = mDesInfo
        }
        if (mqrCodeDes.isNotEmpty()) {
            mBinding.tvDocsNativeShareQrcodeJoinTips.text = mqrCodeDes
        }
        // Title-bar view id 0 is handled as the back button; other ids are ignored.
        mBinding.appbar.setTitleText(getString(R.string.docs_native_share_channel_qr_code))
            .setBackIconVisibility(View.VISIBLE).setBottomDividerVisibility(View.VISIBLE)
            .setClickListener { viewId: Int, view: View? ->
                if (viewId == 0) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // In a multi-frame host only this fragment is closed, otherwise the whole
                        // activity is finished.
                        if (MultiFrameHelper.isMultiFrameType(activity)) {
                            finishFragment()
                        } else {
                            performBack()
                        }
                    }
                }
            }
    }

    /**
     * Returning null for both indexes leaves this fragment without a tab or container index in the
     * multiscreen setup.
     */
    override fun getTabIndex(): TabIndex? {
        return null;
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null;
    }

    /**
     * Returns true only when the activity was present, not already finishing, and has now been
     * told to finish.
     */
    fun performBack(): Boolean {
        return if (activity != null && !requireActivity().isFinishing) {
            requireActivity().finish()
            true
        } else {
            false
        }
    }

    internal fun saveImage() {
        // Captures the whole card container, so the saved image holds the QR code, user info and
        // file name together.
        val bitmap = MediaUtil.screenShotView(mBinding.cslDocsNativeShareQrcode)
        val filePath = MediaUtil.saveBitmap(bitmap)
        // An empty path from saveBitmap means the write failed, so the user gets a failure toast
        // and the failure is logged.
        if (TextUtils.isEmpty(filePath)) {
            WToastUtil.show(R.string.save_fail)
            WLog.log(TAG, "saveImage fail")
        } else {
            // Scanning the new file as image/jpeg lets gallery apps find it; no completion
            // callback is needed, so the success toast shows right away.
            MediaScannerConnection.scanFile(
                WAppRuntime.getApplication().applicationContext,
                arrayOf(filePath),
                arrayOf("image/jpeg"),
                null
            )
            WToastUtil.show(R.string.save_success)
        }
    }

    /**
     * Checks only the current grant state and never prompts the user.
     */
    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val TAG = "DocsNativeLinkShareQrCodeFragment"
        const val PARAMS_FILE_NAME_KEY = "fileName"
        const val PARAMS_URL_KEY = "url"
        const val PARAMS_DESC_INFO_KEY = "descInfo"
        const val PARAMS_QRCODE_DESC_KEY = "qrCodeDesc"
        /**
         * Returns true only for a non-null bundle that holds non-null values for both the file
         * name and URL keys; a null bundle gives false because both lookups then return null.
         */
        @JvmStatic
        fun checkValidFragArguments(fragArguments: Bundle?): Boolean {
            return ((fragArguments == null)
                    || !fragArguments.isEmpty
                    ) && (fragArguments?.get(PARAMS_FILE_NAME_KEY) != null
                    ) && (fragArguments?.get(PARAMS_URL_KEY) != null)
        }
    }
}
