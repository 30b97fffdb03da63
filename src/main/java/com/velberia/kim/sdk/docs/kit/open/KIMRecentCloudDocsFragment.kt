/*
 * Lets the user pick a cloud document to share into a chat, then reports the chosen document's
 * link and closes. When the search box is blank it shows the recent (roaming) list, and otherwise
 * it shows search results. Both come from DocRecentCloudFileViewModel through LiveData that this
 * fragment observes. A row tap, or an id returned from the web-based library selector, goes
 * through onItemSelected. That method asks WoaWebService for share info, broadcasts a
 * SelectResultEvent carrying the link, and finishes the fragment. The arguments must come from
 * defaultArguments, and the adapter must exist before the observers are registered.
 */
package com.velberia.kim.sdk.docs.kit.open

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.model.KDocsSelectFileResult
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.databinding.DocsFragmentRecentCloudListBinding
import com.velberia.kim.sdk.docs.kit.model.DocsChatShareInfo
import com.velberia.kim.sdk.docs.model.DocRoamingResp
import com.velberia.kim.sdk.docs.ui.binder.picker.DocsPickFromLibBinderView
import com.velberia.kim.sdk.docs.ui.binder.picker.DocsRoamingBinderView
import com.velberia.kim.sdk.docs.ui.binder.picker.DocsSearchBinderView
import com.velberia.kim.sdk.docs.ui.binder.picker.DocsSkeletonBinderView
import com.velberia.kim.sdk.docs.ui.binder.picker.OnItemClickListener
import com.velberia.kim.sdk.docs.ui.binder.picker.SkeletonItem
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.textChangeFlow
import com.velberia.kim.sdk.docs.viewmodel.DocRecentCloudFileViewModel
import com.velberia.kim.sdk.docs.viewmodel.PaginationScrollListener
import com.velberia.kim.sdk.docs.widget.decoration.LinearDividerDecoration
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 *  在聊天文件和金山文档中选择金山文档分享
 */
class KIMRecentCloudDocsFragment : BaseFragment() {

    // fragment启动参数，务必由[defaultArguments]创建对象
    private val chatId by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getLong(EXTRA_CHAT_ID, -1) }
    /**
     * Lazy without locking, so it is meant to be read from the main thread only. requireArguments
     * throws if the fragment was created without a bundle, and the key must match the one written
     * in defaultArguments.
     */
    private val assumerId by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString("assumerId", "") }

    /**
     * Assigned in initRecyclerView; the observers in initObserver and dispatchNewList read it, so
     * initRecyclerView must run first.
     */
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Shows the loading status (the skeleton) when it fires; delaySkeleton schedules it and
     * removeSkeleton cancels it.
     */
    private val skeletonRunnable = Runnable {
        binding.statusLayout.showLoadingNow()
    }
    /**
     * Bound to the main looper so the skeleton runnable touches views on the UI thread.
     */
    private val handler = WHandler(Looper.getMainLooper())

    private lateinit var viewModel: DocRecentCloudFileViewModel
    private lateinit var binding: DocsFragmentRecentCloudListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocsFragmentRecentCloudListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DocRecentCloudFileViewModel::class.java)
        // Only title-bar position 0 is handled, and it closes the fragment; taps at any other
        // position are ignored.
        binding.titleBar.setClickListener { position: Int, _: View? ->
            when (position) {
                0 -> {
                    finishFragment()
                }
            }
        }
        // Order matters: initRecyclerView creates the adapter that initObserver's callbacks use,
        // and the first fetch runs only after the observers are registered.
        initSearch()
        initRecyclerView()
        initStatus()
        initObserver()

        viewModel.fetchRoamingDoc()
    }

    private fun initSearch() {
        // 搜索框内容
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Shows the clear button only while the box has at least one character, including
                // spaces.
                binding.ivClearText.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Caps input at 30 characters via InputLengthFilter, with docs_input_length_limit passed
        // as its message.
        binding.etSearch.filters = arrayOf<InputFilter>(
            InputLengthFilter(
                30,
                getString(R.string.docs_input_length_limit)
            )
        )
        // 搜索框清除按钮
        binding.ivClearText.setOnClickListener { binding.etSearch.setText("") }
        // 键盘搜索
        binding.etSearch.setOnKeyListener { _, keyCode, event ->
            when {
                // Enter only hides the keyboard and consumes the key-down; the search itself is
                // driven by the text flow below, so Enter starts no extra request.
                KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN -> {
                    WKeyboardUtil.hideSoftInput(binding.etSearch)
                    true
                }
                else -> false
            }
        }
        // 关键字搜索逻辑
        var firstInit = true
        // The first emission passes with 0 ms debounce and later ones wait 250 ms, so typing "abc"
        // quickly leads to a single search for "abc" 250 ms after the last keystroke. The flow is
        // collected in the fragment's lifecycleScope.
        binding.etSearch.textChangeFlow()
            .debounce {
                if (firstInit) {
                    firstInit = false
                    0L
                } else {
                    250L
                }
            }
            .map { it.toString().trim() }
            .onEach {
                // Text is trimmed first, so input of only spaces also falls back to the recent
                // list.
                if (TextUtils.isEmpty(it)) {
                    // 关键字为空显示最近列表
                    viewModel.fetchRoamingDoc()
                } else {
                    // 搜索文档
                    viewModel.search(it)
                }
            }.launchIn(lifecycleScope)
        // 默认focuse到搜索栏
        binding.etSearch.post {
            // The post defers focus until the view is laid out, and isAdded skips it if the
            // fragment was removed before the post ran.
            if (isAdded) {
                binding.etSearch.requestFocus()
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvDocs.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(this@KIMRecentCloudDocsFragment.context)
            // Animations are disabled so that diff updates from dispatchNewList apply instantly.
            setHasFixedSize(true)
            itemAnimator = null
            addOnScrollListener(PaginationScrollListener(viewModel, 5))
            // Dividers are inset 70 dp from the start edge; the skeleton list uses the same inset
            // so the two lists line up.
            addItemDecoration(LinearDividerDecoration().apply {
                dividerStartSpace = getDp(70)
            })
        }


        // The adapter picks a binder by item class: DocRoamingResp for recent rows,
        // SearchMsgCloudFile for search hits, and String for the entry that opens the library
        // selector.
        adapter = MultiTypeAdapter().apply {
            register(DocRoamingResp::class.java, DocsRoamingBinderView(object : OnItemClickListener<DocRoamingResp> {
                override fun onItemClicked(item: DocRoamingResp) {
                    // A recent row whose fileId is null is passed on as -1.
                    onItemSelected(item.fileId ?: -1L)
                }
            }))
            register(SearchMsgCloudFile::class.java, DocsSearchBinderView(object : OnItemClickListener<SearchMsgCloudFile> {
                override fun onItemClicked(item: SearchMsgCloudFile) {
                    onItemSelected(item.id)
                }
            }))
            // Any String item renders as the library entry; its text is ignored on click.
            register(String::class.java, DocsPickFromLibBinderView(object : OnItemClickListener<String> {
                override fun onItemClicked(item: String) {
                    toYunDocSelector()
                }
            }))
        }
        binding.rvDocs.adapter = adapter
        // 触摸列表时隐藏键盘
        binding.rvDocs.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Hides the keyboard on the first touch of the list but still returns the default
                // result, so scrolling and row clicks behave normally.
                if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_POINTER_DOWN) {
                    WKeyboardUtil.hideSoftInput(binding.etSearch)
                }
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }


    private fun toYunDocSelector() {
        // Opens KDocsConfig.fileSelectorUrl in the browser with the watermark following the chat's
        // watermark state; the picked id comes back in onActivityResult under
        // REQUEST_PICK_FROM_LIB.
        KimBrowser.from(requireContext())
            .setWaterMarkEnable(WatermarkController.getInstance()!!.chatIsOpen())
            .setTitleBarVisible(false)
            .start(KDocsConfig.fileSelectorUrl, this, REQUEST_PICK_FROM_LIB)
    }

    private fun initStatus() {
        binding.statusLayout.apply {
            enableLayoutTransition(false)
            emptyStatusConfig.apply {
                layoutResId = R.layout.docs_layout_search_empty
            }
            errorStatusConfig.apply {
                layoutResId = R.layout.docs_layout_search_error
            }
            loadingStatusConfig.apply {
                layoutResId = R.layout.docs_layout_search_loading
            }
            // Runs whenever a status view is inflated. Per the existing comment, status 1's view
            // holds the rv_skeleton list to fill, and status 2's view has a tv_button wired to the
            // library selector.
            setOnStatusViewInflateListener { viewStatus, view ->
                when (viewStatus) {
                    1 -> {
                        // 初始化加载骨架屏
                        view.findViewById<RecyclerView>(R.id.rv_skeleton)?.also {
                            initSkeleton(it)
                        }
                    }
                    2 -> {
                        view.findViewById<View>(R.id.tv_button)?.setOnClickListener {
                            // 状态页按钮跳转到云文档选择
                            toYunDocSelector()
                        }
                    }
                }
            }
            // Retry repeats whichever request matches the current box text, trimmed the same way
            // as the text flow.
            setOnRetryListener {
                // 刷新重试，根据当前输入框内容刷新
                val query = binding.etSearch.text.toString().trim()
                if (query.isEmpty()) {
                    viewModel.fetchRoamingDoc()
                } else {
                    viewModel.search(query)
                }
            }
        }
    }

    /**
     * Fills the skeleton list with 10 placeholder rows; suppressLayout(true) then freezes it so
     * the placeholders cannot scroll or re-layout.
     */
    private fun initSkeleton(rv: RecyclerView) {
        rv.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(this@KIMRecentCloudDocsFragment.context)
            setHasFixedSize(true)
            itemAnimator = null
            addItemDecoration(LinearDividerDecoration().apply {
                dividerStartSpace = getDp(70)
            })
            adapter = MultiTypeAdapter().apply {
                register(
                    SkeletonItem::class.java,
                    DocsSkeletonBinderView(R.layout.docs_item_recent_cloud_skeleton)
                )
                items = mutableListOf<Any>().apply {
                    repeat(10) {
                        add(SkeletonItem())
                    }
                }
            }
            suppressLayout(true)
        }
    }

    private fun initObserver() {
        // Both full-list sources replace the whole list through the same diff path.
        viewModel.roamingDocListLiveData.observe(viewLifecycleOwner) {
            dispatchNewList(it)
        }
        viewModel.searchDocLiveData.observe(viewLifecycleOwner) {
            dispatchNewList(it)
        }
        viewModel.searchMoreLiveData.observe(viewLifecycleOwner) {
            // Appends a page in place. For example, 12 existing rows plus a page of 20 notifies an
            // insert of 20 starting at position 12. The adapter's items must be a MutableList for
            // the cast to work.
            val oldLen = adapter.itemCount
            (adapter.items as MutableList<Any>).addAll(it)
            adapter.notifyItemRangeInserted(oldLen, it.size)
        }
        viewModel.uiStatusLiveData.observe(viewLifecycleOwner) {
            // The first element of the pair selects the view: 0 shows content, 1 schedules the
            // skeleton, 2 shows empty and 3 shows error. Every status except 1 cancels a pending
            // skeleton.
            when (it.first) {
                0 -> {
                    removeSkeleton()
                    binding.statusLayout.showContent()
                }
                // A response within 700 ms never shows the skeleton. For example, status 1
                // followed by status 0 at 400 ms cancels the runnable before it fires.
                1 -> {
                    // 延时加载骨架屏
                    delaySkeleton()
                }
                2 -> {
                    removeSkeleton()
                    binding.statusLayout.showEmpty()
                }
                3 -> {
                    removeSkeleton()
                    binding.statusLayout.showError()
                }
            }
        }
    }

    /**
     * A null list is ignored and null entries are dropped. The diff runs inside the post against
     * whatever items the adapter holds when the post executes, with move detection off.
     */
    private fun dispatchNewList(it: List<Any?>?) {
        it ?: return
        val newList = it.filterNotNull()
        binding.rvDocs.post {
            val diffResult =
                DiffUtil.calculateDiff(DiffCallback(adapter.items as List<Any>, newList), false)
            adapter.items = newList
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

    private fun delaySkeleton() {
        // Removing first restarts the 700 ms timer, so repeated loading statuses never queue more
        // than one runnable.
        handler.removeCallbacks(skeletonRunnable)
        handler.postDelayed(skeletonRunnable, 700L)
    }

    private fun removeSkeleton() {
        handler.removeCallbacks(skeletonRunnable)
    }

    /**
     * chatId is passed twice around the selected id.
     */
    private fun onItemSelected(fieldId: Long) {
        WWebServiceManager.getService(WoaWebService::class.java)
            .getDocsInfoInChat(assumerId, chatId, fieldId, chatId)
            .subscribe(object : WResult.Callback<DocsChatShareInfo?> {

                override fun onSuccess(result: DocsChatShareInfo?) {
                    // A null success result returns without finishing, so the picker stays open.
                    // Any non-null result finishes it whether or not a link was found.
                    result ?: return
                    val kDocsShareInfo = result.kDocsShareInfo
                    val linkUrl = kDocsShareInfo?.linkUrl
                    if (null != linkUrl) {
                        // The result event is sent before finishFragment on this path.
                        KIMTalkHelper.sendEvent2AllPage(SelectResultEvent(KDocsSelectFileResult(linkUrl)))
                    } else {
                        WLog.logError("get permission failed")
                    }
                    finishFragment()
                }

                override fun onFailure(error: WCommonError) {
                    WLog.logError("get permission failed")
                    // "notAllowType" gets a dedicated message and any other failure shows the
                    // error's localString. A permissionDenied error shows a second toast as well,
                    // and every failure closes the picker.
                    if (error.result == "notAllowType") {
                        WToastUtil.show(R.string.doc_mention_not_support_file_shortcut)
                    } else {
                        WToastUtil.show(error.localString)
                    }
                    if (error.isError("permissionDenied")) {
                        WToastUtil.show(R.string.result_permissionDenied)
                    }
                    finishFragment()
                    WLog.logError("get permission failed")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data is handled; a missing "select_id_key" yields -1 and is
        // ignored.
        if (requestCode == REQUEST_PICK_FROM_LIB && resultCode == Activity.RESULT_OK && data != null) {
            // 从库里面选择文件
            val selectIdS = data.getLongExtra("select_id_key", -1)
            if (selectIdS != -1L) {
                onItemSelected(selectIdS)
            }
        }
    }

    /**
     * Places this page in the right-hand container on tab 0.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun finishFragment(animated: Boolean, result: TransferMessage?) {
        // This override broadcasts SelectEndResult after the base finish, once a
        // SelectResultEvent, if any, has already been sent.
        super.finishFragment(animated, result)
        KIMTalkHelper.sendEvent2AllPage(SelectEndResult())
    }

    /**
     * Names the watermark group this page belongs to.
     */
    override fun watermarkGroup() = "group_chat"

    /**
     * Identifies rows by file id within the same type and compares contents with equals.
     */
    class DiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return if (oldItem is DocRoamingResp && newItem is DocRoamingResp) {
                oldItem.fileId == newItem.fileId
            } else if (oldItem is SearchMsgCloudFile && newItem is SearchMsgCloudFile) {
                oldItem.id == newItem.id
            } else {
                // Rows of different types, and the String library entry, never match, so that
                // entry is removed and reinserted on every list replacement.
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }
    }

    companion object {

        /**
         * The request code is shared by toYunDocSelector and onActivityResult.
         */
        const val REQUEST_PICK_FROM_LIB = 0x100
        private const val EXTRA_CHAT_ID = "extra_chat_id"

        /**
         * Writes the two keys that the lazy chatId and assumerId properties read back.
         */
        @JvmStatic
        fun defaultArguments(assumerId: String, chatId: Long): Bundle {
            return bundleOf(
                EXTRA_CHAT_ID to chatId,
                "assumerId" to assumerId
            )
        }
    }
}
