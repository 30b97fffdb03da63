/*
 * Shows a bottom-sheet menu of actions for a cloud document, such as share, star, download, float,
 * refresh and open in browser. Most choices are reported back to the host as a fragment result
 * under STAR_SELECT_CODE, with an int "result" code plus extra keys. showDocsCloudMoreFragment
 * stores the sid, url, optional binder and host type as arguments. onViewCreated then binds an
 * activity-scoped DocsMoreViewModel, observes its title, menu and star-mark LiveData, and asks it
 * for share info. A KIMExpDocumentDetail extension in the companion may rewrite the menu items and
 * intercept clicks. Starring toggles the item at once, and the star-mark result either reports
 * success or toggles the item back.
 */
package com.velberia.kim.sdk.docs.ui

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.IDocBinder
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentMoreContentBinding
import com.velberia.kim.sdk.docs.kit.extension.KIMExpDocumentDetail
import com.velberia.kim.sdk.docs.kit.extension.KIMExpDocumentDetailWebView
import com.velberia.kim.sdk.docs.model.DocsMoreHeadItemBean
import com.velberia.kim.sdk.docs.model.toDocumentItem
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.binder.DocMoreHeadItemBindView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsMoreViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity
import com.norvavio.woa.sdk.imagecore.WImageLoader
import kotlin.math.max
import kotlin.math.min

class DocsCloudMoreFragment : BottomSheetDialogFragment()
{
    /**
     * Assigned in onCreateView; every later view access relies on onCreateView having run first.
     */
    private lateinit var mBinding: DocsFragmentMoreContentBinding
    private var mAdapter = MultiTypeAdapter()
    /**
     * Null when no binder was passed in the arguments, because the AIDL Stub.asInterface returns
     * null for a null binder.
     */
    private var mIDocBinder: IDocBinder? = null

    /**
     * Only assigned when the fragment has an activity in onViewCreated, so the click handler
     * checks isInitialized before using it.
     */
    internal lateinit var mDocsMoreViewModel: DocsMoreViewModel
    private var mSid: String = ""
    private var mUrl: String = ""

    /**
     * Remember the last star request: which adapter row was toggled and whether it was turned on,
     * so the star-mark observer can choose its message or undo that row.
     */
    private var mCurrentAdapterPosition = 0
    private var mStarMarkOpen = false

    private val mDriveId by argument(PARAM_DRIVE_ID_KEY, "")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // Uses the module's bottom-sheet theme rather than the default dialog.
        return BottomSheetDialog(requireContext(), R.style.docsBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        mBinding = DocsFragmentMoreContentBinding.inflate(inflater, container, false)
        // A missing bundle or key both end as an empty string, so getShareInfo never receives
        // null.
        mSid = arguments?.getString(PARAM_SID_KEY, "") ?: ""
        mUrl = arguments?.getString(PARAM_URL_KEY, "") ?: ""
        mIDocBinder = IDocBinder.Stub.asInterface(arguments?.getBinder(PARAM_BINDER_KEY))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The ViewModel is scoped to the activity, so it can be shared with other fragments of the
        // same activity, while the factory receives this fragment's view lifecycle owner.
        val factory = DocsMoreViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        activity?.let { activity ->
            mDocsMoreViewModel = ViewModelProvider(activity, factory).get(DocsMoreViewModel::class.java)
            // Fills the header from the title data; a blank name or description keeps the
            // placeholder background so the slot shows as a grey bar instead of empty space.
            mDocsMoreViewModel.mTitleDataLiveData.observe(this) {
                val lp = mBinding.docsFragmentMoreTitle.root.layoutParams
                // Only when the header sits in a staggered grid does it need to span all columns;
                // otherwise the params are left untouched.
                if (lp is StaggeredGridLayoutManager.LayoutParams)
                {
                    lp.isFullSpan = true
                }
                val drawableId = KFileTypeUtil.getDocIconResource(it.fileIcon)
                mBinding.docsFragmentMoreTitle.ivDocMoreHeadIcon.setShortCutEnable(it.isShortCut)
                WImageLoader.loadImage(
                    mBinding.docsFragmentMoreTitle.root.context,
                    drawableId,
                    R.drawable.docs_more_head_title_background,
                    mBinding.docsFragmentMoreTitle.ivDocMoreHeadIcon
                )
                if (it.fileName.isNotBlank())
                {
                    mBinding.docsFragmentMoreTitle.tvDocMoreHeadTitle.text = it.fileName
                    mBinding.docsFragmentMoreTitle.tvDocMoreHeadTitle.setBackgroundResource(R.drawable.docs_more_head_title_background_transparent)
                } else
                {
                    mBinding.docsFragmentMoreTitle.tvDocMoreHeadTitle.setBackgroundResource(R.drawable.docs_more_head_title_background)
                }
                if (it.description.isNotBlank())
                {
                    mBinding.docsFragmentMoreTitle.tvDocMenuHeadDesc.text = it.description
                    mBinding.docsFragmentMoreTitle.tvDocMenuHeadDesc.setBackgroundResource(R.drawable.docs_more_head_title_background_transparent)
                } else
                {
                    mBinding.docsFragmentMoreTitle.tvDocMenuHeadDesc.setBackgroundResource(R.drawable.docs_more_head_title_background)
                }
            }
            // Each new menu list first passes through updateMoreMenuItems, then DiffUtil compares
            // it with the adapter's current items so only changed rows are rebound.
            mDocsMoreViewModel.mDataLiveData.observe(this) { menuItems ->
                updateMoreMenuItems(menuItems)?.let { updatedMenuItems ->
                    val diffResult = DiffUtil.calculateDiff(
                        DiffUtilItemCallback(
                            mAdapter.items,
                            updatedMenuItems
                        )
                    )
                    diffResult.dispatchUpdatesTo(mAdapter)
                    mAdapter.setItems(updatedMenuItems)
                }
            }
            mDocsMoreViewModel.mUpdateStarMarkDataLiveData.observe(this) {
                // An empty map is treated as a failed request, and nothing is sent to the host;
                // the row stays in its toggled state.
                if (it.isEmpty())
                {
                    WLog.log(TAG, "mUpdateStarMarkDataLiveData fail")
                    return@observe
                }
                val result = it[STAR_SELECT_KEY]
                WLog.log(TAG, "mUpdateStarMarkDataLiveData success")
                val bundle = Bundle()
                var startSpanStart = 0
                var startSpanEnd = 0
                // On "ok" the text depends on the direction of the last request. When starring on,
                // the success text and review text are joined by a space, and the span covers the
                // review part: for a 4-char success text and a 6-char review text, the span runs
                // from 5 to 11.
                val markText = if (result == "ok")
                {
                    if (mStarMarkOpen)
                    {
                        val successText = WResourcesUtil.getString(R.string.doc_star_success)
                        val text = successText + " " + WResourcesUtil.getString(R.string.doc_review)
                        startSpanStart = successText.length + 1
                        startSpanEnd = text.length
                        text
                    } else
                    {
                        WResourcesUtil.getString(R.string.doc_star_cancel_success)
                    }
                } else
                {
                    // 恢复之前的
                    updateStarMark(mCurrentAdapterPosition)
                    // Uses the server message when the map has one, else the default failure text.
                    it["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
                }
                bundle.putInt("result", VALUE_STAR_MARK)
                bundle.putString(PARAM_STAR_MARK_TEXT_KEY, markText)
                bundle.putInt(PARAM_SPAN_START_KEY, startSpanStart)
                bundle.putInt(PARAM_SPAN_END_KEY, startSpanEnd)
                // Success and failure both send VALUE_STAR_MARK with the text and span, then close
                // the sheet.
                setFragmentResult(STAR_SELECT_CODE, bundle)
                dismissAllowingStateLoss()
            }
            // Passing false and the optional binder, this call starts the load whose results
            // arrive through the observers above.
            mDocsMoreViewModel.getShareInfo(mSid, mUrl, false, mIDocBinder)
        }

        initRecyclerView()

        // The close button logs its resource entry name and dismisses. The try block keeps a
        // failing resource lookup or dismiss from crashing the app.
        mBinding.docsFragmentMoreTitle.ivDocMoreHeadClose.setOnClickListener {
            try
            {
                WLog.debugLog(
                    TAG,
                    "current click View Id:" + WAppRuntime.getApplication().resources.getResourceEntryName(it?.id ?: 0)
                )
                dismissAllowingStateLoss()
            } catch (e: Exception)
            {
                WLog.log(TAG, "close fragment fail:" + e.message)
            }
        }


        // Runs after the observers are registered. LiveData only delivers once the fragment is
        // started, so mExp is already set when the first menu list arrives.
        initExp()
    }

    /**
     * Without an extension the list passes through unchanged. With one, non-menu items keep their
     * order at the front, and the menu beans are converted to document items for the extension to
     * rewrite. If the extension returns null, no menu beans are added at all.
     */
    private fun updateMoreMenuItems(menuItems: List<Any>): List<Any> {
        val bean = mExp ?: return menuItems

        val oldDocumentMenuItems = menuItems.filterNot { it is DocsMoreHeadItemBean }
        val documentItems = menuItems.filterIsInstance<DocsMoreHeadItemBean>()
            .map { it.toDocumentItem() }.toMutableList()
        // The extension gets this fragment and a mutable list, so it may reorder, drop or add
        // entries before they are converted back to beans.
        val newDocumentMenuItems = bean.updateDocumentPopupMenus(this, documentItems)
            ?.map { DocsMoreHeadItemBean.fromDocumentItem(it) }
        return arrayListOf<Any>().apply {
            addAll(oldDocumentMenuItems)
            newDocumentMenuItems?.also { addAll(it) }
        }
    }

    /**
     * The extension may run defaultHandler, skip it, or add its own behaviour. Without an
     * extension, the built-in action runs directly.
     */
    private fun onMoreMenuItemClicked(item: DocsMoreHeadItemBean, defaultHandler: () -> Unit) {
        val bean = mExp
        if (bean != null) {
            bean.onClickedDocumentMenuItem(this, item.toDocumentItem(), defaultHandler)
        } else {
            defaultHandler()
        }
    }

    /**
     * mExp lives in the companion, so it is shared by every instance. It is only assigned here
     * when the host type is VALUE_HOST_WEB_DETAIL; for other host types it keeps whatever value it
     * already holds.
     */
    private fun initExp() {
        if (arguments?.getInt(PARAM_HOST_TYPE, 0) == VALUE_HOST_WEB_DETAIL) {
            // Takes the first registered web-view detail extension, or null when none is
            // registered.
            mExp = KIM.getService().getMeatsOnBone(KIMExpDocumentDetailWebView::class.java).firstOrNull()
        }
    }

    /**
     * Rotation changes the visible frame, so the peek height is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
        handlePeekHeight()
    }

    /**
     * The dialog's bottom-sheet container only exists once the dialog is shown, which is why
     * sizing is also done here.
     */
    override fun onStart()
    {
        super.onStart()
        handlePeekHeight()
    }

    /**
     * 按可见窗口高度设置弹窗的 peekHeight 并展开
     */
    private fun handlePeekHeight() {
        // The frame stays empty when the context is not an Activity, which leads to the fallback
        // height below.
        val outRect = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(outRect)

        // Picks the vertical extent of the frame. In portrait that is the larger side and in
        // landscape the smaller one: a 1080×2000 frame gives 2000 in portrait, and a 2000×1080
        // frame gives 1080 in landscape.
        val screenHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            max(outRect.width(), outRect.height())
        } else {
            min(outRect.width(), outRect.height())
        }.let {
            if (it <= 0) DEFAULT_APP_HEIGHT else it
        }

        // Scales the height and rounds to nearest; with a ratio of 1.0 and a height of 2000,
        // maxHeight is 2000.
        val maxHeight = (screenHeight * DocsUtils.acquireScaleRatio() + 0.5f).toInt()

        dialog?.run {
            val frameLayout = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            frameLayout?.let {
                BottomSheetBehavior.from(it).apply {
                    // Peeks at 30% of that height (600 px in the example), but the state is forced
                    // to expanded, so the sheet opens fully at once.
                    peekHeight = (maxHeight * PANEL_MAX_HEIGHT_RATIO).toInt()
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun initRecyclerView()
    {
        // A horizontal single row of action icons.
        mBinding.docsFragmentMoreList.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mAdapter.register(DocsMoreHeadItemBean::class.java, DocMoreHeadItemBindView())
        // Without an item animator, notifyItemChanged swaps the star row in place without a
        // cross-fade.
        mBinding.docsFragmentMoreList.itemAnimator = null
        mBinding.docsFragmentMoreList.adapter = mAdapter
        // The listener always returns false, so the click is never marked as consumed.
        mBinding.docsFragmentMoreList.setOnItemClickListener { _, position, _, _ ->
            if (!this::mDocsMoreViewModel.isInitialized) return@setOnItemClickListener false
            // Only menu beans react to clicks; other item types just fall through to the log line.
            if (mAdapter.items[position] is DocsMoreHeadItemBean) {
                val bindData = (mAdapter.items[position] as DocsMoreHeadItemBean)
                onMoreMenuItemClicked(bindData) {
                    // Actions are told apart by their localized label, so a bean whose name
                    // matches none of these strings does nothing.
                    when (bindData.name) {
                        WResourcesUtil.getString(R.string.doc_head_item_share) -> {
                            val bundle = Bundle()
                            bundle.putInt("result", VALUE_SHARE)
                            // Share needs loaded share info. If it is missing, a toast is shown;
                            // if the file content is null, the failure is only logged. In both
                            // cases the sheet stays open.
                            if (!mDocsMoreViewModel.isDataReady()) {
                                WToastUtil.show(WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready))
                            } else {
                                val content = mDocsMoreViewModel.acquireFileContent()
                                if (content == null) {
                                    WLog.log(TAG, "open share fail")
                                } else {
                                    bundle.putLong(PARAM_FILE_ID_KEY, content.fileid)
                                    bundle.putLong(PARAM_GROUP_ID_KEY, content.groupid)
                                    bundle.putString(PARAM_SID_KEY, content.linkid)
                                    bundle.putString(PARAM_DRIVE_ID_KEY, content.driveId)
                                    bundle.putLong(PARAM_CROP_ID_KEY, content.corpid)
                                    bundle.putString(PARAM_LINK_URL_KEY, content.linkUrl)

                                    val fileName = content.fileName
                                    bundle.putString(PARAM_FILE_NAME_KEY, fileName)
                                    bundle.putBoolean(PARAM_PREDICT_PERMISSION_KEY, mDocsMoreViewModel.acquirePredictPermission())
                                    // A link creator of 0 sends an empty permission, and any other
                                    // creator sends "read".
                                    bundle.putString(
                                        PARAM_LINK_PERMISSION_KEY,
                                        if (content.linkCreator == 0L) "" else "read"
                                    )
                                    setFragmentResult(STAR_SELECT_CODE, bundle)
                                    dismissAllowingStateLoss()
                                }
                            }
                        }

                        // Both the star and unstar labels lead to the same toggle, and
                        // updateStarMark sends the request with the new state.
                        WResourcesUtil.getString(R.string.doc_head_item_star_mark),
                        WResourcesUtil.getString(R.string.doc_head_item_star_mark_not)
                        -> {
                            updateStarMark(position, true)
                        }
                        // The download is started by the ViewModel with the activity, and the
                        // entrance is recorded for statistics before the sheet closes.
                        WResourcesUtil.getString(R.string.doc_head_item_download) -> {
                            mDocsMoreViewModel.downloadYunFile(activity)
                            DocsStat.statDocDownloadEntrance("cloudfile")
                            dismissAllowingStateLoss()
                        }
                        WResourcesUtil.getString(R.string.doc_head_item_float) -> {
                            val bundle = Bundle()
                            bundle.putInt("result", VALUE_FLOAT)
                            setFragmentResult(STAR_SELECT_CODE, bundle)
                            dismissAllowingStateLoss()
                        }
                        // Opens the download list screen itself instead of sending a fragment
                        // result.
                        WResourcesUtil.getString(R.string.doc_head_item_download_list) -> {
                            KIMAppDownloadActivity.start(requireActivity())
                            dismissAllowingStateLoss()

                            DocsStat.trackingDownloadListBtn()
                        }
                        WResourcesUtil.getString(R.string.doc_head_item_refresh) -> {
                            val bundle = Bundle()
                            bundle.putInt("result", VALUE_REFRESH)
                            setFragmentResult(STAR_SELECT_CODE, bundle)
                            dismissAllowingStateLoss()
                        }
                        WResourcesUtil.getString(R.string.doc_head_item_browser) -> {
                            val bundle = Bundle()
                            bundle.putInt("result", VALUE_BROWSER)
                            setFragmentResult(STAR_SELECT_CODE, bundle)
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
            WLog.debugLog(TAG, "current click item View")
            return@setOnItemClickListener false
        }
    }

    /**
     * 星标
     */
    internal  fun updateStarMark(position: Int, doRequest: Boolean = false) {
        // A position that is not a menu bean makes bindData null, and every step below then does
        // nothing to the row.
        val bindData = mAdapter.items[position] as? DocsMoreHeadItemBean
        // Toggles optimistically. Called without doRequest, only this flip happens; the star-mark
        // failure path uses that to undo a previous toggle.
        bindData?.isSelected = bindData?.isSelected?.not() ?: false
        if (doRequest) {
            if (!mDocsMoreViewModel.isDataReady()) {
                // Flips back at once, so a request that never starts leaves the row as it was.
                bindData?.isSelected = bindData?.isSelected?.not() ?: false
                WToastUtil.show(WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready))
            } else {
                mDocsMoreViewModel.updateStarMark(bindData?.isSelected ?: false)
                // Stored for the star-mark observer, which reads them when the response arrives.
                mCurrentAdapterPosition = position
                mStarMarkOpen = bindData?.isSelected ?: false
                // The label names the next action: a starred row shows the unstar text, and an
                // unstarred row shows the star text.
                bindData?.name = when (bindData?.isSelected ?: false) {
                    true -> WResourcesUtil.getString(R.string.doc_head_item_star_mark_not)
                    false -> WResourcesUtil.getString(R.string.doc_head_item_star_mark)
                }
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    companion object
    {
        const val TAG = "DocsCloudMoreFragment"
        // Every result from this sheet, not only starring, is sent under this request key.
        const val STAR_SELECT_CODE = "10086"
        const val STAR_SELECT_KEY = "result"

        /**默认高度[WDisplayUtil.getScreenHeight]*/
        val DEFAULT_APP_HEIGHT = WDisplayUtil.getScreenHeight()
        /**显示区域占总体高度比*/
        const val PANEL_MAX_HEIGHT_RATIO = 0.3

        // Set by initExp and read by the menu update and click paths; being in the companion, it
        // outlives any single fragment.
        var mExp: KIMExpDocumentDetail? = null

        const val PARAM_HOST_TYPE = "host_type"
        const val PARAM_STAR_MARK_TEXT_KEY = "mark_text_key"
        const val PARAM_SPAN_START_KEY = "span_start_key"
        const val PARAM_SPAN_END_KEY = "span_end_key"

        const val PARAM_FILE_NAME_KEY = "fileName"
        const val PARAM_FILE_ID_KEY = "fileId"
        const val PARAM_DRIVE_ID_KEY = "driveId_Key"
        const val PARAM_CROP_ID_KEY = "cropIdKey"
        const val PARAM_LINK_URL_KEY = "linkUrlKey"
        const val PARAM_GROUP_ID_KEY = "groupId_key"

        const val PARAM_SID_KEY = "sid_key"
        const val PARAM_BINDER_KEY = "binder_key"
        const val PARAM_LINK_PERMISSION_KEY = "linkPermission"


        const val PARAM_PREDICT_PERMISSION_KEY = "predict_permission_key"

        const val PARAM_URL_KEY = "url_key"
        const val DOWNLOAD_LIST_URL = "woa://docs.example/webapp/openFile?app_id=YOUR_APP_ID&title=%E8%BD%BB%E5%AE%A1%E6%89%B9%0A"


        // These values go into the "result" int so the host can tell which action was chosen.
        const val VALUE_STAR_MARK = 1000
        const val VALUE_FLOAT = 1001
        const val VALUE_BROWSER = 1002
        const val VALUE_SHARE = 1003
        const val VALUE_REFRESH = 1004
        const val VALUE_HOST_WEB_DETAIL = 16

        // Does nothing for a null manager. The sid, url and host type are always put in the
        // arguments, while the binder is added only when it is non-null. Exceptions from show are
        // logged instead of thrown.
        fun showDocsCloudMoreFragment(fragmentManager: FragmentManager?, sid: String?, url: String?,
                                      binder: IBinder? = null, hostType: Int = 0) {
            fragmentManager?.let {
                try
                {
                    val fragment = DocsCloudMoreFragment()
                    val bundle = Bundle()
                    bundle.putString(PARAM_SID_KEY, sid)
                    binder?.also {
                        bundle.putBinder(PARAM_BINDER_KEY, it)
                    }
                    bundle.putString(PARAM_URL_KEY, url)
                    bundle.putInt(PARAM_HOST_TYPE, hostType)
                    fragment.arguments = bundle
                    fragment.show(fragmentManager, TAG)
                } catch (e: Exception)
                {
                    WLog.log(TAG, "showDocsCloudMoreFragment fail:" + e.message)
                }
            }
        }
    }
}
