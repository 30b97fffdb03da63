/*
 * Shows a paged, pull-to-refresh list of deleted notes and lets the user open, restore or
 * permanently delete them. Single notes are handled through a long-press bottom menu, and the
 * whole list through a confirm dialog. The fragment only sends requests to NoteDeleteViewModel and
 * redraws from its LiveData: load status drives the spinner and the paging flag, the list LiveData
 * refills the adapter and is forwarded to KIMNoteFragment, and toast text is shown as it arrives.
 * Notes deleted through NoteViewModel are passed on to the delete view model. The lateinit view
 * models are assigned in onViewCreated, after onCreateView has wired click handlers that use them.
 */
package com.velberia.kim.sdk.note.ui.delete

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
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsErrorPageLayoutBinding
import com.velberia.kim.sdk.docs.databinding.KimFragmentNoteDeleteBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.velberia.kim.sdk.docs.util.onDebounceClickListener
import com.velberia.kim.sdk.note.ui.KIMNoteFragment
import com.velberia.kim.sdk.note.ui.base.KIMNoteBaseFragment
import com.velberia.kim.sdk.note.ui.binder.KIMNoteBindView
import com.velberia.kim.sdk.note.ui.binder.OnItemClickedCallback
import com.velberia.kim.sdk.note.ui.page.PageMultiTypeAdapter
import com.velberia.kim.sdk.note.ui.page.PageRecyclerView
import com.velberia.kim.sdk.note.util.NoteUtils
import com.velberia.kim.sdk.note.viewmodel.NoteDeleteViewModel
import com.velberia.kim.sdk.note.viewmodel.NoteViewModel
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.window.pop.BasePopupWindow
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 笔记删除
 */
@Container(
    containerIndex = ContainerIndex.INDEX_FULL_NO_TAB,
    tabIndex = TabIndex.TAB_1
)
class KIMNoteDeleteFragment : KIMNoteBaseFragment() {
    /**
     * Click callback shared by every row bound through KIMNoteBindView; a tap opens the note and a
     * long press builds a bottom popup menu for that note.
     */
    private val oItemClickListener = object : OnItemClickedCallback {
        override fun onClicked(item: NotesDataBean.NotesBean) {
            openNote(item)
        }

        override fun onLongClicked(item: NotesDataBean.NotesBean, v: View) {
            // Nothing happens once the fragment has no activity, since the popup builder is
            // created from the Activity.
            activity?.let { ac ->
                val builder: BasePopupWindow.Builder<BasePopupWindow.Builder<*>> =
                    BasePopupWindow.Builder(ac)
                builder.setContentView(R.layout.docs_popup_doc_bottom_menu)
                builder.setText(
                    R.id.tv_doc_menu_description,
                    WResourcesUtil.getString(R.string.has_delete)
                )
                builder.setVisibility(R.id.iv_collaborator, View.VISIBLE)
                builder.setText(R.id.tv_doc_menu_title, item.name)
                builder.setView(R.id.ll_menu_bottom) { bottom ->
                    val layout = bottom as LinearLayout
                    // Two rows are inflated into the bottom container, restore and permanent
                    // delete; the delete row is recognised by comparing its string resource id,
                    // which both colours its title red and picks the action below.
                    arrayListOf(
                        Pair(R.drawable.docs_ic_message_forward, R.string.recover_delete_to_note),
                        Pair(
                            R.drawable.kim_note_ic_msg_local_delete_red,
                            R.string.complete_delete
                        )
                    ).forEach { data ->
                        val lineView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.kim_note_item_pop_title, null)
                        val title = lineView.findViewById<TextView>(R.id.tv_doc_title)
                        val icon = lineView.findViewById<ImageView>(R.id.iv_doc_icon)
                        title.setText(data.second)
                        if (data.second == R.string.complete_delete) {
                            title.setTextColor(
                                WResourcesUtil.getColor(R.color.color_EB5451)
                            )
                        }
                        icon.setImageResource(data.first)
                        // Each row records which action was chosen before calling the matching
                        // view model method, then dismisses the popup.
                        lineView.onDebounceClickListener {
                            if (data.second == R.string.complete_delete) {
                                DocsStat.trackingCloudFileDeleteClick(AttrCloudFileNoteHomePageClickLocation.VALUE_DELETE)
                                mViewModel.completeDelete(item)
                            } else {
                                DocsStat.trackingCloudFileDeleteClick(AttrCloudFileNoteHomePageClickLocation.VALUE_RECOVER)
                                mViewModel.noteRecover(item)
                            }
                            builder.dismiss()
                        }
                        layout.addView(lineView)
                    }
                }
                builder.create()
                // The popup is anchored to the fragment root; changeToSmallSize re-anchors it the
                // same way when the size mode changes.
                builder.showAsDropDown(mViewBinding.root)
                // Tapping the menu's outer area slides the bottom panel down by its own height
                // over ANIMATION_TIME and dismisses only in onAnimationEnd, so the panel does not
                // vanish mid-slide.
                builder.setOnClickListener(
                    R.id.fl_root_menu
                ) {
                    it.findViewById<View>(R.id.ll_menu_bottom).run {
                        animate()
                            .setDuration(ANIMATION_TIME)
                            .translationY(height.toFloat())
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    builder.dismiss()
                                }
                            })
                            .start()
                    }
                }
                builder.setView(
                    R.id.ll_menu_bottom
                ) {
                    // Posted so the panel has been laid out; it starts shifted down by its full
                    // height, e.g. 300 px, then is made visible and animates back to 0 for a
                    // slide-up entrance; before layout its height could read 0 and no slide would
                    // show.
                    it.post {
                        it.translationY = it.height.toFloat()
                        it.visibility = View.VISIBLE
                        it.animate()
                            .setDuration(ANIMATION_TIME)
                            .translationY(0F)
                            .start()
                    }
                }
                // Kept so changeToSmallSize can re-show the menu; every long press replaces it.
                mPopMenu = builder.popupWindow
            }
        }
    }
    private lateinit var mNoteViewModel: NoteViewModel
    /**
     * Assigned in onViewCreated through a factory that takes the Application.
     */
    lateinit var mViewModel: NoteDeleteViewModel
    /**
     * Window from the most recent long press; it may already be dismissed.
     */
    private var mPopMenu: BasePopupWindow? = null
    private lateinit var mViewBinding: KimFragmentNoteDeleteBinding
    /**
     * Inflated from the ViewStub the first time the list is empty, then only toggled between
     * visible and gone.
     */
    private var mEmptyView: View? = null
    private lateinit var mAdapter: PageMultiTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.kim_fragment_note_delete, container, false)
        mViewBinding = KimFragmentNoteDeleteBinding.bind(rootView)
        // The title is the fourth entry of the note page tab array; app bar position 0 is handled
        // as back and closes the fragment.
        mViewBinding.appbar.setTitleText(
            resources.getStringArray(R.array.kim_kop_note_page_tab)[3]
        )
            .setBackIconVisibility(View.VISIBLE)
            .setClickListener { position, _ ->
                when (position) {
                    0 -> finishFragment(true)
                }
            }
        val refreshLayout = mViewBinding.refreshList
        val docsList = mViewBinding.rvDocsList
        initList(refreshLayout, docsList)
        KIMSdkDisplayUtils.adapterDrawable(
            mViewBinding.ivPageDelete,
            R.drawable.kim_note_ic_clean_up
        )
        mViewBinding.ivPageDelete.onDebounceClickListener {
            // Clear-all is ignored while the adapter holds no items, so the confirm dialog only
            // opens when there is something to delete.
            if (mAdapter.items.isEmpty()) {
                return@onDebounceClickListener
            }
            val confirmDialog = ConfirmDialog(requireActivity())
            confirmDialog.setTitle(R.string.complete_delete_tips)
            confirmDialog.setMessage(R.string.complete_delete_content)
            confirmDialog.setNegativeText(R.string.cancel)
            confirmDialog.setPositiveText(R.string.search_in_chat_filter_date_reset)
            confirmDialog.setPositiveColor(R.color.color_EB5451)
            // Only the positive choice records the tracking event and deletes all notes; the
            // negative button adds no action here.
            confirmDialog.setOnSelectedListener {
                DocsStat.trackingCloudFileDeleteClick(AttrCloudFileNoteHomePageClickLocation.VALUE_DELETE_ALL)
                mViewModel.completeDeleteAllNotes()
            }
            confirmDialog.show()
        }
        mViewBinding.ivCreateNote.onDebounceClickListener {
            mNoteViewModel.createNote(requireActivity())
        }
        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)
        return rootView
    }

    /**
     * When the size mode changes, a showing popup is dismissed and shown again against the root so
     * its position follows the new layout; a hidden or never-built popup is left alone.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        mPopMenu?.let {
            if (it.isShowing) {
                it.dismiss()
                it.showAsDropDown(mViewBinding.root)
            }
        }
    }

    /**
     * Item comparison for the adapter: identity is id plus bookid, content equality is name plus
     * setting, so a rename or setting change redraws a row while changes to other fields do not;
     * any pair that is not two notes never matches.
     */
    private fun onItemChangeCallBack(): PageMultiTypeAdapter.OnItemChangeCallBack {
        return object : PageMultiTypeAdapter.OnItemChangeCallBack {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is NotesDataBean.NotesBean && newItem is NotesDataBean.NotesBean) {
                    return oldItem.id == newItem.id && oldItem.bookid == newItem.bookid
                }
                return false
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is NotesDataBean.NotesBean && newItem is NotesDataBean.NotesBean) {
                    return oldItem.name == newItem.name && oldItem.setting == newItem.setting
                }
                return false
            }

            /**
             * No partial-update payload is supplied for changed items.
             */
            override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                return null
            }
        }
    }

    private fun initList(swipeRefresh: SwipeRefreshLayout, docsList: PageRecyclerView) {
        swipeRefresh.setColorSchemeResources(R.color.color_brand_koa)
        // Pull-to-refresh re-enables paging before reloading from the first page.
        swipeRefresh.setOnRefreshListener {
            mCanLoadMore = true
            loadDocsList(true)
        }
        // Move detection is turned off and, with itemAnimator set to null below, list updates are
        // applied without animation.
        mAdapter =
            PageMultiTypeAdapter(onItemChangeCallBack(), R.layout.docs_page_load_more_item_view)
                .apply { mOpenDetectMoves = false }
        mAdapter.register(
            NotesDataBean.NotesBean::class.java,
            KIMNoteBindView(oItemClickListener)
        )
        // Reaching the end of the list asks the view model for the next page with refresh set to
        // false.
        docsList.onPageLoadListener = object : PageRecyclerView.OnPageLoadListener {
            override fun startLoadMore() {
                loadDocsList(false)
            }
        }
        docsList.setHasFixedSize(true)
        docsList.isFastLoadMode = false
        docsList.itemAnimator = null
        docsList.adapter = mAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DocsStat.trackingCloudFileDeleteShow()
        val factory = NoteDeleteViewModel.Factory(
            activity?.application!!
        )
        mViewModel =
            ViewModelProvider(this, factory)
                .get(NoteDeleteViewModel::class.java)
        // NoteViewModel comes from the default provider scoped to this fragment; it serves note
        // creation and the deleted-item stream.
        mNoteViewModel =
            ViewModelProvider(this).get(NoteViewModel::class.java)
        // The first page is requested before the observers attach; LiveData still delivers its
        // latest value when observation starts.
        loadDocsList(true)
        // Status 0 shows the spinner, 2 and 3 hide it, 1 allows more pages, 4 stops paging and
        // hides the load-more view; other values are ignored, as are all updates once the activity
        // is missing or finishing.
        mViewModel.mLoadStatus.observe(viewLifecycleOwner) {
            if (activity == null || requireActivity().isFinishing) {
                return@observe
            }
            when (it) {
                0 -> {
                    mViewBinding.refreshList.setRefreshing(true)
                }
                2, 3 -> {
                    mViewBinding.refreshList.setRefreshing(false)
                }
                1 -> {
                    mCanLoadMore = true
                }
                4 -> {
                    mCanLoadMore = false
                    mAdapter.hideLoadMoreView()
                }
            }
        }
        // Null or empty messages are skipped, and so is any message arriving after the activity is
        // gone or finishing.
        mViewModel.mToastLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty() && activity != null && !requireActivity().isFinishing) {
                WToastUtil.show(it)
            }
        }
        // Each new list stops the spinner, redraws the adapter and is sent to KIMNoteFragment as
        // NewNotesBeans, so that screen receives the same data.
        mViewModel.mistLiveData.observe(viewLifecycleOwner) {
            mViewBinding.refreshList.setRefreshing(false)
            refreshData(it)
            sendMessage(KIMNoteFragment::class.java, KIMNoteFragment.NewNotesBeans(it))
        }
        // Each note NoteViewModel reports as deleted is handed to asyncToDeleteList of the delete
        // view model.
        mNoteViewModel.mItemDeleteLiveData.observe(viewLifecycleOwner) {
            mViewModel.asyncToDeleteList(it)
        }
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    /**
     * If a WatermarkController exists and its doc apply type equals 2, this page shows no
     * watermark; otherwise the base class decides.
     */
    override fun isShowWatermark(): Boolean {
        val instance = WatermarkController.getInstance()
        return if (instance != null &&
            instance.docWaterApplyType() == 2
        ) {
            false
        } else {
            super.isShowWatermark()
        }
    }

    private fun openNote(data: NotesDataBean.NotesBean) {
        activity?.let {
            // The URL is the resolved entry prefix followed directly by noteid, e.g. noteid "abc"
            // gives the prefix then "abc"; the note name is passed as the title.
            val url =
                "${WpsUrlUtil.replacePlaceholder("\$entry(woa-app)\$/note/share/")}${data.noteid}"
            NoteUtils.openDocsDetailsActivity(requireActivity(), url, data.name)
        }
    }

    /**
     * true is passed on first load and pull-to-refresh, false when the list asks for more.
     */
    private fun loadDocsList(refresh: Boolean) {
        mViewModel.getDeleteDocsList(refresh)
    }

    private fun refreshData(newData: List<Any>) {
        // Updates arriving after the activity is gone or finishing are dropped.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // An empty list clears the adapter, hides the tips bar and shows the empty page.
        if (newData.size == 0) {
            mAdapter.setNewData(ArrayList<Any>(), false)
            setEmptyView()
            return
        }
        // Non-empty data shows the tips bar and hides the empty page; the list is copied into a
        // new ArrayList and mCanLoadMore is passed through, so the paging state set by load status
        // reaches the adapter.
        mViewBinding.flPageTips.visibility = View.VISIBLE
        mEmptyView?.visibility = View.GONE
        val datas = ArrayList<Any>()
        datas.addAll(newData)
        mAdapter.setNewData(datas, mCanLoadMore)
    }

    /**
     * A ViewStub can be inflated only once, so after the first call the cached view is simply
     * shown again; the inflate listener fills in the empty image and text before inflate returns.
     */
    private fun setEmptyView() {
        mViewBinding.flPageTips.visibility = View.GONE
        if (mEmptyView != null) {
            mEmptyView!!.visibility = View.VISIBLE
            return
        }
        val errorLayoutViewStud =
            mViewBinding.root.findViewById<ViewStub>(R.id.view_stub_empty)
        errorLayoutViewStud.setOnInflateListener { _, inflated ->
            val binding =
                DocsErrorPageLayoutBinding.bind(inflated)
            binding.errorImg.setImageResource(R.drawable.kim_note_pic_file_empty)
            binding.tvError.setText(WResourcesUtil.getString(R.string.has_not_file))
        }
        mEmptyView = errorLayoutViewStud.inflate()
    }

    // 分页加载
    private var mCanLoadMore = true

    companion object {
        /**
         * Duration in milliseconds of both the slide-up and slide-down of the popup panel.
         */
        private const val ANIMATION_TIME = 200L
        const val TAG = "DocsNoteDeleteFragment"

        /**
         * Does nothing if the activity is finishing or is not a multi-frame type; otherwise the
         * activity is cast to FrameAbility and a new instance is started with no arguments.
         */
        fun startFragment(activity: Activity) {
            if (activity.isFinishing) {
                return
            }
            // 判断是否在多窗口中
            if (MultiFrameHelper.isMultiFrameType(activity)) {
                (activity as FrameAbility).startFragment(
                    KIMNoteDeleteFragment::class.java,
                    LaunchMode.NEW, null
                )
            }
        }
    }
}
