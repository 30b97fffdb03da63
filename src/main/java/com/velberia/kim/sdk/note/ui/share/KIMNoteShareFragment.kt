/*
 * Shows the list of shared notes in a swipe-to-refresh, paged list and offers a create-note
 * button, a share action and a cancel-share action. NoteShareViewModel loads the pages and reports
 * through LiveData: a load-status code, toast text, the list itself, and the permission result for
 * a tapped item. A short or long tap asks the view model for file permission. Its answer either
 * opens the note in the docs detail screen or shows a bottom popup with share and cancel-share
 * entries. The mCanLoadMore flag is shared by the status observer, pull-to-refresh and
 * refreshData.
 */
package com.velberia.kim.sdk.note.ui.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareCloudDocModel
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsErrorPageLayoutBinding
import com.velberia.kim.sdk.docs.databinding.KimFragmentNoteShareBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.onDebounceClickListener
import com.velberia.kim.sdk.note.ui.base.KIMNoteBaseFragment
import com.velberia.kim.sdk.note.ui.binder.KIMNoteBindView
import com.velberia.kim.sdk.note.ui.binder.OnItemClickedCallback
import com.velberia.kim.sdk.note.ui.page.PageMultiTypeAdapter
import com.velberia.kim.sdk.note.ui.page.PageRecyclerView
import com.velberia.kim.sdk.note.util.NoteUtils
import com.velberia.kim.sdk.note.viewmodel.NoteShareViewModel
import com.velberia.kim.sdk.note.viewmodel.NoteViewModel
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.window.pop.BasePopupWindow
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

@Container(
    tabIndex = TabIndex.TAB_1,
    containerIndex = ContainerIndex.INDEX_FULL_NO_TAB
)
/**
 * Both view models are created in onViewCreated, so every `!!` on them assumes that method has
 * already run.
 */
class KIMNoteShareFragment : KIMNoteBaseFragment() {

    /**
     * Used only to create a new note from the floating button.
     */
    private var mNoteViewModel: NoteViewModel? = null

    private var mAdapter: PageMultiTypeAdapter? = null
    /**
     * Passed to the adapter whenever data is set. Status 4 sets it to false, and status 1 or a
     * pull-to-refresh sets it back to true.
     */
    private var mCanLoadMore = true
    private var mViewBinding: KimFragmentNoteShareBinding? = null
    private var mEmptyView: View? = null

    internal var mShareViewModel: NoteShareViewModel? = null

    /**
     * The last popup shown is kept so changeToSmallSize can show it again.
     */
    private var mPopMenu: BasePopupWindow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.kim_fragment_note_share, container, false)
        mViewBinding = KimFragmentNoteShareBinding.bind(rootView).apply {
            // The title is the second entry of the note page tab string array.
            appbar.setTitleText(resources.getStringArray(R.array.kim_kop_note_page_tab)[1])
                .setBackIconVisibility(View.VISIBLE)
                .setClickListener { id, _ ->
                    if (id == 0) {
                        finishFragment(true)
                    }
                }
            initList(refreshList, rvDocsList)

            ivCreateNote.onDebounceClickListener {
                // mNoteViewModel is only assigned in onViewCreated, which runs after this view is
                // built, so the click must not fire earlier.
                mNoteViewModel!!.createNote(requireActivity())
            }

        }
        PageGlobalUtil.configTitlebar(this, mViewBinding!!.appbar)
        return rootView
    }

    companion object {
        const val TAG = "DocsNoteShareFragment"

        const val PARAM_USE_INDEX_FULL_NO_TAB_KEY = "useIndexFullNoTabKey"

        private const val ANIMATION_TIME = 200L

        /**
         * Starts this fragment only when the activity is a multi-frame host, casting it to
         * FrameAbility. For a finishing or non-multi-frame activity the call does nothing.
         */
        fun startFragment(activity: Activity) {
            if (activity.isFinishing) return
            if (MultiFrameHelper.isMultiFrameType(activity)) {
                val args: Bundle? = null
                (activity as FrameAbility).startFragment(
                    KIMNoteShareFragment::class.java,
                    LaunchMode.NEW, args
                )
            }
        }

    }

    private val oItemClickListener = object : OnItemClickedCallback {
        override fun onClicked(item: NotesDataBean.NotesBean) {
            // A short tap and a long tap both ask for the item's permission; only the boolean
            // differs. The answer arrives through mFilePermissionLiveData.
            mShareViewModel!!.getFilePermission(item, true)
        }

        override fun onLongClicked(item: NotesDataBean.NotesBean, v: View) {
            mShareViewModel!!.getFilePermission(item, false)
        }

    }

    private fun onItemChangeCallBack(): PageMultiTypeAdapter.OnItemChangeCallBack {
        return object : PageMultiTypeAdapter.OnItemChangeCallBack {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Two rows are the same item only when both are NotesBean and both id and bookid
                // match. Any other row type never matches.
                return oldItem is NotesDataBean.NotesBean
                        && newItem is NotesDataBean.NotesBean
                        && oldItem.id == newItem.id
                        && oldItem.bookid == newItem.bookid
            }

            /**
             * True when name and setting match between two items with the same id and bookid. A
             * false result makes the list rebind that row.
             */
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem is NotesDataBean.NotesBean
                        && newItem is NotesDataBean.NotesBean
                        && (oldItem.name == newItem.name
                        && oldItem.setting == newItem.setting
                        )
            }

            /**
             * No partial-change payload is supplied, so a changed row gets no payload.
             */
            override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                return null
            }
        }
    }

    private fun initList(swipeRefresh: SwipeRefreshLayout, docsList: PageRecyclerView) {
        swipeRefresh.setColorSchemeResources(R.color.color_brand_koa)
        // A pull-to-refresh re-enables paging before asking for the first page again.
        swipeRefresh.setOnRefreshListener {
            mCanLoadMore = true
            loadDocsList(true)
        }

        // The adapter gets the diff callbacks and a layout for the load-more footer row. Every
        // NotesBean row is bound by KIMNoteBindView with the shared click listener.
        mAdapter = PageMultiTypeAdapter(
            onItemChangeCallBack(),
            R.layout.docs_page_load_more_item_view
        ).apply {
            register(
                NotesDataBean.NotesBean::class.java,
                KIMNoteBindView(oItemClickListener)
            )
        }

        // 回调中，加载下一页数据
        docsList.onPageLoadListener = object : PageRecyclerView.OnPageLoadListener {
            override fun startLoadMore() {
                loadDocsList(false)
            }
        }

        docsList.adapter = mAdapter

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DocsStat.trackingCloudFileShareShow()
        // The share view model is scoped to this fragment and built by a factory that needs the
        // application. The `!!` assumes the fragment is attached here.
        mShareViewModel = ViewModelProvider(
            this,
            NoteShareViewModel.Factory(activity?.application!!)
        )[NoteShareViewModel::class.java]

        mNoteViewModel =
            ViewModelProvider(this)[NoteViewModel::class.java]

        // The first page is requested before the observers below are registered.
        loadDocsList(true)

        mShareViewModel!!.mLoadStatus.observe(viewLifecycleOwner, {
            // Status updates that arrive while the activity is gone or finishing are dropped.
            if (activity != null && !requireActivity().isFinishing) {
                // load status codes reported by NoteShareViewModel
                when (it) {
                    0 -> {
                        mViewBinding!!.refreshList.isRefreshing = true
                    }

                    1 -> {
                        mCanLoadMore = true
                    }

                    2,
                    3 -> {
                        mViewBinding!!.refreshList.isRefreshing = false
                    }

                    // Status 4 stops further paging and hides the footer. The next refreshData
                    // call then passes false to the adapter.
                    4 -> {
                        mCanLoadMore = false
                        mAdapter!!.hideLoadMoreView()
                    }
                }
            }

        })

        mShareViewModel!!.mToastLiveData.observe(viewLifecycleOwner, {
            // Empty or null toast text is ignored.
            if (!it.isNullOrEmpty() && activity != null && !requireActivity().isFinishing) {
                WToastUtil.show(it)
            }
        }
        )

        mShareViewModel!!.mShareListLiveData.observe(viewLifecycleOwner, {
            // Any list emission ends the refresh spinner, whether or not a status code has done so
            // already.
            mViewBinding!!.refreshList.isRefreshing = false
            refreshData(it)
        })

        mShareViewModel!!.mFilePermissionLiveData.observe(viewLifecycleOwner, {
            // A permission result with action true opens the note. Otherwise the popup shows its
            // tips, and the status decides whether the menu entries respond.
            if (it.action) {
                openNote(it.value)
            } else {
                showPop(it.tips, it.value, it.status)
            }
            WLog.log(TAG, "FilePermission it.action:${it.action} it.tips:${it.tips}")
        })
    }

    private fun openNote(data: NotesDataBean.NotesBean) {
        activity?.let {
            // The note URL is the placeholder prefix resolved by WpsUrlUtil, with the note's
            // noteid appended. For example, noteid "n1" gives the resolved prefix followed by
            // "n1".
            val path =
                WpsUrlUtil.replacePlaceholder("\$entry(woa-app)\$/note/share/") + data.noteid
            NoteUtils.openDocsDetailsActivity(
                requireActivity(),
                path,
                data.name
            )
        }

    }

    /**
     * Builds a bottom menu popup. It holds the given description text, the note name as title, a
     * visible collaborator icon, and one row per action. The rows are inflated into
     * ll_menu_bottom.
     */
    private fun showPop(text: String?, item: NotesDataBean.NotesBean, status: Int) {
        activity?.let {
            val popupBuilder = BasePopupWindow.Builder<BasePopupWindow.Builder<*>>(
                requireActivity()
            )
            popupBuilder.setContentView(R.layout.docs_popup_doc_bottom_menu)
            popupBuilder.setText(
                R.id.tv_doc_menu_description,
                text
            )
            popupBuilder.setVisibility(
                R.id.iv_collaborator,
                View.VISIBLE
            )
            popupBuilder.setText(
                R.id.tv_doc_menu_title,
                item.name
            )
            popupBuilder.setView(R.id.ll_menu_bottom) { listRoot ->
                val contentLayout = listRoot as LinearLayout
                // Each pair is a drawable and a string resource. The click handler tells the two
                // actions apart by the string, so any row other than share means cancel share.
                val data = mutableListOf<Pair<Int, Int>>()
                data.add(Pair(R.drawable.docs_ic_message_forward, R.string.kim_ui_share))
                data.add(Pair(R.drawable.kim_note_ic_cancel_share, R.string.cancel_share))
                data.forEach { pair ->
                    val itemView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.kim_note_item_pop_title, null)

                    val textView = itemView.findViewById<TextView>(R.id.tv_doc_title)
                    val iconView = itemView.findViewById<ImageView>(R.id.iv_doc_icon)
                    textView.setText(pair.second)
                    iconView.setImageResource(pair.first)

                    // A negative status greys both the text and the icon tint. The click handler
                    // then returns early, so the popup stays open until the background is tapped.
                    if (status < 0) {
                        textView.setTextColor(
                            WResourcesUtil.getColor(
                                R.color.mui_label4
                            )
                        )
                        iconView.imageTintList =
                            ContextCompat.getColorStateList(
                                requireContext(),
                                R.color.mui_label4
                            )
                    }
                    val oSingleButtonClickListener = View.OnClickListener {
                        if (status < 0) {
                            return@OnClickListener
                        }
                        when (pair.second) {
                            R.string.kim_ui_share -> {
                                DocsStat.trackingCloudFileShareClick(DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation.VALUE_SHARE)
                                // The note id is written to the log only in debuggable builds.
                                if (WAppRuntime.isDebugable()) {
                                    WLog.debugLog(TAG, "shareNote id:${item.noteid}")
                                } else {
                                    WLog.log(TAG, "shareNote")
                                }
                                // With no noteid the share step is skipped, but the popup is still
                                // dismissed below.
                                if (!item.noteid.isNullOrEmpty()) {
                                    val path =
                                        WpsUrlUtil.replacePlaceholder("\$entry(woa-app)\$/note/share/") + item.noteid
                                    val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam()
                                    // The share model carries the file id, the name, the same note
                                    // URL used by openNote, and the "write" string. The share
                                    // service may be absent, and then nothing is shared.
                                    openContactSelectParam.shareModel = ShareCloudDocModel(
                                        item.fileId, item.name, path,
                                        "write"
                                    )
                                    val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                                    service?.share(
                                        requireActivity(),
                                        openContactSelectParam,
                                        false,
                                        null
                                    )
                                }
                            }
                            else -> {
                                DocsStat.trackingCloudFileShareClick(DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation.VALUE_QUIT_SHARE)
                                WLog.log(TAG, "cancelShare")
                                // Cancelling is handed to the view model. Any list or toast change
                                // comes back through the observers.
                                mShareViewModel!!.cancelShare(item)
                            }
                        }
                        popupBuilder.dismiss()
                    }

                    // The debounce wrapper keeps rapid taps from running the action twice.
                    itemView.onDebounceClickListener {
                        oSingleButtonClickListener.onClick(it)
                    }

                    contentLayout.addView(itemView)
                }
            }
            popupBuilder.create()

            popupBuilder.showAsDropDown(mViewBinding!!.root)

            // Tapping the root area slides the menu down by its own height over ANIMATION_TIME
            // (200 ms). The popup is dismissed only when that animation ends.
            popupBuilder.setOnClickListener(R.id.fl_root_menu) {
                val container = it.findViewById<View>(R.id.ll_menu_bottom)
                container.animate()
                    .setDuration(ANIMATION_TIME)
                    .translationY(container.height.toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            popupBuilder.dismiss()
                        }
                    }).start()
            }

            // The work is posted so the list has been laid out and its height is real. The list
            // starts one full height below, becomes visible, then slides up to 0.
            popupBuilder.setView(R.id.ll_menu_bottom) {
                it.post {
                    it.translationY = it.height.toFloat()
                    it.isVisible = true
                    it.animate()
                        .setDuration(ANIMATION_TIME)
                        .translationY(0F)
                        .start()
                }
            }
            // The window is kept so a later size change can show it again.
            mPopMenu = popupBuilder.popupWindow
        }

    }

    override fun changeToSmallSize(smallSize: Boolean) {
        mPopMenu?.let {
            // A showing popup is dismissed and shown again, anchored to the root, after the size
            // changes. A hidden popup is left alone.
            if (it.isShowing) {
                it.dismiss()
                it.showAsDropDown(mViewBinding!!.root)
            }
        }
    }

    private fun refreshData(newData: List<*>) {
        // Updates that arrive while the activity is gone or finishing are ignored.
        if (activity == null || requireActivity().isFinishing) return
        // An empty result clears the adapter and shows the empty view.
        if (newData.size == 0) {
            mAdapter!!.setNewData(mutableListOf<Any>(), false)
            setEmptyView()
            return
        }
        // A non-empty list hides the empty view, if one exists. Null entries are dropped, so [a,
        // null, b] sets two rows.
        mEmptyView?.isVisible = false
        val data = mutableListOf<Any>()
        data.addAll(newData.filterNotNull())

        mAdapter!!.setNewData(data, mCanLoadMore)

    }

    private fun loadDocsList(refresh: Boolean) {
        mShareViewModel!!.getShareDocsList(refresh)
    }

    private fun setEmptyView() {
        // The stub is inflated only once. A ViewStub removes itself from the hierarchy on inflate,
        // so later calls only make the cached view visible again.
        if (mEmptyView != null) {
            mEmptyView!!.isVisible = true
            return
        }
        val viewStub = mViewBinding!!.root.findViewById<ViewStub>(R.id.view_stub_empty)
        // The listener is set before inflate so it runs during inflation. It sets the empty
        // picture and the "no file" text.
        viewStub.setOnInflateListener { _, view ->
            val viewBinding = DocsErrorPageLayoutBinding.bind(view)
            viewBinding.apply {
                errorImg.setImageResource(R.drawable.kim_note_pic_file_empty)
                tvError.setText(WResourcesUtil.getString(R.string.has_not_file))
            }
        }
        mEmptyView = viewStub.inflate()
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    /**
     * When the watermark controller reports apply type 2 no watermark is shown. A null controller
     * gives null, which is not 2, so the base class decides.
     */
    override fun isShowWatermark() =
        if (WatermarkController.getInstance()?.docWaterApplyType() == 2) false
        else super.isShowWatermark()
}
