/*
 * Hosts the document search screen. It sizes its root to the visible window, sets up the title
 * bar's search input and starts a nested navigation graph. Each edit in the input goes to the AI
 * entry view and to DocsNativeSearchViewModel, which is shared at activity scope. The fragment
 * subscribes to that view model's streams to fill the input from history, cache a searched word
 * and take focus back. A child fragment result can block the pop action, and keyboard visibility
 * from DocsKeyboardStatusDetector is kept so that onResume can reopen the keyboard.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.ai.KAISearchEntryView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchMainBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.util.DocsKeyboardStatusDetector
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.dp
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.zhihu.matisse.internal.utils.XClickUtil

/**
 * @serial 搜索页面的容器控制页面
 */
class DocsNativeSearchMainFragment : DocsNativeBaseFragment<DocsFragmentNativeSearchMainBinding>(),
    DocsKeyboardStatusDetector.OnChangeListener {
    /**
     * Parent container from onCreateViewDataBinding; configRootHeight measures through it and uses
     * the activity's window height when it is null.
     */
    private var mRootContainer: ViewGroup? = null
    private var mSearchInput: EditText? = null
    /**
     * Resolved on first use from the activity view with that id, so that view must exist by then;
     * NONE mode takes no lock, so access stays on one thread.
     */
    private val mNavigatorController by lazy(LazyThreadSafetyMode.NONE) {
        Navigation.findNavController(requireActivity().findViewById(R.id.docs_activity_search_tag_fragment)) as NavHostController
    }
    /**
     * Set in initFragment, so it is null before then; every use goes through a safe call.
     */
    private var mDocsNativeSearchViewModel: DocsNativeSearchViewModel? = null
    /**
     * Full screen height minus the visible frame height, stored by a normal measurement and
     * subtracted from the container width when the orientation turns.
     */
    private var mDeltaValue: Int = 0
    //是否允许返回上一级
    private var mNeedPop = true
    /**
     * Added to the root height only on devices that are not tablets.
     */
    private val mStatusBarHeight by lazy(LazyThreadSafetyMode.NONE) {
        WStatusBarUtil.getStatusBarHeight(requireContext())
    }
    /**
     * First touched in onViewCreated, which registers it with the activity; this fragment is
     * removed as a listener in onDestroyView.
     */
    private val mKeyboardStatusDetector by lazy(LazyThreadSafetyMode.NONE) {
        DocsKeyboardStatusDetector.register(requireActivity())
    }
    // 记录的uiMode
    private var mUiMode: Int = 0
    // Orientation the current height was computed for.
    private var mOrientation: Int = 0
    // 跟随键盘是否弹出
    private var mKeyboardShow = true
    private var mAISearchEntryView: KAISearchEntryView? = null
    /**
     * Looked up once in this fragment's child manager; a null result is also cached, and then
     * initFragment registers no result listener.
     */
    private val mCurrentFragment by lazy(LazyThreadSafetyMode.NONE) {
        childFragmentManager.findFragmentByTag(PARAM_FRAGMENT_TAG)
    }

    companion object {
        const val TAG = "DocsNativeSearchMainFragment"
        const val PARAM_FRAGMENT_TAG = "docs_activity_search_tag_fragment"

        /**
         * Adds a new instance under TAG the first time and only shows the one found on later
         * calls, so repeated calls keep one instance in this manager; commit runs asynchronously.
         */
        fun newNativeSearchMainFragment(fragmentManager: FragmentManager, parentId: Int) {
            val fragmentInPage = fragmentManager.findFragmentByTag(TAG)//查找是否已经存在
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (null == fragmentInPage) {
                fragmentTransaction.add(parentId, DocsNativeSearchMainFragment(), TAG)
            } else {
                fragmentTransaction.show(fragmentInPage)
            }
            fragmentTransaction.commit()
        }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchMainBinding {
        mBinding = DocsFragmentNativeSearchMainBinding.inflate(inflater, container, false)
        // Kept so that configRootHeight can read the window frame and the width through it.
        mRootContainer = container
        // Baselines for onConfigurationChanged, which compares the night-mode bits and the
        // orientation.
        mUiMode = resources.configuration.uiMode
        mOrientation = resources.configuration.orientation
        // Runs before the root view is attached, using the container's window frame, and stores
        // mDeltaValue for later orientation turns.
        configRootHeight()
        return mBinding
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both flags test only the night-mode bits, and the names are kept as they stand.
        val landing = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val lastLanding = (mUiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Recomputes height only when the orientation turned and night mode is unchanged. Any
        // other change keeps the current height.
        if (landing == lastLanding && newConfig.orientation != mOrientation) {
            // Example: portrait to landscape with night mode unchanged recomputes; the same turn
            // together with a switch into night mode keeps the old height, but both baselines
            // still update below.
            configRootHeight(landChange = true)
        }
        mUiMode = newConfig.uiMode
        mOrientation = newConfig.orientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initAISearchView()
        initFragment()
        mKeyboardStatusDetector.addListener(this)
    }

    override fun onVisibleChange(visible: Boolean) {
        super.onVisibleChange(visible)
        mKeyboardShow = visible
        WLog.log(TAG, "keyboardStatusDetector onVisibleChange:$visible")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mKeyboardStatusDetector.removeListener(this)
    }

    /**
     * @serial 根据窗口可见区域来决定整体的高度
     */
    private fun configRootHeight(landChange: Boolean = false) {
        val rect = Rect()
        var windowHeight: Int = 0
        val screenHeight = WDisplayUtil.getScreenHeight()
        if (null != mRootContainer) {
            if (landChange) {
                // Example: if an earlier measurement saw a 2400 screen and a 2300 frame (delta
                // 100), a container width of 1080 now gives a height of 980.
                windowHeight = mRootContainer!!.width - mDeltaValue
            } else {
                mRootContainer!!.getWindowVisibleDisplayFrame(rect)
                windowHeight = rect.height()
                // Stored only here, so orientation turns reuse the delta from the last normal
                // measurement.
                mDeltaValue = screenHeight - windowHeight
            }
        } else {
            // With no container there is no frame to read, and mDeltaValue stays unchanged.
            windowHeight = WDisplayUtil.getWindowHeight(requireActivity()).toInt()
        }
        //设置rootview的绝对高度
        mBinding.root.layoutParams.height = if (!WMultiScreenUtil.isTablet(requireContext())) {
            // Example: 980 plus a status bar height of 80 sets the root to 1060 on a phone.
            windowHeight + mStatusBarHeight
        } else {
            windowHeight
        }
    }

    /**
     * 初始化与titleBar相关
     */
    private fun initTitleBar() {
        // Each setter is reached through a safe call, so a null return skips the remaining
        // setters, including the click listener.
        mBinding.docsActivitySearchAppbar.setTitleLayerVisibility(View.GONE)?.setBottomDividerVisibility(View.GONE)
            ?.setInputVisibility(View.VISIBLE)
            ?.setInputLeftIcon(R.drawable.docs_ic_search_search)
            ?.setInputHint(resources.getString(R.string.docs_native_search_textfield_placeholder_text))
            ?.setInputMarginLeft(0)
            ?.setActionRightText(resources.getString(R.string.cancel))
            ?.setActionRightTextVisibility(View.VISIBLE)
            ?.setActionRightTextColor(resources.getColor(R.color.color_940C0F17))?.setClickListener { action, v ->
                when (action) {
                    // Action 5 navigates up only while mNeedPop is true and the click is not a
                    // fast repeat; otherwise it only logs.
                    5 -> {
                        if (mNeedPop && !XClickUtil.isFastDoubleClick(v)) {
                            mNavigatorController.navigateUp()
                        } else {
                            WLog.log(TAG, "no operate behavior")
                        }
                    }

                    // Action 3 hides the keyboard before finishing the whole activity.
                    3 -> {
                        //界面直接关闭
                        WKeyboardUtil.hideSoftInput(mSearchInput)
                        requireActivity().finish()
                    }

                    else -> {
                        WLog.log(TAG, "title bar invalid clicked")
                    }
                }
            }
        // The input view comes from the app bar, and every later setup step uses a safe call in
        // case it is null.
        mSearchInput = mBinding.docsActivitySearchAppbar.getInputView()
        mSearchInput?.setFocusable(true)
        mSearchInput?.setFocusableInTouchMode(true)
        mSearchInput?.setPadding(
            WDisplayUtil.dip2px(8f), 0, WDisplayUtil.dip2px(6f), 0
        )
        //调整输入框右侧的间距
        val layoutParams = mSearchInput?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.rightMargin = 2.dp
        layoutParams?.marginEnd = 2.dp
        // Limits the input to 100 characters; typed or set text beyond that is cut off.
        mSearchInput?.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(100) {})//增加对输入的限制
        mSearchInput?.layoutParams = layoutParams
        // Shows a search key and keeps the full-screen extract editor from opening in landscape.
        mSearchInput?.imeOptions =
            EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        mSearchInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                WKeyboardUtil.hideSoftInput(v)
                // Only signals the view model; the docsNativeHistoryCanBeCacheCacheData subscriber
                // in initFragment then stores the input's current text.
                mDocsNativeSearchViewModel?.notifySearchWordCanBeHistory()
                true
            } else {
                // Returning false lets other editor actions keep their default handling.
                false
            }
        }
        mSearchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                WLog.debugLog(TAG, "beforeTextChanged:$s")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                WLog.debugLog(TAG, "onTextChanged:$s")
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs for every change, including setText from a history pick and the clear done
                // on navigation, so both listeners always see the current text.
                mAISearchEntryView?.setKey(s?.toString() ?: "")
                mDocsNativeSearchViewModel?.updateInputKeyWord(s?.toString() ?: "")
            }
        })
        //请求焦点
        mSearchInput?.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // mKeyboardShow is true at first and then follows the detector, so the keyboard reopens
        // only if it was showing when the fragment left.
        if (mKeyboardShow) {
            mSearchInput?.postDelayed({
                // The 150 ms delay can outlive the fragment, so the keyboard is shown only while
                // it is still added.
                if (isAdded) {
                    WKeyboardUtil.showSoftInput(mSearchInput)
                }
            }, 150)
        }
    }

    /**
     * 初始化AI 查找的View
     */
    private fun initAISearchView() {
        mAISearchEntryView = mBinding.root.findViewById(R.id.docs_ai_search_entry)
        val service = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
        // The entry view shows only when the service exists and reports AI search as enabled;
        // otherwise it is removed from layout.
        if (service != null && service.isAiSearchEnable()) {
            mAISearchEntryView?.visibility = View.VISIBLE
        } else {
            mAISearchEntryView?.visibility = View.GONE
        }
    }

    /**
     * @serial 初始化Fragment内容
     */
    private fun initFragment() {
        // Activity scope means fragments using the same activity owner get this same instance, and
        // the factory is given this fragment.
        mDocsNativeSearchViewModel = ViewModelProvider(
            requireActivity(),
            DocsNativeSearchViewModel.Factory(WAppRuntime.getApplication(), this)
        )[DocsNativeSearchViewModel::class.java]
        //消息结果回调的监听器
        mCurrentFragment?.childFragmentManager?.setFragmentResultListener(
            "communicationRequestOuterKey", this
        ) { key, bundle ->
            when (key) {
                "communicationRequestOuterKey" -> {
                    // A result without the "needPop" key falls back to true, which allows the pop
                    // again.
                    mNeedPop = bundle.getBoolean("needPop", true)
                }
            }
        }

        // Installed here rather than in initTitleBar because the view model must exist before
        // focus changes are forwarded.
        mSearchInput?.setOnFocusChangeListener { _, hasFocus ->
            //需要通知监听器进行更新焦点
            mDocsNativeSearchViewModel?.updateFocusStatus(hasFocus)
        }

        //对点击历史记录进行监听
        mDocsNativeSearchViewModel?.docsNativeHistoryData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe({
            // Setting the text fires afterTextChanged, which sends the history word on to the
            // entry view and the view model.
            mSearchInput?.setText(it)
            // Puts the cursor after the last character of the history word.
            mSearchInput?.setSelection(it.length)
        }, {
            WLog.log(TAG, "historyWord fail:${it.message}")
        })

        //对更新历史缓存进行监听
        mDocsNativeSearchViewModel?.docsNativeHistoryCanBeCacheCacheData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )
        }?.subscribe({
            //执行缓存的具体逻辑
            mDocsNativeSearchViewModel?.updateCacheNativeHistoryCache(mSearchInput?.text?.toString() ?: "")
        }, {
            WLog.log(TAG, "docsNativeHistoryCanBeCacheCacheData cache fail:${it.message}")
        })

        //执行合并两个数据源的数据进行
        mDocsNativeSearchViewModel?.combineFocusAndTriggerPop()?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe({ shouldInitPopEvent ->
            if (shouldInitPopEvent == true) {
                // Only a true value moves focus back to the input; false and null are ignored.
                mSearchInput?.requestFocus()
            }
        })

        //container view 包含的相关内容的初始化
        mNavigatorController.setGraph(R.navigation.docs_native_search_nav, Bundle())
        // Lets the nested controller take back presses while it has destinations to pop.
        mNavigatorController.enableOnBackPressed(true)
        mNavigatorController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.docs_native_search_tag -> {
                    //需要对输入的数据进行清空到选择位置为0的操作
                    val editable = mSearchInput?.text
                    if ((editable?.length ?: 0) > 0) {
                        // Clearing also goes through afterTextChanged, so the entry view and the
                        // view model receive an empty key.
                        mSearchInput?.text?.delete(0, editable?.length ?: 0)
                    }
                }
            }
        }
    }

}
