/*
 * Shows a cloud image in a full-screen preview and switches between the image and status pages by
 * error key. Callers add or reuse the fragment through showNativeImagePreviewFragment, or push new
 * parameters through onNewIntent; both paths end in updateParam, which calls fetchData when the
 * file changes. The view model answers on three streams bound to the view lifecycle: cached info
 * starts image loading through WLoadImageCallBack, fresh info fills the pager adapter or goes to
 * dealWithException, and apply results switch to the applied page. Child fragments talk back
 * through fragment results, and the fragment reports to its parent under PARAM_REQUEST_OUTER_KEY.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.sdk.docs.IDocBinder
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeImagePreviewBinding
import com.velberia.kim.sdk.docs.databinding.DocsNativeImagePreviewTitleBarBinding
import com.velberia.kim.sdk.docs.ipc.DocTransactionManager
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.multiwindow.Extra
import com.velberia.kim.sdk.docs.ui.DocsCloudMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.adapter.DocsNativeImagePreviewPageAdapter
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsUtil
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeImagePreviewViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.DocsImagePreviewLayout
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.browser.floating.FloatingManager
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.File
import java.lang.ref.WeakReference

/**
 * Implements View.OnClickListener so the title-bar buttons and the status-page buttons all share
 * one onClick.
 */
class DocsNativeImagePreviewFragment : DocsNativeBaseFragment<DocsFragmentNativeImagePreviewBinding>(), View.OnClickListener {

    companion object {

        private const val TAG = "DocsNativeImagePreviewFragment"

        /**
         * Returns null when the manager is null, or when the fragment registered under TAG is
         * missing or of another type.
         */
        fun fetchNativeImagePreviewFragment(fragmentManager: FragmentManager?): DocsNativeImagePreviewFragment? {
            return fragmentManager?.findFragmentByTag(TAG) as? DocsNativeImagePreviewFragment
        }

        fun showNativeImagePreviewFragment(
            fragmentManager: FragmentManager?, containerViewId: Int,
            fileId: Long, groupId: Long, driveId: String?, linkUrl: String,
            fileName: String? = "", rectPosition: Rect? = null, binder: IBinder? = null
        ) {
            // A null manager makes the whole call a no-op. Any exception inside, including one
            // from the transaction, is only logged.
            fragmentManager?.let {
                try {
                    // At most one instance lives under TAG. An existing one is shown again instead
                    // of added, and in both cases it gets a freshly built argument bundle.
                    var newDocsNativeImagePreviewFragment = fetchNativeImagePreviewFragment(fragmentManager)
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val args = Bundle()
                    if (newDocsNativeImagePreviewFragment == null) {
                        newDocsNativeImagePreviewFragment = DocsNativeImagePreviewFragment()
                        fragmentTransaction.add(containerViewId, newDocsNativeImagePreviewFragment, TAG)
                    } else {
                        fragmentTransaction.show(newDocsNativeImagePreviewFragment)
                    }

                    args.run {
                        putLong(PARAM_FILE_ID, fileId)
                        putLong(PARAM_GROUP_ID, groupId)
                        putString(PARAM_DRIVE_ID, driveId)
                        // The link is stored after WpsUrlUtil.replacePlaceholder, so the stored
                        // argument is the replaced form, not the caller's string.
                        putString(PARAM_LINK_URL, WpsUrlUtil.replacePlaceholder(linkUrl))
                        putString(PARAM_FILE_NAME, fileName)
                        putParcelable(PARAM_FLOAT_ANIMATE_POSITION, rectPosition)
                        // The binder key is written only when a binder is given; otherwise
                        // acquireDocBinder reads null for it.
                        binder?.let {
                            putBinder(PARAM_BINDER, it)
                        }
                    }
                    newDocsNativeImagePreviewFragment.arguments = args
                    // commitAllowingStateLoss lets this run after the host has saved its state, at
                    // the cost that the transaction can be lost if that state is restored.
                    fragmentTransaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                    WLog.log("DocsShareCooperatorFragment", "showNativeCategoryFragment fail:${e.message}")
                }
            }
        }


        /**
         * Argument keys read by the argument delegates below and by onNewIntent.
         */
        private const val PARAM_DRIVE_ID = "driveId"
        private const val PARAM_FILE_ID = "fileId"
        private const val PARAM_FILE_NAME = "fileName"
        private const val PARAM_GROUP_ID = "groupId"
        private const val PARAM_LINK_URL = "linkUrl"
        private const val PARAM_FLOAT_ANIMATE_POSITION = "floatAnimationPosition"

        /**
         * The public keys and codes form the fragment-result protocol. Business codes go to the
         * parent under PARAM_REQUEST_OUTER_KEY: 100000 on the mark-text span click, 100001 after a
         * successful fetch and 100002 before leaving for the web page. PARAM_REQUEST_INNER_KEY
         * carries refreshData to child fragments.
         */
        const val PARAM_BUSINESS_CODE = "businessCode"
        const val PARAM_REQUEST_INNER_KEY = "paramNativeImageRequestInnerKey"
        const val PARAM_REQUEST_OUTER_KEY = "paramNativeImageRequestOuterKey"
        const val PARAM_BUSINESS_STAR_VALUE = 100000
        const val PARAM_BUSINESS_FETCH_DATA_VALUE = 100001
        const val PARAM_LOAD_H5_DATA_VALUE = 100002
        const val PARAM_FETCH_DATA_SUCCESS = "fetchDataSuccess"
        const val PARAM_REFRESH_DATA = "refreshData"
        const val PARAM_JUMP_STAR = "jumpStar"
        const val PARAM_BINDER = "binder_key"
        /**
         * Same string as the key ApplyPermissionStatusProvider reads from its show parameters; the
         * two must stay equal.
         */
        const val SHOW_APPLY_PERMISSION_ICON = "applyPermissionEntrance"
    }


    /**
     * Initial values from the arguments, with -1, empty strings or an empty Rect when a key is
     * absent. onViewCreated hands them to updateParam once.
     */
    private val mDefaultFileId by argument(PARAM_FILE_ID, -1L)
    private val mDefaultGroupId by argument(PARAM_GROUP_ID, -1L)
    private val mDefaultLinkUrl by argument(PARAM_LINK_URL, "")
    private val mDefaultFileName by argument(PARAM_FILE_NAME, "")
    private val mDefaultDriveId by argument(PARAM_DRIVE_ID, "")
    private val mDefaultFloatAnimationRect by argument(PARAM_FLOAT_ANIMATE_POSITION, Rect())

    /**
     * Current parameters, replaced by updateParam. The id fields are also filled from view-model
     * data when they are not positive.
     */
    private var mFileId = -1L
    private var mGroupId = -1L
    private var mDriveId = ""
    private var mLinkUrl = ""
    private var mFileName = ""
    private var mFloatAnimationRect: Rect = Rect()
    /**
     * uniqueId of the last cached info. Item results update cache info only when their uniqueId
     * matches it, and fetchData sends it along.
     */
    private var mCacheUniqueId = ""
    /**
     * Last binder read by acquireDocBinder, returned again when arguments are null.
     */
    private var mDocsBinder: IBinder? = null

    private var mDocsNativeImagePreviewViewModel: DocsNativeImagePreviewViewModel? = null
    private var mDocsImagePreviewViewPager: ViewPager2? = null
    private var mDocsImagePreviewLayout: DocsImagePreviewLayout? = null
    private var mAnimationFloatTextView: AnimationFloatTextView? = null
    private var mIncludeBinding: DocsNativeImagePreviewTitleBarBinding? = null
    private var mDocsFloatView: DocsTitleBarFloatView? = null

    /**
     * Bean of the selected pager page. It is null until a page is selected and is reset when an
     * error clears the adapter. Handlers fall back to the m* fields while it is null.
     */
    private var mCurrentImagePreviewBean: DocsNativeImagePreviewBean? = null
    //用于驻留文件
    private var mServiceConnected = false
    /**
     * Only ever set to true, on a successful data emission. Together with mServiceConnected it
     * gates updateFloatEntity. It also decides whether result 1004 refreshes the children or
     * fetches again.
     */
    private var mFetchDataSuccess = false
    private var mPageListener: ViewPager2.OnPageChangeCallback? = null
    private var mPageStatusManager: PageStatusManager? = null
    //多文档的适配器类

    private val mDocsImagePreviewAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so a first access from two threads at once
        // could build two adapters.
        DocsNativeImagePreviewPageAdapter(this@DocsNativeImagePreviewFragment)
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeImagePreviewBinding {
        // The title bar is bound from the same root as the page, so its views come from this
        // inflated layout. More and close clicks go to onClick, and the pager and preview layout
        // are cached for later calls.
        mBinding = DocsFragmentNativeImagePreviewBinding.inflate(inflater, container, false).also {
            mIncludeBinding = DocsNativeImagePreviewTitleBarBinding.bind(it.root)
            mIncludeBinding?.ivMore?.setOnClickListener(this)
            mIncludeBinding?.ivClose?.setOnClickListener(this)
            mDocsImagePreviewViewPager = it.docsNativeImagePreviewViewPager
            mDocsImagePreviewLayout = it.docsNativeImagePreview
        }
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters. The status manager and listeners must exist before data arrives. initData
        // must create the view model before updateParam, because fetchData calls it through ?. and
        // would otherwise do nothing.
        initViewAndListener()
        initData()
        updateParam(
            mDefaultFileId, mDefaultGroupId,
            mDefaultDriveId, mDefaultFileName, mDefaultLinkUrl,
            mDefaultFloatAnimationRect
        )
        // Adds the status-bar padding. updateParam has already set the title text, so here it is
        // written only if it is still empty.
        updateTitle(mFileName, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards configuration changes to the preview layout; the fragment does not rebuild its
        // own views for them.
        mDocsImagePreviewLayout?.onConfigChanged(newConfig)
    }

    private fun updateParam(
        fileId: Long,
        groupId: Long,
        driveId: String?,
        fileName: String,
        linkUrl: String,
        floatingAnimPosition: Rect
    ) {
        // Runs before mFileName is replaced, so the new name is compared against the old one.
        updateTitle(fileName)
        // Fetches when the id changes or is -1, the unset value. Example: current 5 and new 5
        // gives no fetch, new 7 fetches, and -1 always fetches. This is computed before mFileId is
        // overwritten.
        val needFetchData = mFileId != fileId || fileId == -1L
        mFileId = fileId
        mGroupId = groupId
        mDriveId = driveId ?: ""
        mFileName = fileName
        mLinkUrl = linkUrl
        mFloatAnimationRect = floatingAnimPosition
        if (needFetchData) {
            fetchData()
        }
    }

    private fun acquireDocBinder(): IBinder? {
        // Reads the binder from the arguments on each call. When arguments are null the previously
        // read binder is returned, and when the key is missing the cached value becomes null.
        arguments?.run {
            mDocsBinder = getBinder(PARAM_BINDER)
        }
        return mDocsBinder
    }

    private fun updateTitle(fileName: String, needPadding: Boolean = false) {
        if (needPadding) {
            mIncludeBinding?.root?.setPadding(0, WStatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        }
        // Only a non-empty name is shown, and only when it differs from mFileName or the title is
        // still blank. Example: mFileName "a.png" with an empty title and name "a.png" sets the
        // title; the same call again with the title filled is skipped.
        if (fileName.isNotEmpty() && (fileName != mFileName || mIncludeBinding?.tvTitle?.text?.isEmpty() == true)) {
            mIncludeBinding?.tvTitle?.text = DocsUtils.removeFileNameExt(fileName)
        }
    }

    /**
     * Called from outside when the document service connects. The float entity is inserted by
     * whichever of this call and a successful fetch comes second.
     */
    fun onServiceConnected(){
        mServiceConnected = true

        updateFloatEntity()
    }

    fun initViewAndListener() {
        // Status names are plain strings, so every transformPage call in this class must spell
        // them exactly as registered here. Each key is bound to its provider through the builder's
        // String invoke operator, and NormalStatusProvider receives the builder itself as this.
        mPageStatusManager = PageStatusManager.newInstance(
            viewLifecycleOwner,
            mBinding.docsNativeImagePreview
        ) {
            // the retry and apply buttons of the status pages are handled in onClick
            "No Permission"(ApplyPermissionStatusProvider(this@DocsNativeImagePreviewFragment))
            "Error"(ErrorStatusProvider(this@DocsNativeImagePreviewFragment))
            "Default"(DefaultStatusProvider(this@DocsNativeImagePreviewFragment))
            "NotExist"(FileNotExistStatusProvider)
            "StopShare"(FileStopShareStatusProvider)
            "Permission Apply"(AlreadyApplyPermissionStatusProvider)
            "Data arrive"(NormalStatusProvider(this))
        }

        mAnimationFloatTextView = AnimationFloatTextView(requireContext())
        // Tapping the span of the mark text tells the parent to jump, using business code 100000
        // with jumpStar set. Failures of setFragmentResult are only printed.
        mAnimationFloatTextView?.setSpanClickListener {
            try {
                val resultBundle = Bundle()
                resultBundle.putInt(PARAM_BUSINESS_CODE, PARAM_BUSINESS_STAR_VALUE)
                resultBundle.putBoolean(PARAM_JUMP_STAR, true)
                parentFragmentManager.setFragmentResult(PARAM_REQUEST_OUTER_KEY, resultBundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mDocsImagePreviewViewPager?.run {
            // Child 0 of a ViewPager2 is its internal RecyclerView. Here its overscroll effect and
            // its item change animations are turned off.
            val recyclerView = this[0] as? RecyclerView
            recyclerView?.run {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                itemAnimator = null
            }
            //adapter
            adapter = mDocsImagePreviewAdapter as RecyclerView.Adapter<*>
        }

        mPageListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selection updates the current bean, which onClick and results 1002 prefer over
                // the m* fields. A bean without a name keeps the fragment's name in the title.
                mCurrentImagePreviewBean = mDocsImagePreviewAdapter.getItems()[position]
                val fileName = mCurrentImagePreviewBean?.fileName ?: mFileName
                updateTitle(fileName)
            }
        }

        // Registered here and removed in onDestroyView, so the callback does not outlive the view.
        mDocsImagePreviewViewPager?.registerOnPageChangeCallback(mPageListener!!)
        // Results from child fragments on the item key. The listener is tied to
        // viewLifecycleOwner, so it is cleared when the view is destroyed. A missing paramBusiness
        // reads as 0 and falls to the log branch.
        childFragmentManager.setFragmentResultListener(
            "paramNativeImageItemRequestKey",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            if (requestKey == "paramNativeImageItemRequestKey") {
                when (bundle.getInt("paramBusiness")) {
                    1000 -> {
                        val hidePreview = bundle.getBoolean("hidePreview")
                        // Cache info for mFileId is marked only when the child's uniqueId is the
                        // one from the last cache emission, so results for an older image do not
                        // mark it.
                        if (bundle.getString("uniqueId") == mCacheUniqueId){
                            //update the cache info
                            mDocsNativeImagePreviewViewModel?.updateImagePreviewImageCacheInfo(
                                mFileId, true
                            )
                        }
                        WLog.log(TAG, "hidePreview:$hidePreview")
                        if (hidePreview) {
                            mDocsImagePreviewLayout?.invisible()
                        } else {
                            mDocsImagePreviewLayout?.visible()
                        }
                    }
                    1001 -> {
                        // A value of another type casts to null, which dealWithException only
                        // logs.
                        val exception = bundle.getSerializable(
                            "paramErrorInfo"
                        ) as? ImagePreviewErrorMapper.ImagePreviewErrorWrapException
                        dealWithException(exception)
                    }
                    1002 -> {
                        val hasImageInfo = bundle.getBoolean("paramImageInfo")
                        // A false value leaves the current status page unchanged.
                        if (hasImageInfo) {
                            mPageStatusManager?.transformPage("Data arrive")
                        }
                    }
                    else -> {
                        WLog.log(TAG, "not support the business key")
                    }
                }
            }
        }
        // A second child channel, keyed "10086", dispatches title-bar and menu actions on the
        // "result" code. A missing code reads as 0 and does nothing.
        childFragmentManager.setFragmentResultListener(
            "10086",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            if (requestKey == "10086") {
                when (bundle.getInt("result")) {
                    //show the mark text animation
                    1000 -> {
                        val markText = bundle.getString("mark_text_key")
                        val spanStart = bundle.getInt("span_start_key")
                        val spanEnd = bundle.getInt("span_end_key")
                        // requireActivity would throw once the fragment is detached, so the
                        // animation is skipped then. It is attached to the window's decor view so
                        // it floats above the page.
                        if (isAdded) {
                            mAnimationFloatTextView?.show(
                                requireActivity().window.decorView as FrameLayout,
                                markText,
                                spanStart,
                                spanEnd
                            )
                        }
                    }
                    //click the multi tab
                    1001 -> {
                        floatingClick()
                    }
                    //open the link in the browser
                    1002 -> {
                        // Prefers the selected page's link over the fragment's.
                        gotoFreeAuthUrl(mCurrentImagePreviewBean?.linkUrl ?: mLinkUrl)
                    }
                    //call the share fragment
                    1003 -> {
                        val fileId = bundle.getLong("fileId", 0L)
                        // A missing or zero file id aborts the share. The other values fall back
                        // to empty strings, 0 or true.
                        if (fileId == 0L) {
                            return@setFragmentResultListener
                        }
                        val sid = bundle.getString("sid_key", "")
                        val groupId = bundle.getLong("groupId_key", 0L)
                        val cropId = bundle.getLong("cropIdKey", 0L)
                        val driveId = bundle.getString("driveId_Key", "")
                        val linkUrl = bundle.getString("linkUrlKey", "")
                        val predictPermission = bundle.getBoolean("predict_permission_key", true)
                        val linkPermissionShowDesc = bundle.getString("linkPermission", "")
                        val fileName = bundle.getString("fileName", "")
                        DocsNativeShareFragment.showDocsNativeShareFragment(
                            childFragmentManager,
                            driveId, fileId,
                            fileName, groupId, sid,
                            cropId, predictPermission,
                            linkUrl,
                            false, linkPermissionShowDesc,
                            2
                        )
                    }
                    //refresh data
                    1004 -> {
                        // After a successful fetch, the refresh goes to the child fragments as
                        // refreshData on the inner key. Before one, the fragment fetches by
                        // itself.
                        if (mFetchDataSuccess) {
                            val resultBundle = Bundle()
                            resultBundle.putBoolean(PARAM_REFRESH_DATA, true)
                            childFragmentManager.setFragmentResult(PARAM_REQUEST_INNER_KEY,resultBundle)
                        } else {
                            fetchData()
                        }
                    }
                    else -> {}
                }
            }

        }
        // Runs last, after the title bar binding and its listeners are in place.
        initDocumentWindowIcon()
    }

    fun onNewIntent(bundle: Bundle?) {
        WLog.log(TAG, "onNewIntent")
        //参数获取
        val fileIdParam = bundle?.getLong(PARAM_FILE_ID) ?: -1L
        val fileNameParam = bundle?.getString(PARAM_FILE_NAME) ?: ""
        val linkUrlParam = bundle?.getString(PARAM_LINK_URL) ?: ""
        val groupIdParam = bundle?.getLong(PARAM_GROUP_ID) ?: -1L
        val driveIdParam = bundle?.getString(PARAM_DRIVE_ID) ?: ""
        val rectPositionParam =
            bundle?.getParcelable<Rect>(PARAM_FLOAT_ANIMATE_POSITION) ?: Rect()
        // Sends the same two handler notifications as initData, before the parameters are
        // replaced.
        DocTransactionManager.getInstance().notifyHandlerCallBack(4098, "true")
        DocTransactionManager.getInstance().notifyHandlerCallBack(4103, "true")
        updateParam(fileIdParam, groupIdParam, driveIdParam, fileNameParam, linkUrlParam, rectPositionParam)
    }

    private fun updateFloatEntity() {
        // Both flags must be set. The float time is updated for mLinkUrl, and a new entity is
        // inserted only when the callback value is false.
        if (mServiceConnected && mFetchDataSuccess) {
            mDocsFloatView?.updateFloatTime(mLinkUrl) {
                if (it == false) {
                    // Stub.asInterface returns null for a null binder, so without a binder the
                    // icon falls back to KFileTypeUtil's type for ".jpg".
                    val binder = IDocBinder.Stub.asInterface(acquireDocBinder())
                    val icon = binder?.queryInfo(10000, mFileName) ?: KFileTypeUtil.getFileType(".jpg", true)
                    insertFloatEntity(icon, mFileName, mFileId, mLinkUrl)
                }
            }
        } else {
            WLog.log(TAG, "updateFloatEntity cancel serviceConnected:$mServiceConnected fetchData:$mFetchDataSuccess")
        }
    }

    private fun insertFloatEntity(icon: String, fileNameFromServer: String, fileId: Long, url: String) {
        // Extra carries the file id as JSON inside the entity, which is added under WBrowser's
        // current user id.
        val extra = Extra()
        extra.setFileId(fileId)
        val floatingEntity = FloatingEntity(
            fileNameFromServer,
            icon,
            4, 1, url, WJsonUtil.toJson(extra)
        )
        FloatingManager.addFloating(WBrowser.operationCallback.currentUserId(), floatingEntity)
    }

    private fun initDocumentWindowIcon() {
        // requireContext below needs the fragment to be attached.
        if (!isAdded) {
            WLog.log(TAG, "initDocumentWindowIcon fail")
            return
        }
        //init the docsFloatView
        mDocsFloatView = mIncludeBinding?.lnFunctionAreaContainer?.findViewById(
            R.id.tag_page_title_float
        )
        mDocsFloatView ?: run {
            // When it is missing, it is created at 44×48 dp, centred, and inserted at index 0 so
            // it comes first in the function area.
            mDocsFloatView = DocsTitleBarFloatView(requireContext()).apply {
                id = R.id.tag_page_title_float
                setScaleType(ImageView.ScaleType.CENTER)
                UiModeHelper.setImageResource(this, R.drawable.docs_ic_titlebar_float)
                val style =
                    LinearLayout.LayoutParams(WDisplayUtil.dip2px(44f), WDisplayUtil.dip2px(48f))
                style.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                initViewModel(this@DocsNativeImagePreviewFragment, false)
                mIncludeBinding?.lnFunctionAreaContainer?.addView(this, 0, style)
            }

        }
        // Positions are refreshed on every call. A click opens the float list through the child
        // fragment manager.
        mDocsFloatView?.updateGlobalFloatPosition()
        mDocsFloatView?.updateDefaultFloatPosition()
        mDocsFloatView?.setOnClickListener {
            mDocsFloatView?.showFloatList(childFragmentManager, this@DocsNativeImagePreviewFragment)
        }
    }

    private fun floatingClick() {
        // Swipe-back is turned off only if it was on, so the listener restores it only in that
        // case and never enables a page that started disabled.
        var enableSwipePage = false
        val swipePage = SwipeManager.inst().getPage(requireActivity())
        if (swipePage != null && swipePage.isSwipeEnable) {
            enableSwipePage = true
            swipePage.isSwipeEnable = false
        }
        val anim: FloatingAnim = FloatingAnim.init(requireActivity())
            .setFloatListener { floatBtn ->
                val needEnabled = enableSwipePage
                if (needEnabled) {
                    swipePage!!.isSwipeEnable = true
                }

                // In the float listener the activity closes without a transition and the file is
                // added as a floating entity. Compared with insertFloatEntity, this entity has 0
                // in place of 1 and a link stripped by KDocsUtil.ignoreUrlParam.
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
                val binder = IDocBinder.Stub.asInterface(acquireDocBinder())
                val icon = binder?.queryInfo(10000, mFileName) ?: KFileTypeUtil.getFileType(".jpg", true)
                val extra = Extra()
                extra.setFileId(mFileId)
                val floatingEntity = FloatingEntity(
                    mFileName,
                    icon,
                    4, 0,
                    KDocsUtil.ignoreUrlParam(mLinkUrl),
                    WJsonUtil.toJson(extra)
                )
                FloatingManager.addFloating(
                    WBrowser.operationCallback.currentUserId(),
                    floatingEntity
                )
            }
        // A zero-sized rect, such as the default Rect(), keeps the animation's default start.
        // Rect(10, 20, 110, 70) starts it at (10, 20) with size 100×50.
        if (mFloatAnimationRect.width() != 0 && mFloatAnimationRect.height() != 0) {
            anim.setFloatBtnPosition(
                mFloatAnimationRect.left,
                mFloatAnimationRect.top,
                mFloatAnimationRect.width(),
                mFloatAnimationRect.height()
            )
        }
        anim.start()

    }

    private fun gotoFreeAuthUrl(linkUrl: String) {
        // An empty link does nothing, and so does a null result from getFreeAuthUrl.
        if (TextUtils.isEmpty(linkUrl)) {
            return
        }
        WBrowser.docsCallback.getFreeAuthUrl(linkUrl)?.subscribe(
            viewLifecycleOwner,
            object :
                WResult.Callback<FreeAuthUrl> {

                // The free-auth URL is used when present. An empty one, or a failure, falls back
                // to the plain link.
                override fun onSuccess(freeAuthUrl: FreeAuthUrl) {
                    if (!TextUtils.isEmpty(freeAuthUrl.url)) {
                        openByOuterBrowser(freeAuthUrl.url)
                    } else {
                        openByOuterBrowser(linkUrl)
                    }
                }

                override fun onFailure(error: WCommonError) {
                    openByOuterBrowser(linkUrl)
                }
            })
    }

    private fun openByOuterBrowser(url: String?) {
        // Skipped for empty URLs or a detached fragment. An exception from startActivity, such as
        // no matching activity, is caught and printed.
        if (TextUtils.isEmpty(url) || !isAdded) {
            return
        }
        try {
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The link id and URL come from the selected page when there is one.
            R.id.iv_more -> {
                val localUrl = mCurrentImagePreviewBean?.linkUrl ?: mLinkUrl
                val linkId = DocsUtils.getYunDocLinkId(localUrl)
                DocsCloudMoreFragment.showDocsCloudMoreFragment(
                    childFragmentManager,
                    linkId,
                    localUrl,
                    acquireDocBinder()
                )
            }
            R.id.iv_close -> {
                activity?.finish()
            }
            // Each field falls back separately to the fragment's value when no page is selected.
            // The outcome arrives on docsNativeImagePreviewApplyPermissionData.
            R.id.docs_native_image_preview_apply_permission -> {
                val applyPermissionUrl = mCurrentImagePreviewBean?.linkUrl ?: mLinkUrl
                val applyFileId = mCurrentImagePreviewBean?.fileId ?: mFileId
                val applyGroupId = mCurrentImagePreviewBean?.groupId ?: mGroupId
                val applyDriveId = mCurrentImagePreviewBean?.driveId ?: mDriveId
                val linkId = DocsUtils.getYunDocLinkId(applyPermissionUrl)
                mDocsNativeImagePreviewViewModel?.applyImagePreviewPermission(
                    applyDriveId, applyFileId, applyGroupId, linkId
                )
            }
            R.id.docs_native_error_retry -> {
                fetchData()
            }
            // Opens the link as a web page. Then, if still attached, it reports business code
            // 100002 to the parent and closes this activity.
            R.id.docs_native_status_default_retry -> {
                DocsUtils.openUrlPage(requireContext(),mLinkUrl,mFileName,
                    clickFrom = "imagePreview"
                )
                if (isAdded) {
                    val resultBundle = Bundle()
                    resultBundle.putInt(PARAM_BUSINESS_CODE, PARAM_LOAD_H5_DATA_VALUE)
                    parentFragmentManager.setFragmentResult(PARAM_REQUEST_OUTER_KEY, resultBundle)
                    requireActivity().finish()
                }
            }
            else -> {

            }
        }
    }

    private fun initData() {
        // ViewModelProvider(this) scopes the view model to the fragment, not to its view; the
        // factory still receives viewLifecycleOwner.
        val factory = DocsNativeImagePreviewViewModel.Factory(
            WAppRuntime.getApplication(),
            viewLifecycleOwner
        )

        mDocsNativeImagePreviewViewModel = ViewModelProvider(
            this, factory
        )[DocsNativeImagePreviewViewModel::class.java]
        mDocsNativeImagePreviewViewModel?.docsNativeImagePreviewCacheData?.run {
            // Each stream is bound to the view lifecycle up to ON_DESTROY, so emissions stop with
            // the view.
            RxLifecycleConvert.bindLifecycle(this, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe { backData: DocsNativeImagePreviewBean ->
                    mCacheUniqueId = backData.uniqueId
                    mLinkUrl = backData.linkUrl
                    if (mFileId <= 0) {
                        mFileId = backData.fileId
                    }
                    if (mGroupId <= 0) {
                        mGroupId = backData.groupId
                    }
                    // With originImageUrlDownload, previewImage decides what to load. Otherwise
                    // only the thumbnail is loaded and reported as a preview.
                    if (backData.originImageUrlDownload) {
                        previewImage(
                            backData.imageUrl, backData.thumbnailUrl,
                            backData.uniqueId, backData.useDownloadManager
                        )
                    } else {
                        WImageLoader.loadImage(
                            this@DocsNativeImagePreviewFragment,
                            backData.thumbnailUrl, WCustomTarget().asFile()
                                .listener(WLoadImageCallBack(true, this@DocsNativeImagePreviewFragment))
                        )
                    }
                }
        }

        mDocsNativeImagePreviewViewModel?.docsNativeImagePreviewApplyPermissionData?.run {
            RxLifecycleConvert.bindLifecycle(this, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe { applyResult ->
                    if (applyResult) {
                        mPageStatusManager?.transformPage("Permission Apply")
                    }
                }
        }
        //data changed
        mDocsNativeImagePreviewViewModel?.docsNativeImagePreviewData?.run {
            RxLifecycleConvert.bindLifecycle(this, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe { dataBean: DocsNativeImagePreviewBean ->
                    if (mFileId <= 0) {
                        mFileId = dataBean.fileId
                    }
                    if (mGroupId <= 0) {
                        mGroupId = dataBean.groupId
                    }
                    val errorDetail = dataBean.errorInfo
                    // On error the adapter is emptied and the selected bean dropped, so no old
                    // image stays behind the status page.
                    if (errorDetail != null) {
                        if (mDocsImagePreviewAdapter.itemCount > 0) {
                            mDocsImagePreviewAdapter.setItems(emptyList())
                            mCurrentImagePreviewBean = null
                        }
                        dealWithException(errorDetail)

                    } else {
                        // The success path sets the flag, updates the title and float entity, and
                        // notifies the parent with code 100001. It then shows the normal page and
                        // sets a one-item list, so the pager holds exactly the fetched bean.
                        mFetchDataSuccess = true
                        if (dataBean.fileName != mFileName) {
                            // mFileName is replaced after updateTitle so the comparison sees the
                            // old name.
                            updateTitle(dataBean.fileName)
                            mFileName = dataBean.fileName
                        }
                        updateFloatEntity()

                        val resultBundle = Bundle()
                        resultBundle.putInt(PARAM_BUSINESS_CODE, PARAM_BUSINESS_FETCH_DATA_VALUE)
                        resultBundle.putBoolean(PARAM_FETCH_DATA_SUCCESS, true)
                        parentFragmentManager.setFragmentResult(
                            PARAM_REQUEST_OUTER_KEY,
                            resultBundle
                        )
                        val backList = ArrayList<DocsNativeImagePreviewBean>()
                        backList.add(dataBean)
                        mPageStatusManager?.transformPage("Data arrive")
                        mDocsImagePreviewAdapter.setItems(backList)
                    }
                }
        }
        // Same handler notifications as onNewIntent, sent once the subscriptions are in place.
        DocTransactionManager.getInstance().notifyHandlerCallBack(4098, "true")
        DocTransactionManager.getInstance().notifyHandlerCallBack(4103, "true")
    }

    private fun dealWithException(errorMapWrapperException: ImagePreviewErrorMapper.ImagePreviewErrorWrapException?) {
        // A null exception, for instance from a failed cast in result 1001, is only logged.
        if (errorMapWrapperException == null) {
            WLog.log(TAG, "dealWithException fail")
            return
        }
        // Known error keys map to their own pages and return early. The keys must match exactly as
        // written here.
        when (errorMapWrapperException.errorKey) {
            "permissionApplyied" -> {
                mPageStatusManager?.transformPage("Permission Apply")
                return
            }
            "fileNotExists" -> {
                mPageStatusManager?.transformPage("NotExist")
                return
            }
            "permissionDenied" -> {
                // DocsUtils.isEffectiveYunDocSid for the current link decides whether the apply
                // button is revealed.
                val params = mapOf(SHOW_APPLY_PERMISSION_ICON to DocsUtils.isEffectiveYunDocSid(mLinkUrl))
                mPageStatusManager?.transformPage("No Permission", params)
                return
            }
            "lightLinkNotExist" -> {
                mPageStatusManager?.transformPage("StopShare")
                return
            }
        }
        // Any other key shows the Error page, which has a retry, when offline. Otherwise it shows
        // the Default page, which opens the link as a web page.
        if (!WNetworkUtil.isNetworkAvailable()) {
            mPageStatusManager?.transformPage("Error")
        } else {
            mPageStatusManager?.transformPage("Default")
        }
    }

    private fun fetchData() {
        // The cache request goes first. The network request carries the unique id known at this
        // moment, which is empty until a cache emission has set it.
        val maxEdge = DocsUtils.acquireThumbnailMaxEdge()
        //cache data
        mDocsNativeImagePreviewViewModel?.fetchDocsImagePreviewInfoCache(mFileId, mLinkUrl)
        //fetch data
        mDocsNativeImagePreviewViewModel?.fetchDocsImagePreviewInfo(
            mFileId, mDriveId,
            maxEdge, mCacheUniqueId, mLinkUrl
        )
    }
    private fun previewImage(
        imageUrl: String, thumbnailUrl: String,
        uniqueId: String, useDownloadManager: Boolean
    ) {
        // With the download manager, only the thumbnail is loaded here, and nothing when it is
        // empty. Otherwise the full image is cached under imageUrl plus uniqueId, and the
        // thumbnail is shown first through its own preview callback.
        if (useDownloadManager) {
            if (thumbnailUrl.isNotEmpty()) {
                WImageLoader.loadImage(this, thumbnailUrl,
                    WCustomTarget().asFile().listener(WLoadImageCallBack(true,this))
                )
            }
        } else {
            val requestCacheKeyModel = CustomCacheKeyModel(imageUrl, uniqueId)
            WImageLoader.loadImage(
                this,
                requestCacheKeyModel, WCustomTarget().thumbnail(thumbnailUrl)
                    .thumbnailListener(WLoadImageCallBack(true, this)).asFile()
                    .listener(WLoadImageCallBack(false,this))
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the page callback registered in initViewAndListener.
        mPageListener?.run {
            mDocsImagePreviewViewPager?.unregisterOnPageChangeCallback(this)
        }
    }

    /**
     * Image load listener in which mPreview marks thumbnail results, as opposed to full images.
     */
    class WLoadImageCallBack(
        private val mPreview: Boolean,
        previewFragment: DocsNativeImagePreviewFragment
    ) :
        WImageLoadCallback<File>() {

        /**
         * A weak reference, so a pending load does not keep the fragment reachable. If the
         * fragment is collected, the result is dropped.
         */
        private val weakPreviewFragmentReference = WeakReference(previewFragment)

        override fun onResourceReady(targetView: View?, resource: File) {
            if (mPreview) {
                WLog.debugLog(TAG, "thumbnail preview success")
            } else {
                WLog.debugLog(TAG, "image preview success")
            }

            val docsImagePreviewLayout =
                weakPreviewFragmentReference.get()?.mDocsImagePreviewLayout
            // Attachment is read when the result arrives and is not checked again when the posted
            // block runs.
            val currentPreviewFragmentAdded =
                weakPreviewFragmentReference.get()?.isAdded ?: false
            // View.post runs setImagePath on the UI thread. Thumbnail results pass (true, false)
            // and full images pass (false, true).
            docsImagePreviewLayout?.post {
                if (currentPreviewFragmentAdded) {
                    docsImagePreviewLayout.setImagePath(resource, mPreview, !mPreview)
                }
            }
        }

        /**
         * Failures are only logged, and the status page stays as it is.
         */
        override fun onLoadFailed(targetView: View?, exception: Exception?) {
            if (mPreview){
                WLog.debugLog(TAG, "thumbnail preview fail")
            }else{
                WLog.debugLog(TAG, "onLoadFailed")
            }

        }

    }
}
