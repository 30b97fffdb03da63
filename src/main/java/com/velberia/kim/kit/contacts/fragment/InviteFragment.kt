/*
 * Base screen that loads an invite link through a view model and shows it as a QR code and a text
 * description, which the user can copy, share, save as an image or reset. onCreate registers two
 * permission launchers before any view exists. onViewCreated then sets up the title bar, views,
 * observers and data in that order, so the observer is in place before loadInviteData is called.
 * The observer on inviteLinkDataLD switches between the progress, content and error layouts.
 * Subclasses supply the view model, the page title and an error hook. Saving and sharing both draw
 * the hidden containerShare view into a bitmap once write permission is granted.
 */
package com.velberia.kim.kit.contacts.fragment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.databinding.FragmentContactInviteExternalBinding
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.viewmodel.InviteContactsViewModel
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.dialog.PermissionDialog
import com.norvavio.woa.sdk.net.WCommonError
import java.io.File

abstract class InviteFragment<T : InviteContactsViewModel> : BaseFragment() {

    /**
     * Built by the subclass's createViewModel on first access, which here happens in initViews
     * during onViewCreated.
     */
    protected val mViewModel: T by lazy { createViewModel() }

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var mBinding: FragmentContactInviteExternalBinding

    /**
     * Both launchers must be registered in onCreate, because registerForActivityResult is not
     * allowed once the fragment has started.
     */
    private lateinit var mSaveImageLauncher: ActivityResultLauncher<String>
    private lateinit var mShareImageLauncher: ActivityResultLauncher<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentContactInviteExternalBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A granted permission saves the image directly; a denial shows a dialog explaining why
        // the permission is needed to save.
        mSaveImageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                saveImage()
            } else {
                showHintDialog(R.string.request_write_permission_save_picture)
            }
        }
        mShareImageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                shareImage()
            } else {
                showHintDialog(R.string.request_write_permission_share_picture)
            }
        }
    }

    private fun showHintDialog(resId: Int) {
        PermissionDialog.requireDeniedPermission(requireActivity(), resId)
    }

    /**
     * Views are set up before observers, and observers before initDatas triggers the load, so the
     * first result lands on a configured layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initViews()
        initObservers()
        initDatas()
    }

    /**
     * 监听 InviteData
     */
    protected open fun initObservers() {
        // A null emission is ignored, so the progress bar stays visible. Any other emission hides
        // the progress bar and shows the content.
        mViewModel.inviteLinkDataLD.observe(viewLifecycleOwner) { inviteLinkData ->
            if (inviteLinkData == null) {
                return@observe
            }
            mBinding.progressbar.visibility = View.GONE
            mBinding.contentRoot.visibility = View.VISIBLE
            mBinding.bottomBtnContainer.visibility = View.VISIBLE
            if (inviteLinkData.isSuc) {
                // Re-enables retry, which getOrCreateInviteLink disabled. If inviteData is null,
                // the error layout is left as it was.
                mBinding.errorLayout.errorRetry.isEnabled = true
                val inviteData = inviteLinkData.inviteData
                if (inviteData != null) {
                    if (inviteData.inviteUrl.isNotEmpty()) {
                        mBinding.errorLayout.errorLayout.visibility = View.GONE
                        updateQrCodeImageAndLinkHint(inviteData)
                    } else {
                        mBinding.errorLayout.errorLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                // When the failure carries no error, retry stays disabled and the layouts are not
                // changed.
                inviteLinkData.error?.let {
                    mBinding.errorLayout.errorRetry.isEnabled = true
                    mBinding.errorLayout.errorLayout.visibility = View.VISIBLE
                    // If the subclass returns true, no default toast is shown. For WCommonError,
                    // "CorpPackageIsBasic" gets a dedicated message and other results show
                    // localString if it is non-empty. Any other Throwable only shows the error
                    // layout.
                    if (!handleInviteDataError(it)) {
                        if (it is WCommonError) {
                            if (it.result == "CorpPackageIsBasic") {
                                WToastUtil.show(R.string.user_hint_external_contact_basic_limit)
                            } else {
                                if (!it.localString.isNullOrEmpty()) {
                                    showToast(it.localString)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    open fun initDatas() {
        // Subclasses can override this to load more data or to skip the link request.
        getOrCreateInviteLink()
    }

    abstract fun createViewModel(): T

    /**
     * 获取邀请数据，若已存在则立即返回；不存在，则创建后返回
     */
    protected fun getOrCreateInviteLink() {
        // 请求期间禁用重试按钮
        mBinding.errorLayout.errorRetry.isEnabled = false
        // Stays visible until the observer receives a non-null emission.
        mBinding.progressbar.visibility = View.VISIBLE
        // The result arrives asynchronously through inviteLinkDataLD.
        mViewModel.loadInviteData()
    }

    /**
     * Return true if the subclass has handled the error, which suppresses the default toasts.
     */
    abstract fun handleInviteDataError(t: Throwable): Boolean

    protected open fun initViews() {
        WClickDebounceUtil.debounce(mBinding.reset)
        // The reset button is shown only when the view model allows reset; otherwise it is hidden
        // and has no listener.
        if (mViewModel.isCanResetQrcode()) {
            mBinding.reset.visibility = View.VISIBLE
            mBinding.reset.setOnClickListener {
                // Asks for confirmation first; only the positive button calls resetInviteLink.
                CommonDialogFragment.Builder()
                    .isContentCenter(true)
                    .setContent(getString(R.string.reset_link_or_qrcode_hint))
                    .setPositiveButton(getString(R.string.public_ok), -1) { dialog: DialogInterface, which: Int ->
                        resetInviteLink()
                    }
                    .setNegativeButton(getString(R.string.public_cancel), -1, null)
                    .create()
                    .show(childFragmentManager, "reset_link_or_qrcode_hint")

            }
        } else {
            mBinding.reset.visibility = View.GONE
        }

        WClickDebounceUtil.debounce(mBinding.copy)
        mBinding.copy.setOnClickListener {
            // Copies the description text (inviteLinkDes), not the bare inviteUrl. Does nothing
            // until data has loaded.
            val copyToShares: String? = mViewModel.inviteData?.inviteData?.inviteLinkDes
            if (copyToShares.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val cmb = WAppRuntime.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("text", copyToShares))
            showToast(R.string.copy_success)
            ContactStatUtil.trackingInviteExternalClick("link")
        }

        WClickDebounceUtil.debounce(mBinding.save)
        mBinding.save.setOnClickListener {
            // Only checks that a URL exists; the bitmap itself is drawn after the permission
            // callback.
            val inviteBitmap: String? = mViewModel.inviteData?.inviteData?.inviteUrl
            if (inviteBitmap.isNullOrEmpty()) {
                return@setOnClickListener
            }
            mSaveImageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ContactStatUtil.trackingInviteExternalClick("code")
        }

        WClickDebounceUtil.debounce(mBinding.share)
        mBinding.share.setOnClickListener {
            // A selected toggle means link mode. The default unselected state is QR mode and
            // shares the QR image.
            val isImgShare = !mBinding.toggle.isSelected
            if (isImgShare) {
                val inviteBitmap: String? = mViewModel.inviteData?.inviteData?.inviteUrl
                if (inviteBitmap.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                mShareImageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ContactStatUtil.trackingInviteExternalClick("share_code")
            } else {
                val shareTextContent: String? = mViewModel.inviteData?.inviteData?.inviteLinkDes
                if (shareTextContent.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // Starts the share intent directly, without the chooser that image sharing uses.
                val intent = ShareCompat.IntentBuilder(requireActivity())
                    .setType("text/plain")
                    .setText(shareTextContent)
                    .intent
                startActivity(intent)
                ContactStatUtil.trackingInviteExternalClick("share_link")
            }
        }

        WClickDebounceUtil.debounce(mBinding.toggle)
        mBinding.toggle.setOnClickListener {
            // Flips between the link view and the QR view. The toggle icon shows the mode you
            // would switch to.
            mBinding.toggle.isSelected = !mBinding.toggle.isSelected
            if (mBinding.toggle.isSelected) {
                mBinding.linkHint.visibility = View.VISIBLE
                mBinding.qrcode.visibility = View.GONE
                mBinding.qrcodeHint.visibility = View.GONE
                mBinding.copy.visibility = View.VISIBLE
                mBinding.save.visibility = View.GONE
                mBinding.toggle.setImageResource(R.drawable.ic_qrcode)
            } else {
                mBinding.linkHint.visibility = View.GONE
                mBinding.qrcode.visibility = View.VISIBLE
                mBinding.qrcodeHint.visibility = View.VISIBLE
                mBinding.copy.visibility = View.GONE
                mBinding.save.visibility = View.VISIBLE
                mBinding.toggle.setImageResource(R.drawable.ic_link)
            }
        }

        WClickDebounceUtil.debounce(mBinding.errorLayout.errorRetry)
        mBinding.errorLayout.errorRetry.setOnClickListener {
            getOrCreateInviteLink()
        }
    }

    private fun resetInviteLink() {
        // Does nothing when no invite code has loaded yet, so a reset needs a successful first
        // load.
        val inviteCode =mViewModel.inviteData?.inviteData?.inviteCode
        if(inviteCode != null){
            mViewModel.reloadInviteLink(inviteCode)
            ContactStatUtil.trackingInviteExternalClick("reset")
        }
    }

    /**
     * 占位二维码
     */
    protected fun setFakeQrCode() {
        // Draws a QR code for a fixed dummy string with an empty description. The view model's
        // data is not touched, so copy, save and share still use whatever the view model holds.
        updateQrCodeImageAndLinkHint(
            InviteContactsViewModel.InviteData("xxxxxxx", "", "")
        )
    }

    private fun updateQrCodeImageAndLinkHint(inviteData: InviteContactsViewModel.InviteData) {
        // One 512×512 bitmap is shared by the visible qrcode view and shareQrcode, which sits
        // inside the off-screen share container.
        val inviteBitmap = QRCodeUtil.createQRCode(inviteData.inviteUrl, 512, 512, 0)
        mBinding.shareQrcode.setImageBitmap(inviteBitmap)
        mBinding.qrcode.setImageBitmap(inviteBitmap)
        mBinding.linkHint.setText(inviteData.inviteLinkDes)
    }

    private fun shareImage() {
        // A null path from saveBitmap shows the failure toast.
        val filePath = MediaUtil.saveBitmap(genShareBitmap())
        if (filePath != null) {
            try {
                // The authority packageName + ".provider" must match a FileProvider declared in
                // the manifest. If it does not, the exception is printed and swallowed, and no
                // toast is shown.
                val imageUri = FileProvider.getUriForFile(requireContext(), requireActivity().packageName + ".provider", File(filePath))
                val shareIntent = ShareCompat.IntentBuilder(requireActivity())
                    .setType("image/jpeg")
                    .setStream(imageUri)
                    .createChooserIntent()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(shareIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            showToast(R.string.share_fail)
        }
    }

    private fun saveImage() {
        val filePath = MediaUtil.saveBitmap(genShareBitmap())
        if (filePath != null) {
            // Scanning the file adds it to the media store so gallery apps can find it.
            MediaScannerConnection.scanFile(WAppRuntime.getApplication().applicationContext, arrayOf(filePath), arrayOf("image/png"), null)
            showToast(R.string.save_success)
        } else {
            showToast(R.string.save_fail)
        }
    }

    fun initTitleBar() {
        // Only click index 0 closes the fragment; other indices are ignored.
        mBinding.appbar?.setClickListener { which, name ->
            if (which == 0) {
                finishFragment()
            }
        }
        mBinding.appbar.setRightIcon1ImageResource(R.drawable.ic_app_default)
        mBinding.appbar.setTitleText(pageTitle())
    }

    abstract fun pageTitle(): String

    private fun genShareBitmap(): Bitmap {
        mBinding.containerShare.visibility = View.INVISIBLE
        // Uses the size from containerShare's last measure pass. If either dimension is 0,
        // createBitmap throws IllegalArgumentException. RGB_565 stores 2 bytes per pixel and has
        // no alpha channel.
        val containerShareBitmap = Bitmap.createBitmap(mBinding.containerShare.measuredWidth, mBinding.containerShare.measuredHeight, Bitmap.Config.RGB_565)
        Canvas(containerShareBitmap).let {
            mBinding.containerShare.draw(it)
        }
        // Hidden again after drawing, so it never appears on screen.
        mBinding.containerShare.visibility = View.GONE
        return containerShareBitmap
    }
}
