/*
 * Runs a search screen made of a title bar with a text input, a horizontal row of tab tags and a
 * ViewPager2 of result pages. Typed text is debounced through a handler, which passes the trimmed
 * keyword to startSearch after 300 ms; startSearch forwards it to the shared view model. Each
 * tabState emission is diffed into the page adapter and copied into the tag adapter. Page
 * selection then drives the tag highlight, the current tab and the input hint. Registered
 * KIMExpPageSearch extensions customise the title bar, the input and the tab setting area, and
 * onDestroyView removes the listeners and any pending search.
 */
package com.velberia.kim.sdk.search.ui.fragment.main

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.api.search.ex.KIMExpPageSearch
import com.velberia.kim.api.search.ex.KIMSearchCustomTab
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.databinding.SearchMainEntryFragmentBinding
import com.velberia.kim.sdk.search.model.KSearchTabInfo
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.KSearchTabTagAdapter
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.KTabTagModel
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KMainSearchMergeFragment
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KMainSearchTypeFragment
import com.velberia.kim.sdk.search.ui.fragment.main.sub.bindCustomPage
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KSearchShareViewModel
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.ClearableEditText
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import java.lang.ref.WeakReference
import kotlin.math.max

open class KIMSearchFragment : BaseFragment() {

    companion object {
        /**
         * Message code for a pending debounced search. afterTextChanged removes any queued one
         * before posting a new one, and KSearchHandler acts only on this code.
         */
        private const val WHAT_START_SEARCH = 768

        /**
         * 延迟0.3s 搜索, 防抖
         */
        private const val SEARCH_DELAY_MS = 300L
    }

    /**
     * Set in onCreateView. scrollToTab and search check isInitialized because a caller may reach
     * them before the view exists.
     */
    private lateinit var binding: SearchMainEntryFragmentBinding

    // 是否开始搜索
    private var mIsStartSearch = false

    /**
     * The page adapter receives this same instance and binds custom pages to it.
     */
    private val shareViewModel by viewModels<KSearchShareViewModel>()
    /**
     * Only its tabState is used here; it supplies the tab list for the pager and the tag row.
     */
    private val viewModel by viewModels<KMainSearchViewModel>()

    /**
     * Lazy, so it is created on the first text change or on onDestroyView.
     */
    private val handler by lazy { KSearchHandler(WeakReference(this)) }
    /**
     * Empty when the argument is absent. A non-empty value forces the seats hint in updateEditHint
     * and is passed to every page the adapter creates.
     */
    private var mAssumerId: String = ""
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_LEFT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }
    override fun watermarkGroup(): String {
        return "group_search"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAssumerId = arguments?.getString("assumerId").orEmpty()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // subscribeUI runs after both adapters are set. Its observer returns early, or skips the
        // tag list, when the adapters are missing.
        binding = SearchMainEntryFragmentBinding.inflate(inflater, container, false)
        initTitleBar()
        initSearchBar()
        initTags(binding.root.context)
        initViewPager2()
        initCustomize()
        subscribeUI()
        return binding.root
    }

    /**
     * Called by KSearchHandler after the debounce. A blank keyword still clears the tab stats and
     * reaches the view model, but it is not reported as a search. It also leaves mIsStartSearch
     * false, which suppresses tab-show stats in updateTabSelected.
     */
    internal fun startSearch(keyword: String) {
        if (keyword.isNotBlank()) {
            SearchStatUtil.dwMainOperationSearch(shareViewModel.currentTab)
        }
        SearchStatUtil.clearMainTabData()
        shareViewModel.startSearch(keyword)
        mIsStartSearch = !(keyword.isBlank())
    }

    private fun initTitleBar() {
        PageGlobalUtil.configTitlebar(this, binding.appbar as CommonTitleBar)
    }

    private fun initSearchBar() = binding.appbar.run {
        setTitleLayerVisibility(View.GONE)
        setBackIconVisibility(View.VISIBLE)
        setInputVisibility(View.VISIBLE)
        setInputMarginLeft(0)

        // Only position 0 is handled: it hides the keyboard and closes the page. Other click
        // positions are ignored.
        setClickListener { where, _ ->
            when (where) {
                0 -> { // 返回键
                    WKeyboardUtil.hideSoftInput(inputView)
                    finishPage()
                }
            }
        }

        inputView.setPadding(WDisplayUtil.dip2px(8f), 0, WDisplayUtil.dip2px(6f), 0)
        inputView.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Enter on key down only hides the keyboard and consumes the event. Searching is already
        // driven by text changes through the text watcher.
        inputView.setOnKeyListener { v, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                WKeyboardUtil.hideSoftInput(v)
                return@setOnKeyListener true
            }
            false
        }
        inputView.addTextChangedListener(textWatcher)

        // Each attach focuses the input and opens the keyboard 300 ms later. Each detach hides the
        // keyboard.
        inputView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.requestFocus()
                v.postDelayed({
                    WKeyboardUtil.showSoftInput(v)
                }, 300L)
            }

            override fun onViewDetachedFromWindow(v: View) {
                WKeyboardUtil.hideSoftInput(v)
            }
        })
    }

    /**
     * A tag click only moves the pager. The tag highlight follows later from pageChangeCallback,
     * not from the click.
     */
    private fun initTags(context: Context) = binding.tabList.run {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setLayoutManager(layoutManager)

        val adapter = KSearchTabTagAdapter()
        adapter.onItemClickedListener = object : KSearchTabTagAdapter.OnItemClickedListener {
            override fun onItemClicked(position: Int, model: KTabTagModel) {
                switchTo(adapter, position)
            }
        }

        setAdapter(adapter)
    }

    /**
     * Clicking the tag that is already selected does nothing. Whether the pager animates comes
     * from the search config.
     */
    private fun switchTo(adapter: KSearchTabTagAdapter, position: Int) {
        if (position == adapter.getSelectedPosition())
            return
        val enableTabSwitchAnimation = KIM.getSearchModule().searchConfig.enableTabSwitchAnimation
        binding.viewPager2.setCurrentItem(position, enableTabSwitchAnimation)
    }

    private fun initViewPager2() {
        binding.viewPager2.apply {
            registerOnPageChangeCallback(pageChangeCallback)
            // A transformer that does nothing still makes ViewPager2 drop its RecyclerView item
            // animator, so updates from submitItem apply without animation.
            setPageTransformer(KEmptyPageTransformer())
        }
        binding.viewPager2.adapter =
            KMainSearchFragmentPageAdapter(this, shareViewModel, mAssumerId)
    }

    /**
     * Property initialisers run during construction, so this callback, like textWatcher, already
     * exists when onCreateView registers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTabSelected(position)
            updateEditHint(position)
        }

    }

    /**
     * The work is posted to the tag list. The tab type is read from the page adapter; a position
     * with no item gives an empty type to changeCurrentTab.
     */
    private fun updateTabSelected(position: Int) {
        val adapter = binding.tabList.adapter as? KSearchTabTagAdapter ?: return

        binding.tabList.post {
            adapter.updateSelectedPosition(position)
            binding.tabList.scrollToPosition(position)
            val pageAdapter = binding.viewPager2.adapter
            if (pageAdapter is KMainSearchFragmentPageAdapter) {
                val item = pageAdapter.getItem(position)
                val type = item?.type
                shareViewModel.changeCurrentTab(type.orEmpty())
                if (mIsStartSearch) {
                    SearchStatUtil.dwMainTabShow(type.orEmpty())
                }
            }
        }
    }

    /**
     * Hint priority is: the seats string whenever mAssumerId is non-empty, then the tab's
     * attributedHint, then the config default, which may be null. For example, an empty mAssumerId
     * and an empty attributedHint fall through to getDefaultHint. The hint is assigned only when
     * it differs from the current one.
     */
    private fun updateEditHint(position: Int) {
        val adapter = binding.viewPager2.adapter
            ?.let { it as? KMainSearchFragmentPageAdapter } ?: return
        val item = adapter.getItem(position) ?: return
        val tab = item.tab ?: return

        var hint: String? = tab.attributedHint()
        if (mAssumerId.length > 0) {
            hint = WResourcesUtil.getString(R.string.kim_search_search_seats_input_hint);
        } else if (hint.isNullOrEmpty()) {
            hint = getDefaultHint()
        }

        val value = binding.appbar.inputView.hint
        if (value != hint) {
            binding.appbar.inputView.hint = hint
        }
    }

    /**
     * Returns null when the config has no hint resource.
     */
    private fun getDefaultHint(): String? {
        return KIM.getSearchModule().searchConfig.inputTextHint
            ?.let { WResourcesUtil.getString(it) }
    }

    private fun subscribeUI() {
        // Null or empty tab types are ignored.
        shareViewModel.switchTabEvent.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                switchTo(it)
            }
        }
        viewModel.tabState.observe(viewLifecycleOwner) {
            val pageAdapter = binding.viewPager2.adapter
                ?.let { it as? KMainSearchFragmentPageAdapter } ?: return@observe

            val currentItem = pageAdapter.getItem(binding.viewPager2.currentItem)
            val currentType = currentItem?.type
            // Read before submitItem, so onTabInitialized is posted whenever the adapter was empty
            // before this emission. That covers the first emission and any emission after an empty
            // list.
            val needInit = pageAdapter.itemCount == 0
            // Keeps every other page alive. 4 tabs give a limit of 3, while 0, 1 or 2 tabs give 1,
            // because max keeps the value at least 1.
            val offscreenLimit = max(1, it.size - 1)
            // update offscreenPageLimit before submitItem and setCurrentItem
            if (binding.viewPager2.offscreenPageLimit != offscreenLimit) {
                binding.viewPager2.offscreenPageLimit = offscreenLimit
            }
            pageAdapter.submitItem(it)

            // The selected flag uses the type of the page that was current before this update. If
            // that type is no longer in the list, no tag is marked selected.
            val items = it.map {
                KTabTagModel(it.title, it.type == currentType)
            }

            val adapter = binding.tabList.adapter as? KSearchTabTagAdapter
            adapter?.submitList(items)

            if (needInit) {
                binding.root.post { onTabInitialized() }
            }
        }
    }

    /**
     * Hook for subclasses. It runs posted on the root view after tabs arrive in an empty adapter.
     */
    protected open fun onTabInitialized() {}

    /**
     * Unknown types are ignored. Unlike the tag path, the current tab is set at once here, and
     * onPageSelected sets it again later.
     */
    private fun switchTo(type: String) {
        val adapter = binding.viewPager2.adapter ?: return
        if (adapter !is KMainSearchFragmentPageAdapter) return

        val index = adapter.indexOf(type)
        if (index >= 0) {
            shareViewModel.changeCurrentTab(type)
            val enableTabSwitchAnimation = KIM.getSearchModule().searchConfig.enableTabSwitchAnimation
            binding.viewPager2.setCurrentItem(index, enableTabSwitchAnimation)
        }
    }

    /**
     * Owns the tab list. itemId serves as the stable id that FragmentStateAdapter uses to keep or
     * discard page fragments.
     */
    class KMainSearchFragmentPageAdapter(
        fa: Fragment,
        private val shareViewModel: KSearchShareViewModel,
        private val assumerId: String,
    ) : FragmentStateAdapter(fa) {

        private val tabs = mutableListOf<KSearchTabInfo>()

        /**
         * KTabDiffCallback holds a reference to tabs itself, so the diff must be computed before
         * clear(). Updates are dispatched only after the list is replaced, so getItemCount already
         * matches the new data.
         */
        fun submitItem(items: List<KSearchTabInfo>) {
            val result = DiffUtil.calculateDiff(KTabDiffCallback(tabs, items))
            tabs.clear()
            tabs.addAll(items)
            result.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * The "kim-all" type gets the merge fragment. A KIMSearchCustomTab supplies its own page,
         * and require throws IllegalArgumentException if that page is not a Fragment. Every other
         * type gets a type fragment.
         */
        override fun createFragment(position: Int): Fragment {
            val type = tabs[position].type
            if (type == "kim-all") {
                return KMainSearchMergeFragment.newInstance(assumerId)
            }

            val info = tabs[position]
            val tab = info.tab
            if (tab is KIMSearchCustomTab) {
                val page = tab.createCustomPage()
                require(page is Fragment) { "search custom page must be a subclass of androidx.fragment.app.Fragment!" }
                shareViewModel.bindCustomPage(page, info)
                return page
            } else {
                return KMainSearchTypeFragment.newInstance(type, assumerId)
            }
        }

        fun indexOf(type: String): Int {
            return tabs.indexOfFirst { it.type == type }
        }

        fun getItem(position: Int): KSearchTabInfo? {
            return tabs.getOrNull(position)
        }

        override fun getItemId(position: Int): Long {
            return tabs[position].itemId
        }

        /**
         * Must agree with getItemId; FragmentStateAdapter uses it to decide whether a saved
         * fragment still belongs to a current tab.
         */
        override fun containsItem(itemId: Long): Boolean {
            return tabs.any { it.itemId == itemId }
        }
    }

    /**
     * Items match by itemId, and contents count as equal when the type matches. A tab whose title
     * or other fields change, while id and type stay the same, is therefore not redrawn in the
     * pager. The tag row is rebuilt separately, so it still picks up such changes.
     */
    class KTabDiffCallback(
        private val oldList: List<KSearchTabInfo>,
        private val newList: List<KSearchTabInfo>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].itemId == newList[newItemPosition].itemId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // 如果需要更严格的更新机制，只要存在字段不同就更新，此处可以用 equals 进行判断
            return oldItem.type == newItem.type
        }
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive. msg.obj is the
     * trimmed String that afterTextChanged puts there.
     */
    class KSearchHandler(private val viewModelRef: WeakReference<KIMSearchFragment>) :
        WHandler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_START_SEARCH) {
                viewModelRef.get()?.startSearch(msg.obj as String)
            }
        }

    }

    class KEmptyPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
        }

    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // When isCtrlPressed() holds, the whole text is the single character w, and isSmallSize()
        // is false, the input is cleared and shortcutCtrlW() runs.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (isCtrlPressed() && s.length == 1 && s[0] == 'w' && !isSmallSize()) {
                cleanEdit()
                shortcutCtrlW()
            }
        }

        // Every change removes the queued search and posts a new one. Only text that stays
        // unchanged for 300 ms gets searched: typing "a" then "b" quickly searches "ab" once, and
        // "  ab " is sent as "ab".
        override fun afterTextChanged(s: Editable) {
            // 做延时，节流
            if (handler.hasMessages(WHAT_START_SEARCH)) {
                handler.removeMessages(WHAT_START_SEARCH)
            }
            val msg = handler.obtainMessage()
            msg.what = WHAT_START_SEARCH
            msg.obj = s.toString().trim()
            handler.sendMessageDelayed(msg, SEARCH_DELAY_MS)
        }
    }

    /**
     * setText("") passes through textWatcher, so it queues a blank search that resets the shared
     * keyword after the delay.
     */
    private fun cleanEdit() {
        mIsStartSearch = false
        binding.appbar.inputView?.apply {
            setText("")
            clearFocus()
            WKeyboardUtil.hideSoftInput(this)
        }
    }

    /**
     * Applies the search config to the input, the tag bar and the divider. initSearchPage runs
     * last, so extensions work on the already styled views.
     */
    private fun initCustomize() {
        val inputView = binding.appbar.inputView
        (inputView as? ClearableEditText)?.apply {
            setClearListener(object : ClearableEditText.ClearListener {
                override fun clickClear() {
                    SearchStatUtil.dwMainOperationSearchClear(shareViewModel.currentTab)
                }

            })
        }

        val config = KIM.getSearchModule().searchConfig
        binding.root.setBackgroundResource(config.background)

        // A missing hint resource sets the hint to null.
        config.inputTextHint
            ?.let { binding.appbar.setInputHint(WResourcesUtil.getString(it)) }
            ?: binding.appbar.setInputHint(null)
        binding.appbar.inputView.setHintTextColor(WResourcesUtil.getColor(config.inputTextHintColor))
        inputView.applyStyle(config.inputTextFont, config.inputTextColor)
        config.inputSearchIcon?.let { binding.appbar.setInputLeftIcon(it) }

        config.inputClearIcon?.let {
            (inputView as? ClearableEditText)?.setClearDrawable(it)
        }

        // The clear-text color and font size are optional and passed as null when not configured.
        config.inputClearText
            ?.let { (inputView as? ClearableEditText)?.setClearText(
                WResourcesUtil.getString(it),
                config.inputClearTextColor?.let { WResourcesUtil.getColor(it) },
                config.inputClearTextFont?.let { resources.getDimensionPixelSize(it.textSize).toFloat() },
            ) }

        config.inputTextBackground?.let { binding.appbar.setInputBackground(it) }
        config.tabBarBackground?.let { binding.llTabLayout.setBackgroundResource(it) }
        // With no divider color resource, the background becomes null.
        binding.tabDivider.background = config.tabDividerLineColor
            ?.let { ContextCompat.getDrawable(binding.root.context, it) }

        initSearchPage()
    }

    /**
     * 初始化主页面，自定义部分UI
     */
    private fun initSearchPage() {
        val context = binding.root.context
        // Every returned extension is applied in two passes: first the status bar, title bar and
        // input, then the tab setting area.
        val pages = KIM.service.getMeatsOnBone(KIMExpPageSearch::class.java)
        pages.forEach {
            // Only modes 0 and 1 are applied; any other value is ignored.
            it.statusBarMode()?.let { mode ->
                if (mode == 0 || mode == 1) {
                    setStatusBarMode(mode)
                }
            }
            it.configureTitleBar(binding.appbar as CommonTitleBar)
            it.configureSearchEdit(binding.appbar.inputView)
        }
        // A custom view replaces the container contents, so when several extensions return one,
        // the last extension's view remains. A click listener is added only if the view has none.
        pages.forEach {
            val tabSettingContainer = it.configureTabSetting(context)
            if (tabSettingContainer != null) {
                binding.tabSettingContainer.apply {
                    removeAllViews()
                    visible()
                    addView(tabSettingContainer)
                    if (!tabSettingContainer.hasOnClickListeners()) {
                        tabSettingContainer.debounceClickListener { view ->
                            it.onTabSettingClicked(view)
                        }
                    }
                }
            } else {
                // Without a custom view, the built-in icon is shown only when the extension
                // returns true.
                if (it.configureTabSetting(binding.ivTabSetting)) {
                    binding.tabSettingContainer.visible()
                    if (!binding.ivTabSetting.hasOnClickListeners()) {
                        binding.ivTabSetting.debounceClickListener { view ->
                            it.onTabSettingClicked(view)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted to the root view's queue, so the switch runs after work already queued there.
     */
    fun scrollToTab(tabType: String) {
        if (!::binding.isInitialized) {
            return
        }
        binding.root.post {
            switchTo(tabType)
        }
    }

    /**
     * Empty keywords are ignored. The text goes through textWatcher, so the search runs after the
     * usual debounce; the cursor is moved to the end.
     */
    fun search(keyword: String) {
        if (!::binding.isInitialized) {
            return
        }
        if (keyword.length > 0) {
            binding.root.post {
                binding.appbar.inputView.setText(keyword);
                binding.appbar.inputView.setSelection(keyword.length);
            }
        }
    }

    private fun finishPage() {
        finishFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the subscription ends with the view.
        KRemoteOpEvents.subscribe(
            "msgListPageDestroy",
            viewLifecycleOwner
        ) {
            shareViewModel.resetSearchClickedItem()
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the clicked item only when the app is still in the foreground at stop time.
        if (WAppRuntime.getLifecycleObserver().isAppInForeground()) {
            shareViewModel.resetSearchClickedItem()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.appbar.inputView?.let {
            it.removeTextChangedListener(textWatcher)
            if (it is ClearableEditText) {
                it.removeClearListener()
            }
        }
        // Drops any queued search, so startSearch is not called after the view is destroyed.
        handler.removeCallbacksAndMessages(null)

        binding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
