/*
 * Hosts a search page for one type: a title bar with a search input, and a child
 * KMainSearchTypeFragment placed in fg_container for the type passed in the arguments. Typing is
 * debounced through KSearchHandler. Each edit cancels the pending message and posts the trimmed
 * text 300 ms later, which then goes to KSearchShareViewModel.startSearch. onCreateView runs
 * initSearchBar before initCustomize, so configured hints and styles override the defaults.
 * onDestroyView detaches the watcher and drops any queued search.
 */
package com.velberia.kim.sdk.search.ui.fragment.type

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchSingleTypeFragmentBinding
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KMainSearchTypeFragment
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KSearchShareViewModel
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

class KIMSearchSingleTypeFragment : BaseFragment() {
    companion object {
        private const val ARG_TYPE = "arg_type"

        /**
         * Builds the arguments read in initSearchFragment. The type is required there, and
         * assumerId falls back to an empty string.
         */
        fun defaultArguments(type: String, assumerId:String) = bundleOf(
            ARG_TYPE to type,
            "assumerId" to assumerId
        )

        /**
         * Message code for the debounced search; it is the only case KSearchHandler handles.
         */
        private const val WHAT_START_SEARCH = 768
        private const val SEARCH_DELAY_MS = 300L
    }

    /**
     * Lazy, so the handler is created on the first text change. It holds the fragment only weakly,
     * so a queued message does not keep the fragment reachable.
     */
    private val handler by lazy { KSearchHandler(WeakReference(this)) }
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            //Ctrl + W 快捷键：清空输入框并执行关闭
            if (isCtrlPressed() && text.length == 1 && text[0] == 'w' && !isSmallSize()) {
                // Clearing the text re-enters this watcher, so an empty keyword is posted as a new
                // debounced search.
                cleanEdit()
                shortcutCtrlW()
            }
        }

        override fun afterTextChanged(s: Editable) {
            //延迟发起搜索，输入变化时取消上一次未执行的搜索
            if (handler.hasMessages(WHAT_START_SEARCH)) {
                handler.removeMessages(WHAT_START_SEARCH)
            }
            val msg = handler.obtainMessage()
            msg.what = WHAT_START_SEARCH
            // Trimmed, so "  ab " searches "ab" and whitespace-only input becomes an empty
            // keyword.
            msg.obj = s.toString().trim()
            handler.sendMessageDelayed(msg, SEARCH_DELAY_MS)
        }
    }

    private val shareViewModel by viewModels<KSearchShareViewModel>()

    private lateinit var binding: SearchSingleTypeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchSingleTypeFragmentBinding.inflate(inflater, container, false)
        initSearchBar()
        initCustomize()
        initSearchFragment()
        return binding.root
    }

    private fun initSearchFragment() {
        // A missing type throws and aborts view creation, while a missing assumerId becomes "".
        val type = arguments?.getString(ARG_TYPE)
            ?: throw IllegalArgumentException("${javaClass} must has arguments with 'ARG_TYPE'")
        val assumerId = (arguments?.getString("assumerId") ?: "")
        val fragment = KMainSearchTypeFragment.newInstance(
            type = type,
            assumerId = assumerId
        )
        // replace keeps a single child in the container each time the view is created, and
        // commitAllowingStateLoss avoids throwing when state has already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fg_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reached from KSearchHandler after the debounce delay, and may also be called directly to
     * search without waiting.
     */
    fun startSearch(keyword: String) {
        shareViewModel.startSearch(keyword)
    }

    override fun getTabIndex(): TabIndex? = TabIndex.TAB_0

    override fun getContainerIndex(): ContainerIndex? = ContainerIndex.INDEX_LEFT

    private fun initSearchBar() {
        binding.apply {
            appbar.run {
                PageGlobalUtil.configTitlebar(this@KIMSearchSingleTypeFragment, this)
                setTitleLayerVisibility(View.GONE)
                setBackIconVisibility(View.VISIBLE)
                setInputVisibility(View.VISIBLE)
                setInputHint(WResourcesUtil.getString(R.string.search))
                setInputMarginLeft(0)
                // Only view id 0 is handled: the keyboard is hidden before the page closes, and
                // other ids are ignored.
                setClickListener { viewId, _ ->
                    when (viewId) {
                        0 -> {
                            WKeyboardUtil.hideSoftInput(appbar.inputView)
                            finishPage()
                        }
                    }
                }
                inputView.apply {
                    setPadding(WDisplayUtil.dip2px(8f), 0, WDisplayUtil.dip2px(6f), 0)
                    // Sets the keyboard action to search, and IME_FLAG_NO_EXTRACT_UI keeps the IME
                    // from opening its full-screen editor.
                    imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH
                    setOnKeyListener { v, keyCode, event ->
                        if (66 == keyCode && KeyEvent.ACTION_DOWN == event.action) {
                            WKeyboardUtil.hideSoftInput(v)
                            return@setOnKeyListener true
                        }
                        return@setOnKeyListener false
                    }

                    addTextChangedListener(textWatcher)
                    // Focus is requested as soon as the input is attached, and the keyboard is
                    // shown 300 ms later. Detaching hides it again so it does not outlive the
                    // page.
                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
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
            }
        }
    }

    /**
     * Used by the Ctrl+W shortcut, and it also drops focus and hides the keyboard.
     */
    private fun cleanEdit() {
        binding.appbar.inputView?.apply {
            this.setText("")
            this.clearFocus()
            WKeyboardUtil.hideSoftInput(this)
        }
    }

    private fun initCustomize() {
        // Most settings are applied only when the config value is non-null, otherwise the defaults
        // from initSearchBar remain. The hint color and the text font and color are always
        // applied.
        val searchConfig = KIM.getSearchModule().searchConfig
        val inputView = binding.appbar.inputView

        searchConfig.inputTextHint?.let {
            binding.appbar.setInputHint(WResourcesUtil.getString(it))
        }
        binding.appbar.inputView.setHintTextColor(
            WResourcesUtil.getColor(searchConfig.inputTextHintColor)
        )
        inputView.applyStyle(
            searchConfig.inputTextFont,
            searchConfig.inputTextColor
        )
        searchConfig.inputSearchIcon?.let {
            binding.appbar.setInputLeftIcon(it)
        }
        searchConfig.inputClearIcon?.let {
            // The clear icon and clear text only take effect when the input is a ClearableEditText
            // and are otherwise skipped.
            if (inputView is ClearableEditText) {
                inputView.setClearDrawable(it)
            }
        }
        searchConfig.inputClearText?.let {
            if (inputView is ClearableEditText) {
                inputView.setClearText(
                    text = WResourcesUtil.getString(it),
                    textColor = searchConfig.inputClearTextColor?.let { color ->
                        WResourcesUtil.getColor(color)
                    },
                    textSize = searchConfig.inputClearTextFont?.let { style ->
                        resources.getDimensionPixelSize(style.textSize).toFloat()
                    }
                )
            }
        }
        searchConfig.inputTextBackground?.let {
            binding.appbar.setInputBackground(it)
        }
    }

    /**
     * 采用finishFragment关闭页面
     */
    private fun finishPage() {
        finishFragment()
    }

    override fun onStop() {
        super.onStop()
        // The clicked item is reset only when the page stops while the app stays in the
        // foreground. Moving the app to the background keeps it.
        if (WAppRuntime.getLifecycleObserver().isAppInForeground) {
            shareViewModel.resetSearchClickedItem()
        }
    }

    /**
     * Nested and not inner, so it holds no implicit fragment reference. If the fragment is gone,
     * the search message is dropped.
     */
    class KSearchHandler(private val viewModelRef: WeakReference<KIMSearchSingleTypeFragment>) :
        WHandler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_START_SEARCH -> {
                    viewModelRef.get()?.startSearch(msg.obj as String)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the watcher and every queued message, so no delayed search runs after the view
        // is destroyed.
        binding.appbar.inputView?.removeTextChangedListener(textWatcher)
        handler.removeCallbacksAndMessages(null)
    }
}
