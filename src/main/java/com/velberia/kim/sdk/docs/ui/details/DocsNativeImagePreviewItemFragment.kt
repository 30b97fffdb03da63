/*
 * Shows one image page of a docs image preview: it loads a thumbnail and the full image through
 * WImageLoader into a DocsImagePreviewLayout, and PageStatusManager switches the page between
 * loading, large-file and content states. Arguments from newNativeImagePreviewItemFragment seed
 * mutable state in initData. For files at or above a network-dependent size threshold, initData
 * first asks the view model for a cached copy; otherwise it loads directly. initViewAndListener
 * must run before initData, because it creates the view model and the page status manager and
 * subscribes to the cache, progress and preview-info streams that drive later loads. Results go to
 * the parent through parentFragmentManager under PARAM_REQUEST_KEY, tagged with a VALUE_BUSINESS_*
 * code, and loader and image callbacks reach the fragment only through weak references.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeImagePreviewItemBinding
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.ui.DocsNativeImagePreviewOperateFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeImagePreviewItemViewModel
import com.velberia.kim.sdk.docs.widget.DocsImagePreviewLayout
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

internal class DocsNativeImagePreviewItemFragment :
    DocsNativeBaseFragment<DocsFragmentNativeImagePreviewItemBinding>(), View.OnClickListener {

    /**
     * The private keys are used only for the arguments bundle; the public keys and
     * VALUE_BUSINESS_* codes name the fragment-result contract with the parent.
     */
    companion object {
        private const val TAG = "DocsNativeImagePreviewItemFragment"
        private const val PARAM_THUMBNAIL_URL = "thumbnailUrl"
        private const val PARAM_IMAGE_URL = "imageUrl"
        private const val PARAM_FILE_SIZE = "fileSize"
        private const val PARAM_CAN_DOWNLOAD = "download"
        private const val PARAM_NEED_THUMBNAIL = "needThumbnail"
        const val PARAM_FILE_ID = "fileId"
        const val PARAM_LINK_URL = "linkUrl"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_REQUEST_KEY = "paramNativeImageItemRequestKey"
        const val PARAM_BUSINESS_KEY = "paramBusiness"
        const val PARAM_ERROR_INFO = "paramErrorInfo"
        const val PARAM_HIDE_PREVIEW = "hidePreview"
        const val PARAM_IMAGE_INFO = "paramImageInfo"
        const val PARAM_UNIQUE_ID = "uniqueId"

        /**
         * Threshold in bytes on non-mobile connections: 10 MiB + 5 MiB = 15,728,640.
         */
        const val WIFI_FILE_SIZE_THRESHOLD = 10 * 1024 * 1024 + 5 * 1024 * 1024

        /**
         * Threshold in bytes on a mobile connection: 5 MiB = 5,242,880.
         */
        const val MOBILE_FILE_SIZE_THRESHOLD = 5 * 1024 * 1024

        /**
         * Lives in the companion, so one flag is shared by every instance of this fragment. It is
         * set false when a preview-info fetch returns an error, and the next successful fetch uses
         * it to tell the parent that image info arrived.
         */
        private var mFetchDataSuccess = true

        /**
         * Business codes stored under PARAM_BUSINESS_KEY so the parent can tell which payload a
         * result bundle carries: hide preview, error info or image info.
         */
        const val VALUE_BUSINESS_HIDE_PREVIEW = 1000

        const val VALUE_BUSINESS_ERROR_INFO = 1001

        const val VALUE_BUSINESS_IMAGE_INFO = 1002

        /**
         * needThumbnail defaults to true, so a thumbnail is requested alongside the full image
         * unless the caller opts out.
         */
        fun newNativeImagePreviewItemFragment(
            fileId: Long,
            driveId: String,
            thumbnailUrl: String,
            imageUrl: String,
            uniqueId: String,
            fileSize: Long,
            download: Boolean,
            linkUrl: String,
            needThumbnail: Boolean = true
        ): DocsNativeImagePreviewItemFragment {
            val fragment = DocsNativeImagePreviewItemFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_THUMBNAIL_URL, thumbnailUrl)
            bundle.putString(PARAM_IMAGE_URL, imageUrl)
            bundle.putString(PARAM_UNIQUE_ID, uniqueId)
            bundle.putLong(PARAM_FILE_SIZE, fileSize)
            bundle.putBoolean(PARAM_CAN_DOWNLOAD, download)
            bundle.putLong(PARAM_FILE_ID, fileId)
            bundle.putString(PARAM_DRIVE_ID, driveId)
            bundle.putBoolean(PARAM_NEED_THUMBNAIL, needThumbnail)
            bundle.putString(PARAM_LINK_URL, linkUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The mDefault* values are the immutable arguments; initData copies them into the mutable
     * fields below, which a later preview-info refresh may overwrite.
     */
    private val mDefaultThumbnailUrl by argument(PARAM_THUMBNAIL_URL, "")

    private val mDefaultImageUrl by argument(PARAM_IMAGE_URL, "")

    private val mDefaultUniqueId by argument(PARAM_UNIQUE_ID, "")

    /**
     * -1 when absent; the id is passed to the view model for fetching, downloading and pausing.
     */
    private val mFileId by argument(PARAM_FILE_ID, -1L)

    private val mLinkUrl by argument(PARAM_LINK_URL, "")

    private val mDriveId by argument(PARAM_DRIVE_ID, "")

    /**
     * Current load state. It starts from the arguments and is replaced by each successful
     * preview-info response in the docsNativeImagePreviewData subscription.
     */
    private var mThumbnailUrl = ""
    private var mImageUrl = ""
    private var mUniqueId = ""

    /**
     * Evaluated once, on first access in initData, so a network change afterwards does not change
     * it. NONE is used because it is only read on the main thread.
     */
    private val mFileSizeThreshold: Int by lazy(LazyThreadSafetyMode.NONE) {
        if (WNetworkUtil.isMobileConnected()) {
            MOBILE_FILE_SIZE_THRESHOLD
        } else {
            WIFI_FILE_SIZE_THRESHOLD
        }
    }

    /**
     * With the -1 default, mFileSize is always below either threshold, so initData loads the image
     * directly.
     */
    private val mFileSize by argument(PARAM_FILE_SIZE, -1L)

    private val mDefaultCanDownload by argument(PARAM_CAN_DOWNLOAD, true)

    private val mDefaultNeedThumbnail by argument(PARAM_NEED_THUMBNAIL, true)

    /**
     * When true, refreshImage adds the thumbnail request and WLoadImageCallBack.onLoadStarted
     * schedules the loading page.
     */
    private var mNeedThumbnail = true

    private var mCanDownload = true

    /**
     * Grows by 90 on each rotate click; onClick reduces it modulo 360 before applying it.
     */
    private var mCurrentRotationDegree = 0

    private var mDocsImagePreviewLayout: DocsImagePreviewLayout? = null

    /**
     * Posted with a 50 ms delay so quick loads never flash the loading page.
     * ImagePreviewItemImageEventListener.onImageLoaded removes it once content is shown.
     */
    private val mLoadingRunnable = Runnable {
        mPageStatusManager?.transformPage("Loading")
    }

    private var mDocsNativeImagePreviewItemViewModel: DocsNativeImagePreviewItemViewModel? = null

    private var mPageStatusManager: PageStatusManager? = null

    /**
     * Set only when the "ImageLargeSize" status view is inflated; while it is null, download
     * progress goes to the binding's origin-download tips instead.
     */
    private var mFileLargeTipsView: TextView? = null

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeImagePreviewItemBinding {
        // The preview layout reference is cached here so the loader callbacks can reach it through
        // the weak fragment reference.
        mBinding = DocsFragmentNativeImagePreviewItemBinding.inflate(inflater, container, false)
        mDocsImagePreviewLayout = mBinding.docsNativeImagePreviewItem
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any in-flight original download for this file when the view goes away.
        mDocsNativeImagePreviewItemViewModel?.pauseDownloadImage(mFileId)
    }

    /**
     * Clicks on rotate, origin download and the large-file tips all route to onClick, which
     * switches on the view id.
     */
    fun initViewAndListener() {
        mBinding.docsNativeImagePreviewRotate.setOnClickListener(this)

        mBinding.docsNativeImagePreviewOriginDownload.setOnClickListener(this)

        val currentLifecycleOwner = viewLifecycleOwner

        mPageStatusManager =
            PageStatusManager.newInstance(
                currentLifecycleOwner,
                mBinding.docsNativeImagePreviewItem
            ) {
                "Loading" {
                    // Status shown while an image load is pending, triggered by mLoadingRunnable.
                    object : ReplacePageStatus() {
                        override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                            return inflate.inflate(
                                R.layout.docs_native_image_preview_loading_status,
                                parent,
                                false
                            )
                        }
                    }
                }

                "ImageLargeSize" {
                    // Status shown when the file is large and there is no thumbnail to fall back
                    // on; tapping its tips text starts the download.
                    object : ReplacePageStatus() {

                        override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                            val view = inflate.inflate(
                                R.layout.docs_native_image_preview_large_size_status,
                                parent,
                                false
                            )

                            mFileLargeTipsView =
                                view.findViewById<TextView>(R.id.docs_native_file_large_tips)

                            // Registered here because the view only exists after inflation;
                            // onClick handles it via docs_native_file_large_tips.
                            mFileLargeTipsView?.setOnClickListener(this@DocsNativeImagePreviewItemFragment)
                            return view
                        }

                        override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
                            // Falls back to the argument size when the map lacks a Long fileSize;
                            // the cache-miss branch always supplies mFileSize itself.
                            val fileSize = param["fileSize"] as? Long ?: mFileSize
                            val tips = "${
                                WResourcesUtil.getString(R.string.docs_native_image_preview_origin_download)
                            } ${DocsUtils.getFormatFileSize(fileSize)}"
                            mFileLargeTipsView?.text = tips
                        }
                    }
                }

                "Data arrive" {
                    // Normal content state, entered from onImageLoaded once an image is displayed.
                    object : NormalPageStatus(contentView) {
                        override fun hidePageStatusView() {
                            view?.visible()
                        }
                    }
                }
            }


        // The parent can force a re-fetch of preview info by posting refreshData=true under this
        // inner key; the response arrives on docsNativeImagePreviewData.
        parentFragmentManager.setFragmentResultListener(
            "paramNativeImageRequestInnerKey",
            currentLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {

                "paramNativeImageRequestInnerKey" -> {
                    if (result.getBoolean("refreshData")) {
                        mDocsNativeImagePreviewItemViewModel?.fetchDocsImagePreviewInfo(
                            mFileId,
                            mDriveId,
                            DocsUtils.acquireThumbnailMaxEdge(),
                            mUniqueId, mLinkUrl
                        )
                    }
                }
            }
        }

        // The factory receives the view lifecycle owner, and the view model is scoped to this
        // fragment.
        mDocsNativeImagePreviewItemViewModel = ViewModelProvider(
            this,
            DocsNativeImagePreviewItemViewModel.Factory(
                WAppRuntime.getApplication(),
                currentLifecycleOwner
            )
        )[DocsNativeImagePreviewItemViewModel::class.java]

        // Cache lookup result started by initData for large files: first is the hit flag, second
        // is the local file path on a hit.
        mDocsNativeImagePreviewItemViewModel?.docsNativeImageCacheData?.let {
            val cancelable =
                RxLifecycleConvert.bindLifecycle(it, currentLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            cancelable?.subscribe { result ->
                if (result.first) {
                    // On a cache hit the original is already local, so no thumbnail or
                    // origin-download entry is needed; only the loading page is scheduled.
                    mNeedThumbnail = false
                    mShowOriginEntrance = false
                    ThreadManager.getInstance()
                        .mainThreadHandler().postDelayed(mLoadingRunnable, 50)
                    // Posted to the layout and re-checked with isAdded so the path is not set on a
                    // detached fragment.
                    mDocsImagePreviewLayout?.post {
                        if (!isAdded) {
                            return@post
                        }
                        mDocsImagePreviewLayout?.setImagePath(
                            File(result.second), isPreview = false,
                            isOriginal = true
                        )
                    }
                } else {
                    WLog.log(TAG, "docsNativeImageCacheData cache false")
                    // On a miss with no thumbnail URL, nothing can be shown, so the large-size
                    // page offers the download.
                    if (mThumbnailUrl.isEmpty()) {
                        val map = HashMap<String, Any>()
                        map["fileSize"] = mFileSize
                        mPageStatusManager?.transformPage(
                            "ImageLargeSize",
                            map
                        )
                    } else {
                        // On a miss with a thumbnail, the thumbnail is shown and the
                        // origin-download entry is armed; onImageLoaded for the preview then makes
                        // that entry visible.
                        mNeedThumbnail = true
                        mShowOriginEntrance = true
                        mDocsImagePreviewLayout?.setGestureMode(2)
                        val tips = "${
                            WResourcesUtil.getString(R.string.docs_native_image_preview_origin_download)
                        } ${DocsUtils.getFormatFileSize(mFileSize)}"
                        mBinding.docsNativeImagePreviewOriginDownloadTips.text = tips
                        WImageLoader
                            .loadImage(
                                this, mThumbnailUrl,
                                WCustomTarget().asFile()
                                    .listener(WLoadImageCallBack(true, this))
                            )
                    }
                }
            }
        }

        // Progress percentages are observed on the main thread because they update TextViews.
        mDocsNativeImagePreviewItemViewModel?.docsNativeImageProgressData?.let {
            RxLifecycleConvert.bindLifecycle(
                it.observeOn(AndroidSchedulers.mainThread()),
                currentLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )?.subscribe { current ->
                mFileLargeTipsView?.let { view ->
                    if (view.isVisible) {
                        // Updated only while the large-size tips are visible; once that view
                        // exists, the origin-download tips are no longer updated.
                        val tips =
                            "${WResourcesUtil.getString(R.string.docs_native_image_preview_origin_download_progress)} $current%"
                        view.text = tips
                    }
                } ?: let {
                    val tips =
                        "${WResourcesUtil.getString(R.string.docs_native_image_preview_origin_download_progress)} $current%"
                    mBinding.docsNativeImagePreviewOriginDownloadTips.text = tips
                }

            }
        }

        mDocsNativeImagePreviewItemViewModel?.docsNativeImagePreviewData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                currentLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )?.subscribe { bean ->

                val bundle = Bundle()
                // A response carries either errorInfo or fresh image data; the two branches update
                // state and notify the parent differently.
                val errorInfo = bean.errorInfo
                if (errorInfo != null) {
                    mFetchDataSuccess = false
                    // Clearing the id means the next successful fetch never matches the duplicate
                    // check below, so it always reloads.
                    mUniqueId = ""
                    // The class loader is set so the parent can deserialize the wrapped error type
                    // from the bundle.
                    bundle.classLoader =
                        ImagePreviewErrorMapper.ImagePreviewErrorWrapException::class.java.classLoader
                    bundle.putInt(PARAM_BUSINESS_KEY, VALUE_BUSINESS_ERROR_INFO)
                    bundle.putSerializable(PARAM_ERROR_INFO, errorInfo)
                    mBinding.docsNativeImagePreviewItem.gone()
                    parentFragmentManager.setFragmentResult(
                        PARAM_REQUEST_KEY,
                        bundle
                    )
                } else {
                    // Same uniqueId as what is already shown means the file has not changed, so
                    // the user gets a toast and nothing reloads.
                    if (mUniqueId == bean.uniqueId) {
                        WLog.log(TAG, "refresh no need")
                        WToastUtil.show(
                            WResourcesUtil
                                .getString(R.string.docs_native_image_preview_file_refresh_tips)
                        )
                        return@subscribe
                    }
                    // Runs only after an earlier error, telling the parent that valid image info
                    // is available again.
                    if (!mFetchDataSuccess) {
                        bundle.putInt(PARAM_BUSINESS_KEY, VALUE_BUSINESS_IMAGE_INFO)
                        bundle.putBoolean(PARAM_IMAGE_INFO, true)
                        parentFragmentManager.setFragmentResult(
                            PARAM_REQUEST_KEY,
                            bundle
                        )
                    }
                    mThumbnailUrl = bean.thumbnailUrl
                    mImageUrl = bean.imageUrl
                    mUniqueId = bean.uniqueId
                    // A positive download permission count enables download in the long-press
                    // operate sheet.
                    mCanDownload = bean.userPermission.download > 0
                    mNeedThumbnail = true
                    mFetchDataSuccess = true
                    // needProgress=true is passed into the cache key model so this reload reports
                    // progress.
                    refreshImage(true)
                }
            }
        }

        mDocsImagePreviewLayout?.bindLongClickListener {
            WLog.log(TAG, "onLongClicked")
            // only when the original-download entry is fully opaque
            if (mBinding.docsNativeImagePreviewOriginDownload.alpha == 1.0f && isAdded) {
                DocsNativeImagePreviewOperateFragment.showDocsNativeImagePreViewOperateFragment(
                    this.childFragmentManager,
                    mDocsImagePreviewLayout?.imagePath?.absolutePath ?: "",
                    mCanDownload
                )
            }
            // Returning true consumes the long click.
            true
        }

        // When connectivity returns, a download that the view model marked as failed is restarted
        // once, and the flag is cleared so later reconnects do not repeat it.
        DocsNetworkReceiver(context, currentLifecycleOwner) { isConnected ->
            if (isConnected) {
                if (mDocsNativeImagePreviewItemViewModel?.isDownloadError == true) {
                    downloadImage()
                    mDocsNativeImagePreviewItemViewModel?.isDownloadError = false
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The preview layout is told about configuration changes so it can adapt its display.
        mDocsImagePreviewLayout?.onConfigChanged(newConfig)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_native_image_preview_rotate -> {
                // View.rotation is clockwise, so 360 minus the accumulated angle turns the image
                // counter-clockwise: clicks give 90→270, 180→180, 270→90, then 360→0.
                mCurrentRotationDegree += 90
                val degree = mCurrentRotationDegree % 360
                mDocsImagePreviewLayout?.rotation = ((if (degree == 0) 0 else 360 - degree)
                    .toFloat())
            }
            // Both download entries disable themselves before starting, so repeated taps cannot
            // start a second download; neither is re-enabled in this class.
            R.id.docs_native_image_preview_origin_download -> {
                mNeedThumbnail = false
                mBinding.docsNativeImagePreviewOriginDownload.isClickable = false
                mBinding.docsNativeImagePreviewOriginDownload.isEnabled = false
                downloadImage()
            }
            R.id.docs_native_file_large_tips -> {
                mNeedThumbnail = false
                mFileLargeTipsView?.isClickable = false
                mFileLargeTipsView?.isEnabled = false
                downloadImage()
            }
            else -> {

            }
        }
    }

    /**
     * Must run after initViewAndListener, since the view model and page status manager it uses are
     * created there.
     */
    private fun initData() {
        mThumbnailUrl = mDefaultThumbnailUrl
        mImageUrl = mDefaultImageUrl
        mUniqueId = mDefaultUniqueId
        mCanDownload = mDefaultCanDownload
        mNeedThumbnail = mDefaultNeedThumbnail
        // Example: on mobile, a 6 MiB file (6,291,456 bytes) is at least 5,242,880, so the cache
        // is checked first; on Wi-Fi the same file is below 15,728,640 and loads directly.
        if (mFileSize >= mFileSizeThreshold) {
            mDocsNativeImagePreviewItemViewModel?.fetchDocsImagePreviewInfoCache(
                this,
                mImageUrl,
                mUniqueId,
                mFileId, true
            )
        } else {
            refreshImage()
        }

        // Two listeners are bound, one flagged for the thumbnail preview and one for the full
        // image; onImageLoaded branches on that flag.
        mDocsImagePreviewLayout?.bindPreviewImageEventListener(
            ImagePreviewItemImageEventListener(true,
                this
            )
        )
        mDocsImagePreviewLayout?.bindImageEventListener(
            ImagePreviewItemImageEventListener(false,
                this
            )
        )
    }

    /**
     * The thumbnail request is added only when mNeedThumbnail is set. The full image is loaded as
     * a File keyed by URL and uniqueId, so a new uniqueId for the same URL forces a fresh load.
     */
    private fun refreshImage(needProgress: Boolean = false) {
        val target = WCustomTarget()
        if (mNeedThumbnail) {
            target
                .thumbnail(mThumbnailUrl)
                .thumbnailListener(WLoadImageCallBack(true, this))
        }
        target.asFile()
            .listener(WLoadImageCallBack(false, this))
        WImageLoader.loadImage(
            this,
            CustomCacheKeyModel(
                mImageUrl,
                mUniqueId,
                needProgress
            ),
            target
        )
    }

    /**
     * Loader callback for either the thumbnail (mIsPreview) or the full image, holding the
     * fragment weakly so a pending load does not keep it alive.
     */
    class WLoadImageCallBack(
        private val mIsPreview: Boolean,
        previewItemFragment: DocsNativeImagePreviewItemFragment
    ) :
        WImageLoadCallback<File>() {

        private val weakPreviewItemFragmentReference: WeakReference<DocsNativeImagePreviewItemFragment> =
            WeakReference(previewItemFragment)

        override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
            super.onLoadStarted(targetView, placeholder)
            val loadingRunnable = weakPreviewItemFragmentReference.get()?.mLoadingRunnable
            val needThumbnail = weakPreviewItemFragmentReference.get()?.mNeedThumbnail ?: false
            // Only loads that also request a thumbnail schedule the loading page.
            if (loadingRunnable != null && needThumbnail) {
                ThreadManager.getInstance().mainThreadHandler()
                    .postDelayed(loadingRunnable, 50)
            }
        }

        override fun onLoadFailed(targetView: View?, exception: Exception?) {

        }

        override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
            super.onLoadCancel(targetView, placeholder)
            WLog.log(TAG, "onLoadCancel")
        }

        override fun onLoadProgress(isDone: Boolean, progress: Int) {
            super.onLoadProgress(isDone, progress)
            // Only full-image progress is forwarded, and only while a download entry (button or
            // large-size tips) is visible and the load is not done.
            if (!mIsPreview) {
                if (((weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewOriginDownload?.isVisible == true)
                            || weakPreviewItemFragmentReference.get()?.mFileLargeTipsView?.isVisible == true) && !isDone
                ) {
                    weakPreviewItemFragmentReference.get()?.mDocsNativeImagePreviewItemViewModel?.updateImagePreviewProgress(
                        progress
                    )
                }
            }
        }

        override fun onResourceReady(targetView: View?, resource: File) {

            if (mIsPreview) {
                WLog.debugLog(TAG, "thumbnail preview success")
            } else {
                WLog.debugLog(TAG, "image preview success")
            }

            val documentImagePreviewView =
                weakPreviewItemFragmentReference.get()?.mDocsImagePreviewLayout
            // isAdded is read when the callback fires, and the posted block checks that captured
            // value rather than re-reading it.
            val isAdded = weakPreviewItemFragmentReference.get()?.isAdded ?: false

            documentImagePreviewView?.run {
                post {
                    if (!isAdded) {
                        return@post
                    }
                    // A thumbnail is set as preview, and a full image is set as the original.
                    setImagePath(
                        resource, isPreview = mIsPreview,
                        isOriginal = !mIsPreview
                    )
                }
            }
        }

        override fun onLoadFailed(targetView: View?, errorDrawable: Drawable?) {
            super.onLoadFailed(targetView, errorDrawable)
            if (mIsPreview) {
                WLog.debugLog(TAG, "thumbnail preview fail")
            } else {
                WLog.log(TAG, "onLoadFailed")
            }
        }
    }

    override fun watermarkGroup(): String = ""

    /**
     * Image events from the preview layout; mPreview selects thumbnail or full-image handling, and
     * the fragment is held weakly.
     */
    @Suppress("SMARTCAST_IMPOSSIBLE")
    class ImagePreviewItemImageEventListener(
        private val mPreview: Boolean,
        previewItemFragment: DocsNativeImagePreviewItemFragment
    ) : SubsamplingScaleImageView.OnImageEventListener {

        private val weakPreviewItemFragmentReference: WeakReference<DocsNativeImagePreviewItemFragment> =
            WeakReference(previewItemFragment)

        override fun onReady() {
            if (mPreview) {
                WLog.log(TAG, "bindPreviewImageEventListener onReady")
            } else {
                // The full image is reported to the view model as 100 percent progress when ready.
                weakPreviewItemFragmentReference.get()?.mDocsNativeImagePreviewItemViewModel?.updateImagePreviewProgress(
                    100
                )
                WLog.log(TAG, "onReady")
            }
        }

        override fun onImageLoaded() {
            val bundle = Bundle()
            var pageStatusAnimated = false
            if (mPreview) {
                // A loaded thumbnail ends the loading state only when the origin-download entry is
                // armed; otherwise the pending loading page is left in place.
                if (weakPreviewItemFragmentReference.get()?.mShowOriginEntrance == true) {

                    weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewOriginDownload?.visible()
                    pageStatusAnimated = true
                }
                WLog.log(TAG, "bindPreviewImageEventListener onImageLoaded")
            } else {
                // Once the full image is loaded, rotation is enabled and the origin-download entry
                // is hidden because it is no longer needed.
                weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewRotate?.alpha =
                    1.0f
                weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewRotate?.isClickable =
                    true
                weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewRotate?.isEnabled =
                    true
                weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewOriginDownload?.gone()
                bundle.putString(
                    PARAM_UNIQUE_ID,
                    weakPreviewItemFragmentReference.get()?.mUniqueId
                )
                pageStatusAnimated = true
                WLog.log(TAG, "onImageLoaded")
            }

            val loadingRunnable = weakPreviewItemFragmentReference.get()?.mLoadingRunnable

            // The delayed loading page is cancelled before switching to "Data arrive"; if it has
            // already run, the transform replaces it.
            if (pageStatusAnimated && loadingRunnable != null) {
                ThreadManager.getInstance().mainThreadHandler()
                    .removeCallbacks(loadingRunnable)
                weakPreviewItemFragmentReference.get()?.mPageStatusManager?.transformPage(
                    "Data arrive"
                )
            }
            weakPreviewItemFragmentReference.get()?.mBinding?.docsNativeImagePreviewRotate?.visible()
            // Both thumbnail and full-image loads tell the parent to hide its preview; only
            // full-image loads include the uniqueId.
            bundle.putInt(PARAM_BUSINESS_KEY, VALUE_BUSINESS_HIDE_PREVIEW)
            bundle.putBoolean(PARAM_HIDE_PREVIEW, true)
            weakPreviewItemFragmentReference.get()?.parentFragmentManager?.setFragmentResult(
                PARAM_REQUEST_KEY,
                bundle
            )
        }

        override fun onPreviewLoadError(e: Exception) {
            if (mPreview) {
                WLog.log(TAG, "bindPreviewImageEventListener onPreviewLoadError")
            } else {
                WLog.log(TAG, "onPreviewLoadError")
            }
        }

        override fun onImageLoadError(e: Exception) {
            if (mPreview) {
                WLog.log(TAG, "bindPreviewImageEventListener onImageLoadError")
            } else {
                WLog.log(TAG, "onImageLoadError")
            }
        }

        override fun onTileLoadError(e: Exception) {
            if (mPreview) {
                WLog.log(TAG, "bindPreviewImageEventListener onTileLoadError")
            } else {
                WLog.log(TAG, "onTileLoadError")
            }
        }

        override fun onPreviewReleased() {
            if (mPreview) {
                WLog.log(TAG, "bindPreviewImageEventListener onPreviewReleased")
            } else {
                WLog.log(TAG, "onPreviewReleased")
            }
        }
    }

    /**
     * Set true only in the cache-miss thumbnail branch and false on a cache hit, so the
     * thumbnail's onImageLoaded knows whether to show the origin-download entry.
     */
    private var mShowOriginEntrance = false

    /**
     * Uses the current fields, which may come from the arguments or from the latest preview-info
     * response.
     */
    private fun downloadImage() {
        mDocsNativeImagePreviewItemViewModel?.startDownloadImage(mFileId, mUniqueId, mImageUrl)
    }
}
