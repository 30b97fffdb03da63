/*
 * Shows the user's notes as a paged, sortable list under a grid of summary tabs, with a long-press
 * popup offering stick, share and delete. onCreateView builds the binding, tabs, list and adapter.
 * onViewCreated then creates NoteViewModel, asks for the first page and observes its load status,
 * list and toast LiveData, so results reach refreshData and the adapter. Transparent messages from
 * KIMCore are parsed as note status changes and passed to the view model, which updates the list
 * through the same LiveData. Helpers also decide whether the user counts as an old note user, with
 * a SharedPreferences cache, and show and auto-dismiss a reminder bubble.
 */
package com.velberia.kim.sdk.note.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareCloudDocModel
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsErrorPageLayoutBinding
import com.velberia.kim.sdk.docs.databinding.KimFragmentNoteBinding
import com.velberia.kim.sdk.docs.databinding.KimNoteItemSummaryViewBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.velberia.kim.sdk.docs.ui.DoubleClickBean
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.onDebounceClickListener
import com.velberia.kim.sdk.note.model.WebSocketNoteStatusChangeNotificationResp
import com.velberia.kim.sdk.note.ui.binder.KIMNoteBindView
import com.velberia.kim.sdk.note.ui.binder.OnItemClickedCallback
import com.velberia.kim.sdk.note.ui.delete.KIMNoteDeleteActivity
import com.velberia.kim.sdk.note.ui.delete.KIMNoteDeleteFragment
import com.velberia.kim.sdk.note.ui.page.PageMultiTypeAdapter
import com.velberia.kim.sdk.note.ui.page.PageRecyclerView
import com.velberia.kim.sdk.note.ui.share.KIMNoteShareActivity
import com.velberia.kim.sdk.note.ui.share.KIMNoteShareFragment
import com.velberia.kim.sdk.note.util.SortMenuManager
import com.velberia.kim.sdk.note.viewmodel.NoteViewModel
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.BaseGridAdapter
import com.norvavio.woa.lib.wui.widget.GridLayoutView
import com.norvavio.woa.lib.wui.widget.bubble.BubbleFrameLayout
import com.norvavio.woa.lib.wui.widget.bubble.BubblePopupWindow
import com.norvavio.woa.lib.wui.widget.bubble.BubbleStyle
import com.norvavio.woa.lib.wui.widget.bubble.RelativePos
import com.norvavio.woa.lib.wui.widget.window.pop.BasePopupWindow
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * Open so that subclasses can replace initRoot with another layout; any override must still assign
 * mViewBinding, because every other method reads it.
 */
open class KIMNoteFragment : BaseFragment() {
    companion object {
        const val TAG = "KIMNoteFragment"

        /**
         * Argument key read into mSourceFrom; when it equals SOURCE_FROM_DOC_TAB, the share and
         * delete fragments are opened with "useIndexFullNoTabKey" set to true.
         */
        const val PARAM_SOURCE_FROM = "sourceFromKey"
        /**
         * SharedPreferences file that holds the per-user old-note-user cache and the per-user
         * reminded flag.
         */
        const val KIM_DOC_TAB = "kimDocTab"
        const val SOURCE_FROM_DOC_TAB = "docTab"

        /**
         * Milliseconds for both the slide-in and the slide-out of the long-press menu.
         */
        private const val ANIMATION_TIME = 200L

        /**
         * Permission string put into ShareCloudDocModel whenever a note is shared from the popup.
         */
        const val YUNDOC_PERMISSION_WRITE = "write"
    }

    /**
     * Assigned only in onViewCreated, so click and refresh handlers set up earlier in onCreateView
     * must not run before the view is created.
     */
    private lateinit var mViewModel: NoteViewModel
    private lateinit var mAdapter: PageMultiTypeAdapter

    /**
     * Assigned in initRoot, which onCreateView calls before anything else touches the binding.
     */
    protected lateinit var mViewBinding: KimFragmentNoteBinding

    /**
     * Inflated from the view stub on the first empty result, then only toggled between VISIBLE and
     * GONE.
     */
    private var mEmptyView: View? = null

    /**
     * Last long-press popup, kept so that changeToSmallSize can show it again after a size change.
     */
    private var mPopMenu: BasePopupWindow? = null

    private val mSourceFrom: String by argument(PARAM_SOURCE_FROM, "")

    /**
     * Sort key chosen in the sort menu; only "mtime" makes loadDocsList pass true to getDocsList,
     * and every other key passes false.
     */
    private var mSortType: String = "mtime"

    private var mSortMenu: SortMenuManager? = null

    /**
     * Set by load statuses 1 and 4, and reset to true on pull-to-refresh; refreshData passes it to
     * setNewData to decide whether the list keeps a load-more footer.
     */
    private var mCanLoadMore = true

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = initRoot(inflater, container)
        val glTabLayout = mViewBinding.glTabLayout
        initTabViews(glTabLayout)
        val swipePageRefresh = mViewBinding.swipePageRefresh
        val rvDocsList = mViewBinding.rvDocsList
        initList(swipePageRefresh, rvDocsList)
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); once the bar
        // collapses, the offset is negative and the gesture scrolls instead of refreshing.
        mViewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            mViewBinding.swipePageRefresh.isEnabled = verticalOffset >= 0
        })
        setViewClickedAction(mViewBinding)
        initUIConfig()
        return view
    }

    private fun initUIConfig() {
        UIConfigCompat.titleBarStatusBarStyle?.let { setStatusBarMode(it) }
    }

    protected open fun initRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.kim_fragment_note, container, false)
        mViewBinding = KimFragmentNoteBinding.bind(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, not to its view, so the ViewModel outlives a recreated view,
        // while the observers below use viewLifecycleOwner and are removed with the view.
        mViewModel = ViewModelProvider(this)[NoteViewModel::class.java]
        // The first request is a refresh; LiveData gives a new observer its latest value once the
        // owner is active, so a result posted before the observers are attached still reaches
        // them.
        loadDocsList(true)
        mViewModel.mLoadStatus.observe(viewLifecycleOwner) { status ->
            when(status) {
                // loading started
                0 -> {
                    mViewBinding.swipePageRefresh.isRefreshing = true
                }

                // loading ended; 5 additionally requires certification
                2, 3, 5 -> {
                    mViewBinding.swipePageRefresh.isRefreshing = false
                    if (status == 5) {
                        ContactUtil.gotoCertificationFragment(requireActivity())
                    }
                }

                // more pages available
                1 -> {
                    mCanLoadMore = true
                }

                // no more pages
                4 -> {
                    mCanLoadMore = false
                    mAdapter.hideLoadMoreView()
                }
            }
            WLog.log(TAG, "mLoadStatus:$status")
        }

        // Any list delivery stops the spinner, whatever status was sent before it.
        mViewModel.mDataListLiveData.observe(viewLifecycleOwner) {
            mViewBinding.swipePageRefresh.isRefreshing = false
            refreshData(it)
        }
        mViewModel.mToastLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                WToastUtil.show(it)
            }
        }

        // Registered against the view lifecycle owner; a message is used only if it is non-empty
        // and its JSON has data.note, and then the note and data.operation go to upDateNoteStatus.
        KIMCore.instance()
            .addOnReceiveTransparentMessageListener(
                viewLifecycleOwner,
                object : OnReceiveTransparentMessageListener {
                    override fun onReceived(type: String, message: ByteArray) {
                        if (message == null || message.isEmpty()) {
                            return
                        }
                        // Decoded with the platform default charset.
                        val rawMessage = String(message)
                        val canParser: Boolean = !TextUtils.isEmpty(rawMessage)
                        if (canParser) {
                            val notificationResp = WJsonUtil.fromJson<WebSocketNoteStatusChangeNotificationResp>(
                                rawMessage,
                                WebSocketNoteStatusChangeNotificationResp::class.java
                            )
                            notificationResp?.data?.note?.let { note ->
                                mViewModel.upDateNoteStatus(note, notificationResp.data?.operation)
                            }
                        }
                        // The full text is logged only in debuggable builds; other builds log just
                        // whether the text was non-empty.
                        if (WAppRuntime.isDebugable()) {
                            WLog.debugLog(TAG, "NoteWebSocket rawMessage:$rawMessage")
                        } else {
                            WLog.log(TAG, "NoteWebSocket rawMessage:$canParser")
                        }
                    }

                }
            )
    }

    /**
     * Hides the watermark when a controller exists and reports doc apply type 2; otherwise the
     * base class decides.
     */
    override fun isShowWatermark(): Boolean {
        val instance = WatermarkController.getInstance()
        return if (instance == null || instance.docWaterApplyType() != 2) {
            super.isShowWatermark()
        } else false
    }

    /**
     * The sort icon toggles the sort menu and the create button asks the view model to create a
     * note; both handlers call mViewModel, so they rely on onViewCreated having run.
     */
    private fun setViewClickedAction(viewBinding: KimFragmentNoteBinding) {
        KIMSdkDisplayUtils.adapterDrawable(viewBinding.ivPageItem, R.drawable.kim_note_ic_sort);
        viewBinding.ivPageItem.setOnClickListener {
            showSortPopupMenu()
        }

        viewBinding.ivCreateNote.onDebounceClickListener {
            mViewModel.createNote(requireActivity())
        }
    }

    /**
     * DoubleClickBean scrolls back to the top; a NewNotesBeans with notes replaces the list
     * contents, and an empty one is ignored so that it never shows the empty view.
     */
    override fun onMessageReceived(data: TransferMessage) {
        when (data) {
            is DoubleClickBean -> {
                scrollToTop()
            }
            is NewNotesBeans -> {
                if (data.list.isNotEmpty()) {
                    refreshData(data.list)
                }
            }

            else -> {}
        }
    }

    /**
     * Builds four tabs from the first four entries of kim_kop_note_page_tab, each paired with an
     * icon; the array must hold at least four strings or the indexing throws.
     */
    private fun initTabViews(gridLayoutView: GridLayoutView) {
        val tabNames = WAppRuntime.getApplication().resources.getStringArray(R.array.kim_kop_note_page_tab)
        val tabData = mutableListOf<Pair<String, Int>>()
        tabData.add(Pair(tabNames[0], R.drawable.kim_note_ic_tab_update))
        tabData.add(Pair(tabNames[1], R.drawable.kim_note_ic_tab_share))
        tabData.add(Pair(tabNames[2], R.drawable.kim_note_ic_tab_archive))
        tabData.add(Pair(tabNames[3], R.drawable.kim_note_ic_tab_more))
        gridLayoutView.setAdapter(object : BaseGridAdapter() {
            override fun getCount(): Int {
                return tabData.size
            }

            override fun getContentView(position: Int, parent: ViewGroup?): View {
                val binding = KimNoteItemSummaryViewBinding.bind(
                    LayoutInflater.from(parent?.context).inflate(R.layout.kim_note_item_summary_view,
                        parent, false))
                binding.tvTabTitle.text = tabData.get(position).first
                UiModeHelper.setImageResource(binding.ivTabIcon, tabData.get(position).second)
                return binding.root
            }

            // A click is dispatched by comparing the tab's label with the array entries: entry 1
            // opens the share screen, entry 3 opens the delete screen, and the other tabs only
            // show the unsupported toast.
            override fun onContentViewAttach(position: Int, rootView: View?) {
                rootView?.setOnClickListener {
                    // Ignores clicks once the fragment is detached, because the navigation below
                    // needs a host activity.
                    if (activity == null) {
                        return@setOnClickListener
                    }
                    if (tabData.get(position).first == tabNames[1]) {
                        // Inside a FrameAbility host the screen opens as a single-top fragment;
                        // otherwise it starts as its own activity.
                        if (isTabEmbed()) {
                            startFragment(KIMNoteShareFragment::class.java,
                                LaunchMode.SINGLE_TOP, Bundle().apply {
                                    putBoolean("useIndexFullNoTabKey", mSourceFrom == SOURCE_FROM_DOC_TAB)
                                })
                        } else {
                            startActivity(Intent(context, KIMNoteShareActivity::class.java))
                        }
                    } else if (tabData.get(position).first == tabNames[3]) {
                        if (isTabEmbed()) {
                            startFragment(KIMNoteDeleteFragment::class.java,
                                LaunchMode.SINGLE_TOP, Bundle().apply {
                                    putBoolean("useIndexFullNoTabKey", mSourceFrom == SOURCE_FROM_DOC_TAB)
                                })
                        } else {
                            startActivity(Intent(context, KIMNoteDeleteActivity::class.java))
                        }
                    } else {
                        WToastUtil.show(R.string.no_support_tips)
                    }
                    WLog.log(TAG, "OnClick note tab:$position")
                }
            }

        })
    }

    /**
     * True when the host activity supports in-frame fragment navigation, which decides between
     * startFragment and startActivity.
     */
    internal fun isTabEmbed() = activity is FrameAbility

    /**
     * Sets up pull-to-refresh, the paged adapter and load-more paging. It runs in onCreateView, so
     * mAdapter exists before any observer calls refreshData.
     */
    private fun initList(swipeRefresh: SwipeRefreshLayout, docsList: PageRecyclerView) {
        swipeRefresh.setColorSchemeResources(R.color.color_brand_koa)
        swipeRefresh.setOnRefreshListener {
            // Cleared before reloading so that a new first page may show the load-more footer
            // again.
            mCanLoadMore = true
            loadDocsList(true)
        }

        mAdapter = PageMultiTypeAdapter(
            onItemChangeCallBack = onItemChangeCallBack(),
            loadMoreResId = R.layout.docs_page_load_more_item_view
        ).apply {
            mOpenDetectMoves = false
        }
        // Only NotesBean items have a binder, so refreshData must pass only notes to the adapter.
        mAdapter.register(NotesDataBean.NotesBean::class.java, KIMNoteBindView(oItemClickListener, true))

        // Reaching the end asks for the next page with isRefresh false; the result comes back
        // through mDataListLiveData like a refresh does.
        docsList.onPageLoadListener = object : PageRecyclerView.OnPageLoadListener {
            override fun startLoadMore() {
                loadDocsList(false)
            }
        }
        docsList.setHasFixedSize(true)
        docsList.isFastLoadMode = false
        // With no item animator, replacing or appending data redraws without change animations.
        docsList.itemAnimator = null
        docsList.adapter = mAdapter
    }

    private fun loadDocsList(isRefresh: Boolean) {
        mViewModel.getDocsList(isRefresh, mSortType == "mtime")
    }

    /**
     * Replaces the adapter contents with the non-null items of newData. An empty list clears the
     * adapter without a load-more footer and shows the empty view.
     */
    private fun refreshData(newData: List<Any?>) {
        WLog.log(TAG, "refreshData newData.size:${newData.size}")
        // An empty result clears the adapter and shows the empty view.
        if (newData.isEmpty()) {
            mAdapter.setNewData(ArrayList<Any>(), false)
            setEmptyView()
            return
        }
        // The layout manager state is saved before the data swap and restored after it, so a
        // reload or an appended page keeps the current scroll position.
        val lastVisiblePosition = mViewBinding.rvDocsList.layoutManager?.onSaveInstanceState()
        mEmptyView?.visibility = View.GONE
        mAdapter.setNewData(ArrayList<Any>().apply {
            addAll(newData.filterNotNull())
        }, mCanLoadMore)
        mViewBinding.rvDocsList.layoutManager?.onRestoreInstanceState(lastVisiblePosition)
    }

    /**
     * Diff rules for the adapter. A note's identity includes ctime and mtime, so an edited note,
     * whose mtime changes, counts as a new item rather than a changed one. Content equality
     * compares name, setting and mtime. Pairs that are not both NotesBean are never equal, and a
     * null payload means a full rebind.
     */
    private fun onItemChangeCallBack(): PageMultiTypeAdapter.OnItemChangeCallBack {
        return object : PageMultiTypeAdapter.OnItemChangeCallBack {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                var itemsTheSame = false
                if (oldItem is NotesDataBean.NotesBean && newItem is NotesDataBean.NotesBean) {
                    return (oldItem.id == newItem.id) && (oldItem.ctime == newItem.ctime)
                            && (oldItem.mtime == newItem.mtime)
                }
                return itemsTheSame
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                var contentsTheSame = false
                if (oldItem is NotesDataBean.NotesBean && newItem is NotesDataBean.NotesBean) {
                    return (oldItem.name == newItem.name) && (oldItem.setting == newItem.setting)
                            && (oldItem.mtime == newItem.mtime)
                }
                return contentsTheSame
            }

            override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                return null
            }
        }
    }

    /**
     * A tap opens the note through the view model. A long press opens the popup only while the
     * fragment is attached, and passes the current user's id, so the header names that user.
     */
    private val oItemClickListener = object : OnItemClickedCallback {
        override fun onClicked(item: NotesDataBean.NotesBean) {
            mViewModel.openNote(requireActivity(), item,)
        }

        override fun onLongClicked(item: NotesDataBean.NotesBean, v: View) {
            if (activity != null) {
                showPop(KIMCore.instance().userId, item)
            }
        }
    }

    /**
     * Builds and shows the bottom popup for one note. The header holds its icon, its name and a
     * creator line, and the menu offers stick or unstick, share and delete. Every action dismisses
     * the popup after running.
     */
    private fun showPop(mid: String, item: NotesDataBean.NotesBean) {
        val popupBuilder = BasePopupWindow.Builder<BasePopupWindow.Builder<*>>(this.activity)
        popupBuilder.setContentView(R.layout.docs_popup_doc_bottom_menu)
        // The header text is set whenever user info arrives. The observer is tied to the view
        // lifecycle and replaces the one left by an earlier popup.
        val userInfoLiveData = KIMUserInfoManager.getInstance().getUserInfo(mid)
        // Observers left by an earlier popup are removed first, so only the popup now shown gets
        // its header updated.
        userInfoLiveData.removeObservers(viewLifecycleOwner)
        userInfoLiveData.observe(viewLifecycleOwner) { kimUserInfo ->
            popupBuilder.setText(
                R.id.tv_doc_menu_description,
                WResourcesUtil.getString(
                    R.string.docs_native_category_more_head_creator, kimUserInfo?.name
                ) + "|" + WResourcesUtil.getString(R.string.docs_native_link_can_write)
            )
        }
        val imageView = popupBuilder.findViewById(R.id.iv_doc_menu_icon) as ImageView
        // The suffix is appended so that ImageUtils picks the note icon from the file name.
        val fileName = item.name + ".woanote"
        ImageUtils.yunPicInto(fileName, imageView, 30)
        popupBuilder.setVisibility(R.id.iv_collaborator, View.VISIBLE)
        popupBuilder.setText(R.id.tv_doc_menu_title, item.name)
        popupBuilder.setView(R.id.ll_menu_bottom) { view: View? ->
            val viewGroup : LinearLayout = view as LinearLayout
            val pairs: MutableList<Pair<Int, Int>> = mutableListOf<Pair<Int, Int>>()
            // A setting of 0 offers Stick; any other value offers Unstick.
            pairs.add(Pair(R.drawable.docs_ic_message_stick,
                if (item.setting ==  0L) R.string.stick else R.string.unstick))
            pairs.add(Pair(R.drawable.docs_ic_message_forward, R.string.kim_ui_share))
            pairs.add(Pair(R.drawable.kim_note_ic_msg_local_delete, R.string.del))
            for (pair in pairs) {
                val inflate =  LayoutInflater.from(this@KIMNoteFragment.context).inflate(
                    R.layout.kim_note_item_pop_title, null)
                val textView: TextView = inflate.findViewById(R.id.tv_doc_title)
                val imageView: ImageView = inflate.findViewById(R.id.iv_doc_icon)
                textView.setText(pair.second)
                imageView.setImageResource(pair.first)
                inflate.onDebounceClickListener {
                    // Actions are told apart by the string resource of their label, so the labels
                    // must stay distinct.
                    if (pair.second == R.string.stick || pair.second == R.string.unstick) {
                        //置顶或取消点击
                        val isStick = R.string.stick == pair.second
                        DocsStat.trackingCloudFileClick(
                            if (isStick) AttrCloudFileNoteHomePageClickLocation.VALUE_TOP else AttrCloudFileNoteHomePageClickLocation.VALUE_TOP_OFF)
                        mViewModel.noteStick(item, isStick)
                    } else if (pair.second == R.string.kim_ui_share) {
                        //分享
                        if (!item.noteid.isNullOrEmpty()) {
                            DocsStat.trackingCloudFileClick(
                                AttrCloudFileNoteHomePageClickLocation.VALUE_SHARE)
                            val shareUrl = WpsUrlUtil.replacePlaceholder("\$entry(woa-app)\$/note/share/") + item.noteid
                            val param = KIMISdkContactsService.OpenContactSelectParam()
                            param.shareModel = ShareCloudDocModel(item.fileId, item.name, shareUrl, YUNDOC_PERMISSION_WRITE)
                            val linkUpService =
                                KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                            if (linkUpService != null) {
                                linkUpService.share(requireActivity(), param, false, null)
                            }
                        }
                    } else {
                        //删除
                        DocsStat.trackingCloudFileClick(
                            AttrCloudFileNoteHomePageClickLocation.VALUE_DELETE)
                        // Delete passes the note to notePutRecycle on the view model.
                        mViewModel.notePutRecycle(item)
                    }
                    popupBuilder.dismiss()
                }
                viewGroup.addView(inflate)
                // The menu stays hidden until the post block further down has placed it below the
                // screen.
                viewGroup.visibility = View.INVISIBLE
            }
        }
        popupBuilder.create() // 这里就已经创建好PopupWindow了
        // Anchored to the fragment's root view; changeToSmallSize re-anchors it the same way.
        popupBuilder.showAsDropDown(mViewBinding.root)
        // A tap on the outer area slides the menu down by its own height over ANIMATION_TIME and
        // dismisses the popup only when the animation ends.
        popupBuilder.setOnClickListener(R.id.fl_root_menu) { view: View ->
            val viewById = view.findViewById<View>(R.id.ll_menu_bottom)
            viewById.animate().setDuration(ANIMATION_TIME).translationY(viewById.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        popupBuilder.dismiss()
                    }
                })
                .start()
        }
        // post runs after layout, so the height is known. For a 600 px menu the view starts at
        // translationY 600, becomes visible and slides to 0 over 200 ms.
        popupBuilder.setView(R.id.ll_menu_bottom) { view: View ->
            view.post {
                view.translationY = view.height.toFloat()
                view.visibility = View.VISIBLE
                view.animate().setDuration(ANIMATION_TIME).translationY(0f).start()
            }
        }
        // Stored so that a later size change can dismiss and show it again.
        this.mPopMenu = popupBuilder.popupWindow
    }

    /**
     * When the popup is showing, it is dismissed and shown again so it is laid out against the
     * resized root; otherwise nothing happens.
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
     * The sort menu is built once on flSortMenu and then toggled; choosing the current sort type
     * does nothing, and a different one stores it and reloads from the first page.
     */
    private fun showSortPopupMenu() {
        activity ?: return
        if (mSortMenu == null) {
            mSortMenu = SortMenuManager(mViewBinding.flSortMenu).also {
                it.setOnSelectSortListener(object : SortMenuManager.OnSelectSortListener {
                    override fun onSelected(select: String) {
                        if (mSortType != select) {
                            mSortType = select
                            loadDocsList(true)
                        }
                    }
                })
            }
        }
        mSortMenu?.apply {
            if (isShowing()) {
                dismissAnimator()
            } else {
                setSortType(mSortType)
                show()
            }
        }
    }

    /**
     * The first call inflates the stub and fills in the image and text through the inflate
     * listener, which runs during inflate(). A ViewStub inflates only once, so later calls reuse
     * mEmptyView.
     */
    private fun setEmptyView() {
        if (mEmptyView != null) {
            mEmptyView?.visibility = View.VISIBLE
            return
        }
        val viewStubEmpty =
            mViewBinding.root.findViewById<ViewStub>(R.id.view_stub_empty)
        viewStubEmpty.setOnInflateListener { _, inflated ->
            val docsErrorPageLayoutBinding =
                DocsErrorPageLayoutBinding.bind(inflated)
            docsErrorPageLayoutBinding.errorImg.setImageResource(
                R.drawable.kim_note_pic_file_empty
            )
            docsErrorPageLayoutBinding.tvError.text =
                WResourcesUtil.getString(R.string.has_not_file)
        }
        mEmptyView = viewStubEmpty.inflate()
    }

    /**
     * Expanding the app bar also brings the offset back to 0, which turns pull-to-refresh on
     * again.
     */
    private fun scrollToTop() {
        mViewBinding.rvDocsList.scrollToPosition(0)
        mViewBinding.appbarLayout.setExpanded(true)
    }

    override fun watermarkGroup() = "group_doc"

    /**
     * Message that carries a note list to onMessageReceived, where a non-empty list replaces the
     * adapter contents.
     */
    class NewNotesBeans(val list: List<NotesDataBean.NotesBean>) : TransferMessage()

    /**
     * True when at least one note has a ctime or an mtime inside the inclusive range below; an
     * empty list gives false.
     */
    private fun oldNoteUserCheck(dataList: List<NotesDataBean.NotesBean>): Boolean {
        // a note created or modified inside this time span marks an old note user
        fun isOldNoteCreateTime(dataList: List<NotesDataBean.NotesBean>): Boolean {
            dataList.filter {
                (it.ctime in 1714492800..1723996800) ||
                        (it.mtime in 1714492800..1723996800)
            }.let {
                return it.isNotEmpty()
            }
        }
        return isOldNoteCreateTime(dataList)
    }

    /**
     * The result is cached per user under loginUserId + "isNoteUser"; a null id turns into the
     * text "null" in that key. On a cache hit the value is set at once. Otherwise five notes are
     * requested by "ctime", only the first emission of mNoteListLiveData is used, and the result
     * is written with commit, which blocks until it is stored.
     */
    fun isOldNoteUser(mViewModel: NoteViewModel, owner: LifecycleOwner, loginUserId: String?): LiveData<Boolean> {
        val isNoteOldUser = MutableLiveData<Boolean>()
        //Cache
        if (WSharedPreferences.get(KIM_DOC_TAB).contains(loginUserId + "isNoteUser")) {
            isNoteOldUser.value = WSharedPreferences.get(KIM_DOC_TAB)
                .getBoolean(loginUserId + "isNoteUser", true)
            WLog.debugLog(KIM_DOC_TAB, "Cache isNoteOldUser = ${isNoteOldUser.value}")
        } else {
            var mNeedObserved = true
            mViewModel.getNoteList("ctime", 5)
            mViewModel.mNoteListLiveData.observe(owner) { dataList ->
                if (mNeedObserved) {
                    mNeedObserved = false
                    isNoteOldUser.value = oldNoteUserCheck(dataList)
                    WSharedPreferences.get(KIM_DOC_TAB).edit().putBoolean(
                        loginUserId + "isNoteUser", isNoteOldUser.value!!
                    ).commit()
                    WLog.debugLog(KIM_DOC_TAB, "Request isNoteOldUser = ${isNoteOldUser.value}")
                }
            }
        }
        return isNoteOldUser
    }

    /**
     * owner is cast to Context, so callers must pass something that is both, such as an activity,
     * or the cast throws. The result is full height minus usable height; for example, a real
     * height of 2400 px and a usable height of 2270 px give 130.
     */
    private fun getNavigationBarHeight(lifecycleOwner: LifecycleOwner): Int {
        val context = lifecycleOwner as Context
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val displayMetrics = context.resources.displayMetrics
            val bounds = windowManager.currentWindowMetrics.bounds
            bounds.height() - displayMetrics.heightPixels
        } else {
            val display = windowManager.defaultDisplay
            val size = DisplayMetrics()
            display.getRealMetrics(size)
            val realHeight = size.heightPixels
            display.getMetrics(size)
            val usableHeight = size.heightPixels
            realHeight - usableHeight
        }
    }

    /**
     * Shows the reminder bubble next to anchor. In large mode it is 273.getDp() wide, the arrow
     * points at the target's center and both offsets are 0. In small mode it is 237.getDp() wide,
     * the arrow sits at the bubble's end, and the bottom space is the navigation bar height.
     */
    fun showRemindPopup(
        owner: LifecycleOwner,
        smallSize: Boolean,
        anchor: View,
        remindPopup: BubblePopupWindow,
    ) {
        val bubblePopup: BubbleFrameLayout = remindPopup.contentView.findViewById(R.id.popup_bubble)
        val params = remindPopup.contentView.findViewById<LinearLayout>(R.id.bubble_content).layoutParams
        val mOffsetX = WDisplayUtil.dip2px(20f)
        var margin = 0
        var relativePosition: RelativePos? = null
        var bottomSpace = 0
        if (smallSize) {
            params.width = 237.getDp()
            bubblePopup.setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.SelfEnd)
            relativePosition = RelativePos(4, 1)

            // Worked case: width 711, anchor width 120, anchor.right 500 and mOffsetX 60 give 711
            // + 60 - 60 - 500 = 211. Then arrowPosDelta = 271 and margin = 60 - 60 - 211 = -211.
            // With anchor.right 1000 the first result is negative, so it is clamped to 0 and
            // arrowPosDelta is 60.
            margin = params.width + anchor.width / 2 - mOffsetX - anchor.right
            margin = if (margin > 0) margin else 0
            val arrowPosDelta = mOffsetX + margin
            margin = anchor.width / 2 - mOffsetX - margin
            bottomSpace = getNavigationBarHeight(owner)
            remindPopup.setArrowPosDelta(arrowPosDelta)
        } else {
            params.width = 273.getDp()
            bubblePopup.setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.TargetCenter)
            relativePosition = RelativePos(2, 0)
        }
        remindPopup.showArrowTo(
            anchor,
            relativePosition,
            margin,
            bottomSpace
        )
    }

    /**
     * Dismisses a reminder bubble after a delay on the main looper. The per-user "hasReminded"
     * flag and the statistics event are recorded only when the delay runs out, not when stopTimer
     * cancels it.
     */
    class NoteRemindTimer {
        private var mDelayMillis: Long = 0L

        private val mHandler = Handler(Looper.getMainLooper())
        private var remindPopup: BubblePopupWindow? = null
        /**
         * The flag key is the login user id followed by "hasReminded"; apply writes it
         * asynchronously.
         */
        private val mDismissRunnable: Runnable = Runnable {
            WSharedPreferences.get(KIM_DOC_TAB)
                .edit()
                .putBoolean("${LoginDataProvider.getUserId()}hasReminded", true)
                .apply()
            DocsStat.traceCloudFileNoteOfflineTips()
            remindPopup?.dismiss()
        }

        /**
         * A new call cancels any pending dismissal first, so only the latest bubble and delay
         * count; a delay of 0 or less leaves nothing scheduled.
         */
        fun startTimer(delayMillis: Long, remindPopup: BubblePopupWindow) {
            this.remindPopup = remindPopup
            mHandler.removeCallbacks(mDismissRunnable)
            mDelayMillis = delayMillis
            if (delayMillis > 0) {
                mHandler.postDelayed(mDismissRunnable, delayMillis)
            }
        }

        /**
         * Cancels the pending dismissal and drops the bubble reference without dismissing the
         * bubble or setting the flag.
         */
        fun stopTimer() {
            mHandler.removeCallbacks(mDismissRunnable)
            remindPopup = null
        }
    }
}
