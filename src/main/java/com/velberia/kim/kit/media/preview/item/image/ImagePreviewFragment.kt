/*
 * Shows one image from a MediaBean with zoom support, plus a row of controls for more actions,
 * saving and viewing the original. onViewCreated wires the wrapper's click, long-click and
 * image-event listeners, rebuilds the control row in mDownload, subscribes to four LiveData
 * streams of the view model, and only then asks it to load the preview. The view model pushes load
 * and save states, and the observers turn them into progress, failure text, button labels and
 * toasts, while the showImage stream hands a file to the wrapper. A long press or the more button
 * opens a bottom sheet for jumping to the chat, forwarding, collecting, saving, editing, and text
 * or QR recognition. Arguments must come from the companion's newInstance or the Builder, because
 * the view model reads ARG_MEDIA on first access.
 */
package com.velberia.kim.kit.media.preview.item.image

import android.content.DialogInterface
import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.media.preview.databinding.KimUiLayoutImagePreviewBinding
import com.velberia.kim.kit.media.preview.databinding.KimUiViewOriginalPhotoBinding
import com.velberia.kim.kit.media.preview.item.MediaPreviewFragment
import com.velberia.kim.kit.media.preview.item.image.helpers.BoomHelper
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.sdk.apm.WApmStatManager
import com.norvavio.woa.sdk.imageeditor.WImageEditor
import java.io.File
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class ImagePreviewFragment : MediaPreviewFragment() {


    /**
     * The lazy has no synchronization, so it must be read from one thread only. The binding lives
     * as long as the fragment instance, so a recreated view reuses the same root and the same
     * child views.
     */
    private val mLayoutImagePreviewBinding: KimUiLayoutImagePreviewBinding by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) {
        KimUiLayoutImagePreviewBinding.inflate(layoutInflater)
    }

    /**
     * This one container holds the more, download and view-original controls. Each onViewCreated
     * empties it and adds it to controlContainer again, taking it off its old parent first.
     */
    private val mDownload: FrameLayout by lazy {
        FrameLayout(requireContext())
    }

    /**
     * This is set only when the view model allows the original button. Otherwise it stays null, so
     * every use goes through safe calls and becomes a no-op.
     */
    private var mOriginalPhotoBinding: KimUiViewOriginalPhotoBinding? = null

    /**
     * The view model is created on first access from the arguments. requireNotNull throws
     * IllegalArgumentException with "must set media" when ARG_MEDIA is missing. It is scoped to
     * this fragment, so it outlives view recreation.
     */
    private val mImagePreviewViewModel: ImagePreviewViewModel by viewModels {
        val context: Context = requireContext()
        val mediaBean = requireArguments().getParcelable<MediaBean>(ARG_MEDIA)
        requireNotNull(mediaBean) {
            "must set media"
        }
        ImagePreviewViewModel.Factory(context, mediaBean)
    }

    /**
     * The listener is used only in screenshot mode, where a tap on the image goes here instead of
     * closing the activity.
     */
    private var mListener: MediaPreviewFragment.OnFragmentInteractionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is ignored and the same cached root is returned each time, which is why
        // mDownload must be detached and rebuilt in onViewCreated.
        return mLayoutImagePreviewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This key is read as a literal. Builder never writes it, and build replaces the whole
        // argument bundle, so it is false unless the arguments are changed after build.
        val isShowMode: Boolean = requireArguments().getBoolean("screenShotMode", false)
        val showMoreAction = requireArguments().getBoolean(ARG_SHOW_MORE, true)
        if (!isAdded) return
        mLayoutImagePreviewBinding.imagePreviewWrapper.bindView(
            mLayoutImagePreviewBinding.scaleableImageView,
            mLayoutImagePreviewBinding.normalImageView
        )

        // A tap on the root closes the activity only while the failure text or the progress bar is
        // visible. This gives the user a way out of a preview that has no image to tap.
        view.setOnClickListener {
            if (mLayoutImagePreviewBinding.tvLoadFail.visibility == View.VISIBLE || mLayoutImagePreviewBinding.progressBar.visibility == View.VISIBLE) {
                if (context != null && activity != null) {
                    requireActivity().finish()
                }
            }
        }
        // In screenshot mode a tap goes to mListener and there is no long press. Otherwise a tap
        // closes the hosting activity, and a long press opens the panel when the view model allows
        // it, returning true to consume the event.
        if (isShowMode) {
            mLayoutImagePreviewBinding.imagePreviewWrapper.bindOnClickListener {
                mListener?.onClick()
            }
        } else {
            mLayoutImagePreviewBinding.imagePreviewWrapper.bindOnClickListener {
                if (context != null && activity != null) {
                    requireActivity().finish()
                }
            }
            mLayoutImagePreviewBinding.imagePreviewWrapper.bindOnLongClickListener {
                if (mImagePreviewViewModel.isCanShowFunctionPanel()) {
                    showMoreFunctionPanel()
                }
                true
            }
        }


        // On a successful decode, the failure text is hidden and the original button shows only
        // while the wrapper reports a non-original image; the APM scene is ended there as well. On
        // a decode error, the failure text appears and the original button is hidden.
        mLayoutImagePreviewBinding.imagePreviewWrapper.bindOnImageEventListener(object :
            SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onImageLoaded() {
                mLayoutImagePreviewBinding.tvLoadFail.visibility = View.GONE
                mOriginalPhotoBinding?.root?.visibility =
                    if (mLayoutImagePreviewBinding.imagePreviewWrapper.isOriginal) View.GONE else View.VISIBLE
                ApmLogger.log("msg_list_click_image_show")
                WApmStatManager.sceneEnd(WApmStatManager.SceneType.CLICK_IMAGE)
            }

            override fun onImageLoadError(e: Exception) {
                mLayoutImagePreviewBinding.tvLoadFail.visibility = View.VISIBLE
                mOriginalPhotoBinding?.root?.visibility = View.GONE
            }
        })
        (mDownload.parent as? ViewGroup)?.removeView(mDownload)
        mDownload.removeAllViews()
        // Both square buttons are 32dp and sit at the bottom end with a 16dp bottom margin.
        if (showMoreAction) {
            val moreButton = ImageView(context)
            val moreParams = FrameLayout.LayoutParams(
                WDisplayUtil.dip2px(32F),
                WDisplayUtil.dip2px(32F)
            )
            moreParams.setMargins(
                0, 0, WDisplayUtil.dip2px(16F),
                WDisplayUtil.dip2px(16F)
            )
            moreParams.gravity = Gravity.END or Gravity.BOTTOM
            moreButton.setBackgroundResource(R.drawable.kim_ui_ic_more)
            moreButton.setOnClickListener {
                if (mImagePreviewViewModel.isCanShowFunctionPanel()) {
                    showMoreFunctionPanel()
                }
            }
            mDownload.addView(moreButton, moreParams)
        }

        val downloadButton = ImageView(context)
        val downloadParams = FrameLayout.LayoutParams(
            WDisplayUtil.dip2px(32F),
            WDisplayUtil.dip2px(32F)
        )
        // The end margin of 64dp is the more button's 16dp margin plus its 32dp width plus a 16dp
        // gap. This puts download just left of more, or at 16dp from the edge when more is absent.
        downloadParams.setMargins(
            0, 0, WDisplayUtil.dip2px(if (showMoreAction) 64F else 16F),
            WDisplayUtil.dip2px(16F)
        )
        downloadParams.gravity = Gravity.END or Gravity.BOTTOM
        downloadButton.setBackgroundResource(R.drawable.kim_ui_ic_download_img)
        downloadButton.setOnClickListener { v ->
            saveImageToMedia(v)
        }
        mDownload.addView(downloadButton, downloadParams)

        // The original button is 125dp by 32dp, with 16dp left and bottom margins.
        val originalPhotoBtnLp = RelativeLayout.LayoutParams(
            WDisplayUtil.dip2px(125F),
            WDisplayUtil.dip2px(32F)
        )
        originalPhotoBtnLp.setMargins(
            WDisplayUtil.dip2px(16F),
            0, 0,
            WDisplayUtil.dip2px(16F)
        )
        if (mImagePreviewViewModel.isShowOriginalBtn()) {
            val viewOriginalPhoto = KimUiViewOriginalPhotoBinding.inflate(layoutInflater).also {
                it.root.layoutParams = originalPhotoBtnLp
                it.root.setOnClickListener { v ->
                    if (v != null && !XClickUtil.isFastDoubleClick(v, 500L)) {
                        mImagePreviewViewModel.viewOriginalPhoto(false)
                    }
                }
                mDownload.addView(it.root)
            }
            mOriginalPhotoBinding = viewOriginalPhoto
        }

        val layoutParams = ViewGroup.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The row spans the full width and wraps its height.
        mLayoutImagePreviewBinding.controlContainer.addView(mDownload, layoutParams)
        // The observers are bound to viewLifecycleOwner, so they are removed with the view and
        // added again on each onViewCreated. The load starts only after all of them are in place.
        observePreviewImageLoad()
        observeOriginImageLoad()
        observeShowImage()
        observeSaveImage()
        mImagePreviewViewModel.previewImage()
    }

    private fun observeShowImage() {
        mImagePreviewViewModel.showImage.observe(viewLifecycleOwner) {
            // A null event or a null uri is skipped. Otherwise the uri is resolved to a File and
            // passed on with the event's preview and original flags.
            val uri = it?.imageUri ?: return@observe
            val picFile: File = WFileUtil.getFile(requireContext(), uri)
            mLayoutImagePreviewBinding.imagePreviewWrapper.setImage(
                picFile,
                it.isPreview,
                it.isOriginal
            )
        }
    }

    private fun observeSaveImage() {
        mImagePreviewViewModel.imageSaveState.observe(viewLifecycleOwner) {
            // Saving only reports through a toast, and an empty toast string shows nothing.
            if (!isAdded) return@observe
            if (it.toast.isNotEmpty()) WToastUtil.show(it.toast)
        }
    }

    private fun observeOriginImageLoad() {
        mImagePreviewViewModel.originImageLoadState.observe(viewLifecycleOwner) {
            if (!isAdded) return@observe
            if (it.toast.isNotEmpty()) {
                WToastUtil.show(it.toast)
            }
            // The state is matched as a plain string, so any value other than these four leaves
            // the button unchanged. For example, a downloading state at 42 shows "42%" with the
            // close icon. The default state shows the label followed by the size in parentheses,
            // or just the label when byteToString gives an empty string.
            when (it.state) {
                "downloading" -> {
                    mOriginalPhotoBinding?.tvOriginalPhoto?.text = "${it.loadProgress}%"
                    mOriginalPhotoBinding?.ivClose?.visibility = View.VISIBLE
                }
                "done" -> {
                    mOriginalPhotoBinding?.tvOriginalPhoto?.text =
                        getString(R.string.kim_ui_downloaded)
                    mOriginalPhotoBinding?.ivClose?.visibility = View.GONE
                }
                "fail" -> {
                    mOriginalPhotoBinding?.tvOriginalPhoto?.text =
                        getString(R.string.kim_ui_download_fail)
                    mOriginalPhotoBinding?.ivClose?.visibility = View.VISIBLE
                }
                "default" -> {
                    val suffix = MediaUtil.byteToString(it.mediaBean.size)
                    mOriginalPhotoBinding?.tvOriginalPhoto?.text =
                        if (TextUtils.isEmpty(suffix)) {
                            getString(R.string.kim_ui_view_original_photo)
                        } else {
                            "%s(%s)".format(getString(R.string.kim_ui_view_original_photo), suffix)
                        }
                    mOriginalPhotoBinding?.ivClose?.visibility = View.GONE
                }
            }
        }
    }

    private fun observePreviewImageLoad() {
        mImagePreviewViewModel.previewImageLoadState.observe(viewLifecycleOwner) {
            if (!isAdded) return@observe
            if (it.toast.isNotEmpty()) {
                WToastUtil.show(it.toast)
            }
            // The same four state strings drive the failure text and the progress wheel. Only
            // "fail" shows the text, and only "downloading" shows the wheel.
            when (it.state) {
                "downloading" -> {
                    mLayoutImagePreviewBinding.tvLoadFail.visibility = View.GONE
                    setProgressWheelVisibility(true)
                }
                "done" -> {
                    mLayoutImagePreviewBinding.tvLoadFail.visibility = View.GONE
                    setProgressWheelVisibility(false)
                }
                "fail" -> {
                    mLayoutImagePreviewBinding.tvLoadFail.visibility = View.VISIBLE
                    setProgressWheelVisibility(false)
                }
                "default" -> {
                    mLayoutImagePreviewBinding.tvLoadFail.visibility = View.GONE
                    setProgressWheelVisibility(false)
                }
            }
        }
    }

    private var isVisibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * handleQrcode ignores any decoded text that contains this string instead of routing it.
     */
    val BLACK_WX_URL = "https://open.weixin.qq.com/connect/confirm"
    /**
     * This holds the last non-empty QR text from getQrCode. The QR item reads it when tapped, so
     * it stays null until detection succeeds.
     */
    private var mQrCode: String? = null
    /**
     * Each call builds a fresh item list. Jump, forward and collect are added only when the view
     * model permits them, while save, edit and text recognition are always added, in that order.
     * The QR item can only be appended later, once detection on the shown file returns text.
     * Returns at once when the fragment has no context.
     */
    fun showMoreFunctionPanel() {
        if (context == null) return
        val func0 = WBottomSheetDialogFragment.ItemBean(
            getString(R.string.kim_ui_jump_to_chat),
            -1, -1,
            DialogInterface.OnClickListener { v, button ->
                jumpToChat(mImagePreviewViewModel.mediaBean)
            })
        val func1 =
            WBottomSheetDialogFragment.ItemBean(getString(R.string.kim_ui_forward), -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    forwardImage(mImagePreviewViewModel.mediaBean)
                })
        val func2 =
            WBottomSheetDialogFragment.ItemBean(
                getString(R.string.message_right_key_collect),
                -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    collectImage(mImagePreviewViewModel.mediaBean)
                })
        val func3 =
            WBottomSheetDialogFragment.ItemBean(
                getString(R.string.kim_ui_save_picture),
                -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    saveImageToMedia(null)
                })

        val func4 =
            WBottomSheetDialogFragment.ItemBean(
                getString(R.string.kim_ui_edit),
                -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    val file = mLayoutImagePreviewBinding.imagePreviewWrapper.picFile
                    // The edit item is skipped with a log when the wrapper has no file yet, for
                    // example before the image has been set.
                    if (file == null) {
                        WLog.log("MediaPreview", "illegal pic file")
                        return@OnClickListener
                    }
                    val uri = Uri.fromFile(file)
                    WImageEditor.startEditorForResult(
                        requireActivity(), uri, 0, WImageEditor.FromType.FROM_PREVIEW_MORE,
                        mImagePreviewViewModel.mediaBean,
                        SecurityControlConfig.isForbidSaveMedia(),
                        WResourcesUtil.getString(R.string.kim_ui_hint_forbid_save_media)
                    )
                    oomSafe {
                        WImageEditor.registerShareCallback { activity, imageUri ->
                            outer?.shareLocalPic(activity, imageUri)
                        }
                    }
                })

        val func5 =
            WBottomSheetDialogFragment.ItemBean(
                getString(R.string.kim_ui_common_character_recognition),
                -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    handleOcr()
                })
        val func6 =
            WBottomSheetDialogFragment.ItemBean(
                getString(R.string.kim_ui_common_qr_recognition),
                -1, -1,
                DialogInterface.OnClickListener { v, button ->
                    handleQrcode(mQrCode)
                })
        // Only func0 to func5 go in now; func6 waits for the QR result below.
        val functions = ArrayList<WBottomSheetDialogFragment.ItemBean>()
        if (mImagePreviewViewModel.canJumpToChat()) {
            functions.add(func0)
        }
        if (mImagePreviewViewModel.canForward()) {
            functions.add(func1)
        }

        if (mImagePreviewViewModel.canCollected()) {
            functions.add(func2)
        }
        functions.add(func3)
        functions.add(func4)
        functions.add(func5)
        val fragment = WBottomSheetDialogFragment.Builder()
            .addButtons(functions)
            .setDividerItemDecoration(R.color.kim_ui_fill4)
            .setCancelButton(
                getString(R.string.kim_ui_preview_cancel),
                -1,
                null
            )
            .create()
        val reference: WeakReference<WBottomSheetDialogFragment?> = WeakReference(fragment)
        val picFile = mLayoutImagePreviewBinding.imagePreviewWrapper.picFile
        if (picFile != null) {
            // Detection runs on the shown file's path. Each non-empty result is stored, the QR
            // item is appended, and the sheet is refreshed through a weak reference, so the item
            // can appear after the sheet is already open. If the sheet has been collected, the
            // refresh is skipped.
            mImagePreviewViewModel.getQrCode(picFile.absolutePath).observe(viewLifecycleOwner) {
                if (!it.isNullOrEmpty()) {
                    mQrCode = it
                    functions.add(func6)
                    reference.get()?.setItems(functions)
                }
            }
        }
        // The sheet is shown with an empty tag on the child manager, so it belongs to this
        // fragment.
        fragment.show(childFragmentManager, "")
    }

    /**
     * Null or empty text is logged and dropped. Text containing BLACK_WX_URL is dropped silently.
     * Anything else is opened through UrlRouter.
     */
    private fun handleQrcode(qrcode: String?) {
        if (qrcode.isNullOrEmpty()) {
            WLog.log("illegal qr code")
            return
        }
        if (qrcode.contains(BLACK_WX_URL)) {
            return
        }
        UrlRouter.with(requireContext()).url(qrcode).start(false)
    }

    private var mQrcodeData: String? = null

    /**
     * The control row is hidden before recognition starts and is passed to BoomHelper along with
     * the boom view. Text that the helper shares goes to shareText.
     */
    private fun handleOcr() {
        val helper = BoomHelper()
        mDownload.visibility = View.GONE
        helper.show(
            mLayoutImagePreviewBinding.imagePreviewWrapper,
            requireActivity(),
            this@ImagePreviewFragment,
            mLayoutImagePreviewBinding.boomView,
            mDownload, object : BoomHelper.MsgHandler {
                override fun share(msg: String) {
                    shareText(msg)
                }
            })
    }

    /**
     * The message is fetched once. The observer removes itself on the first value, so later
     * updates do not forward again. An image message goes to forwardMedia; any other content,
     * including a null message, goes to shareImage.
     */
    private fun forwardImage(bean: MediaBean) {
        val message = mImagePreviewViewModel.getMessage(bean.assumerId, bean.chatId, bean.msgId)
        message.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<KIMCoreMessage?> {
            override fun onChanged(t: KIMCoreMessage?) {
                message.removeObserver(this)
                val content = t?.content
                if (content is KIMCoreImageMessage) {
                    forwardMedia(bean)
                } else {
                    shareImage(bean)
                }
            }
        })

    }

    /**
     * Collecting needs a key, so the call returns early without one. Nothing happens when the
     * collect service is unavailable. chatId and msgId must hold decimal numbers, because toLong
     * would throw otherwise.
     */
    private fun collectImage(bean: MediaBean) {
        val linkupService = KIM.getService()
            .getLinkUpService(KIMKitLinkupService.CollectService::class.java)
        if (bean.key == null) return
        linkupService?.collectImage(
            bean.chatId.toLong(),
            bean.msgId.toLong(),
            bean.w,
            bean.h,
            bean.contentType.orEmpty(),
            bean.size,
            bean.key!!,
            null
        )

    }

    /**
     * Local media, an empty chatId or msgId, or a missing or finishing activity return without
     * doing anything. Without a ContactsService it falls back to forwardMedia. Otherwise the media
     * fields are packed into a ShareImageModel and handed to the service.
     */
    fun shareImage(bean: MediaBean) {
        if (bean.isLocal || bean.chatId.isEmpty() || bean.msgId.isEmpty()) return
        val activity = getActivity() ?: return
        if (activity.isFinishing) return
        val linkupService = KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
        if (linkupService == null) {
            forwardMedia(bean)
            return
        }
        val model = KIMKitLinkupService.ShareImageModel(
            bean.w,
            bean.h,
            bean.size,
            bean.key,
            bean.contentType,
            bean.thumbnailKey,
            false
        )
        linkupService.share(
            activity,
            model,
            false,
            null
        )
    }

    /**
     * The change is posted to the UI handler, so it runs after the current message and in the
     * order of the posts. The progress bar and the shade always switch together.
     */
    private fun setProgressWheelVisibility(visible: Boolean) {
        WAppRuntime.getUiHandler().post {
            mLayoutImagePreviewBinding.progressBar.visibility =
                if (visible) View.VISIBLE else View.GONE
            mLayoutImagePreviewBinding.viewShade.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The zoom and position are reset only while the activity is resumed.
     */
    override fun leave() {
        if (activity != null) {
            val currentState: Lifecycle.State? = activity?.lifecycle?.currentState
            if (currentState == Lifecycle.State.RESUMED) {
                mLayoutImagePreviewBinding.imagePreviewWrapper.resetScaleAndCenter()
            }
        }
    }

    override fun cleanUp() {
    }

    /**
     * The policy check comes first, so the forbid toast shows even on fast repeat taps. The 1000ms
     * debounce applies only to the button, since the panel passes null. When storage permission is
     * missing, it is requested and saving runs only in the granted callback; a denial saves
     * nothing.
     */
    private fun saveImageToMedia(v: View?) {
        if (SecurityControlConfig.isForbidSaveMedia()) {
            WToastUtil.show(R.string.kim_ui_hint_forbid_save_media)
            return
        }
        if (v != null && XClickUtil.isFastDoubleClick(v, 1000L)) return
        val activity = getActivity() ?: return
        if (activity.isFinishing) return
        if (!WPermission.hasPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            WPermission.with(activity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(R.string.permission_rationale_save_media)
                .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.permission_denied_prompt_save_media))
                .callback(object : WPermission.PermissionCallback {
                    override fun onPermissionsGranted(perms: List<String>) {
                        mImagePreviewViewModel.saveImageToMedia()
                    }
                }).request()
        } else {
            mImagePreviewViewModel.saveImageToMedia()
        }
    }

    /**
     * This runs when the fragment itself is destroyed, not its view, so clearVM is called once per
     * fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mImagePreviewViewModel.clearVM()
    }

    companion object {
        /**
         * These are the argument keys written by Builder.build and read in onViewCreated and the
         * view model factory.
         */
        private const val ARG_MEDIA = "arg_media"
        private const val ARG_SHOW_MORE = "arg_more_action"

        /**
         * 创建一个图片预览Fragment
         * @param mediaBean 图片媒体对象
         *
         * @return ImagePreviewFragment
         */
        @JvmStatic
        fun newInstance(mediaBean: MediaBean): ImagePreviewFragment {
            // Passing a null scope gives the defaults: the more button shows only when chatId is
            // non-empty.
            return newInstance(mediaBean, null)
        }

        @JvmStatic
        fun newInstance(
            mediaBean: MediaBean,
            builderScope: (
                Builder.() -> Unit
            )?
        ): ImagePreviewFragment {
            // showMore is set before builderScope runs, so the caller's scope can override it.
            return Builder(mediaBean = mediaBean)
                .apply {
                    showMore(!TextUtils.isEmpty(mediaBean.chatId))
                    builderScope?.invoke(this)
                }
                .build()
        }
    }

    /**
     * Builder
     *
     * @param mediaBean 媒体资源对象
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class Builder(private val mediaBean: MediaBean) {
        /**
         * When this is set, build fills in this instance instead of creating a new
         * ImagePreviewFragment.
         */
        private var fragment: ImagePreviewFragment? = null
        private var showMore: Boolean = true
        /**
         * 替换返回的Fragment
         * @param fragment 替换的Fragment
         *
         * @return <T : ImagePreviewFragment> Builder
         */
        fun <T : ImagePreviewFragment> setFragment(fragment: T): Builder {
            this.fragment = fragment
            return this
        }

        /**
         * 创建一个ImagePreviewFragment
         *
         * @return ImagePreviewFragment
         */
        fun build(): ImagePreviewFragment {
            val fragment = fragment ?: ImagePreviewFragment()
            // Any existing arguments on a supplied fragment are replaced, not merged, so only
            // these two keys survive.
            fragment.arguments = bundleOf(
                ARG_MEDIA to mediaBean,
                ARG_SHOW_MORE to showMore,
            )
            return fragment
        }

        fun showMore(showMore: Boolean) {
            this.showMore = showMore
        }
    }

    /**
     * The listener is kept only in a field, so it is lost if the fragment is recreated and must be
     * set again.
     */
    override fun setOnFragmentInteractionListener(listener: MediaPreviewFragment.OnFragmentInteractionListener?) {
        this.mListener = listener
    }
}
