/*
 * Lets the user add a custom link bookmark to a chat, or edit an existing one, through a title
 * field and a link field. When either field loses focus with a valid link and an empty title, an
 * off-screen web view loads the link. Within a timed window, the page title it receives is copied
 * into the title field. Text watchers and focus listeners keep the length counters, the error
 * hints and the enabled state of the app bar's right action in step with both fields. Pressing
 * that action updates the bookmark cached in edit mode or adds a new one, and a flag blocks a
 * second request until the first answers.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.kit.utils.KUrlUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.bookmark.BookmarksResp
import com.velberia.kim.sdk.collect.api.model.util.DocUrlUtil
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentCustomPageBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.widget.webview.KWebView
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMBookMarkCustomPageFragment : BaseFragment() {
    companion object {

        // webView加载标题的最长等待时间，通过捕获标题来判断页面是否加载成功
        const val LOADING_TITLE_DURATION = 3000L
        const val PARAMS_CHAT_ID = "PARAMS_CHAT_ID"
        const val PARAMS_MARK_ID = "PARAMS_MARK_ID"
        /**
         * Marks add mode: when no mark ID argument is passed, mMarkID stays at this value, and
         * every add or edit branch compares against it.
         */
        const val DISABLE_MARK_ID = -1L
        /**
         * These limits are checked against the raw text for the counters and over-limit hints, and
         * against the trimmed text when enabling the right action.
         */
        const val MAX_TITLE_LENGTH = 30
        const val MAX_LINK_LENGTH = 500

        /**
         * Page title compared against in onReceivedTitle; when it arrives, the title field keeps
         * its text and only gets its hint back if it is empty.
         */
        const val WEB_TITLE_ERROR = "网页无法打开"

        /**
         * 启动添加自定义书签页面
         *
         * @param baseFragment 所在的baseFragment
         * @param chatID 会话ID
         */
        @JvmStatic
        fun launch(baseFragment: BaseFragment, chatID: Long) {
            // Only the chat ID is passed, so onCreateView falls back to DISABLE_MARK_ID and the
            // page opens in add mode.
            val bundle = Bundle()
            bundle.putLong(PARAMS_CHAT_ID, chatID)
            KIM.getService().goPage(
                KIMBookMarkCustomPageFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                bundle
            )
        }

        /**
         * 启动编辑自定义书签页面
         *
         * @param  activity activity
         * @param chatID 会话ID
         * @param markID 标签ID
         */
        @JvmStatic
        fun launch(activity: FragmentActivity, chatID: Long, markID: Long) {
            // Passing a mark ID opens edit mode: initData fetches this bookmark and initAppBar
            // shows the edit title.
            val bundle = Bundle()
            bundle.putLong(PARAMS_CHAT_ID, chatID)
            bundle.putLong(PARAMS_MARK_ID, markID)
            KIM.getService().goPage(
                KIMBookMarkCustomPageFragment::class.java.getPageName(),
                activity,
                bundle
            )
        }
    }

    private var mChatID: Long = 0L
    private var mMarkID = DISABLE_MARK_ID
    private lateinit var mBinding: BookmarkFragmentCustomPageBinding
    private lateinit var mWebView: KWebView
    /**
     * Assigned in initData, which onViewCreated runs last; loadUrlForTitle and cancelTitleLoading
     * rely on that order.
     */
    private lateinit var mLoadTitleTimer: CountDownTimer
    /**
     * Set by the timer's ticks and cleared on finish or cancel; onReceivedTitle ignores every
     * title while it is false, so titles arriving outside the window are not copied.
     */
    private var mIsLoadTitleCounting: Boolean = false

    // 防止重复提交
    @Volatile
    private var mIsSubmittingData: Boolean = false
    /**
     * Holds the bookmark fetched in edit mode. Non-null makes submit update it in place; null in
     * edit mode (fetch failed or still pending) makes submit do nothing.
     */
    private var mCacheBean: BookmarksResp.Data? = null

    // 当前修正后的Url
    private var mCurrFixUrl: String? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun watermarkGroup(): String = "group_chat"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BookmarkFragmentCustomPageBinding.inflate(inflater, container, false)
        // requireArguments throws if no bundle is present; both launch functions supply one.
        mChatID = requireArguments().getLong(PARAMS_CHAT_ID)
        mMarkID = requireArguments().getLong(PARAMS_MARK_ID, DISABLE_MARK_ID)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAppBar()
        initWebView()
        initEditView()
        // Runs after the text watchers are attached, so edit-mode text set by the fetch updates
        // the counters, hints and right action.
        initData()
    }

    private fun initData() {
        if (mMarkID != DISABLE_MARK_ID) {
            // The existing bookmark is loaded only in edit mode. If loading fails, a lost network
            // or a general failure is reported.
            KBookMarkService.INSTANCE.getBookMark(mChatID, mMarkID).subscribe(
                object : WResult.Callback<BookmarksResp> {
                    override fun onFailure(error: WCommonError) {
                        if (!WNetworkUtil.isNetworkAvailable()) {
                            WToastUtil.show(R.string.network_error)
                        } else {
                            WToastUtil.show(R.string.chatroom_setting_fail)
                        }
                    }

                    override fun onSuccess(result: BookmarksResp) {
                        // Setting the text fires the watchers, so the counters, over-limit hints
                        // and right action update here with no extra calls.
                        mBinding.editLinkEt.setText(result.data?.data)
                        mBinding.editTitleEt.setText(result.data?.title)
                        // Cached only on success; until then a submit in edit mode is ignored.
                        mCacheBean = result.data
                    }
                }
            )
        }

        // Runs 3000 ms with a tick every 100 ms. The ticks only keep the waiting flag set, and
        // onFinish closes the window when no title arrived in time.
        mLoadTitleTimer = object : CountDownTimer(LOADING_TITLE_DURATION, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                mIsLoadTitleCounting = true
            }

            override fun onFinish() {
                // A timeout keeps any title the user typed; only an empty field gets back the hint
                // that loadUrlForTitle cleared.
                if (mBinding.editTitleEt.text.toString().isEmpty()) {
                    mBinding.editTitleEt.setHint(R.string.book_mark_custom_page_edit_title_hint)
                }
                showLoading(false)
                mIsLoadTitleCounting = false
            }
        }
    }

    private fun initWebView() {
        // Created in code and not attached to this page's layout here; it is only used to load
        // links and report their titles.
        mWebView = KWebView(requireContext())
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Recorded before the waiting check, so the last reported URL is kept even for
                // titles that arrive outside the window.
                mCurrFixUrl = view?.url

                // 只在等待标题期间处理
                if (!mIsLoadTitleCounting) return

                if (title == WEB_TITLE_ERROR) { // 错误的网页无法打开
                    if (mBinding.editTitleEt.text.toString().isEmpty()) {
                        mBinding.editTitleEt.setHint(R.string.book_mark_custom_page_edit_title_hint)
                    }
                } else if (!title.isNullOrBlank()) {
                    // setText fires the title watcher, which sees the flag still set and cancels
                    // the wait itself; the later cancelTitleLoading repeats the same steps.
                    mBinding.editTitleEt.setText(title)
                    // Puts the cursor after the filled title, e.g. at 12 for a 12-character title.
                    mBinding.editTitleEt.setSelection(title.length)
                }
                // Any title received in the window ends the wait early, including the error title
                // or a blank one.
                cancelTitleLoading()
                checkRightTextIsEnable()
            }
        }
    }

    /**
     * Ends a title wait from any trigger. It hides the loading label, stops the timer so onFinish
     * does not run later, and clears the flag.
     */
    private fun cancelTitleLoading() {
        showLoading(false)
        mLoadTitleTimer.cancel()
        mIsLoadTitleCounting = false
    }

    private fun showLoading(isLoading: Boolean) {
        mBinding.titleLoadingTv.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Fills the shared length format resource with the count and the limit, e.g. 12 and 30 for a
     * 12-character title.
     */
    private fun setEditTitleHintTv(titleLength: Int) {
        val title = WResourcesUtil.getString(R.string.chat_default_text_length)
        mBinding.editTitleHintTv.text = String.format(title, titleLength, MAX_TITLE_LENGTH)
    }

    private fun setEditLinkHintTv(linkLength: Int) {
        val title = WResourcesUtil.getString(R.string.chat_default_text_length)
        mBinding.editLinkHintTv.text = String.format(title, linkLength, MAX_LINK_LENGTH)
    }

    private fun initEditView() {
        // Counters start at zero; text set later in edit mode updates them through the watchers.
        setEditLinkHintTv(0)
        setEditTitleHintTv(0)

        mBinding.editTitleEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Uses the raw length, while checkRightTextIsEnable trims. So 30 letters plus a
            // trailing space shows the over-limit hint, yet the action can still be enabled.
            override fun afterTextChanged(s: Editable?) {
                val titleStr = s.toString()
                if (titleStr.length > MAX_TITLE_LENGTH) {
                    val msg = WResourcesUtil.getString(R.string.book_mark_title_over_limit_hint)
                    val errorText = String.format(msg, MAX_TITLE_LENGTH)
                    showTitleErrorHint(errorText)
                } else {
                    showTitleErrorHint(null)
                }
                setEditTitleHintTv(titleStr.length)
                checkRightTextIsEnable()
                // Any title change during the window, typed or set from the web view, stops the
                // automatic fill, so a later title cannot overwrite it.
                if (mIsLoadTitleCounting) { // 修改后结束加载
                    cancelTitleLoading()
                    showTitleErrorHint(null)
                }
            }
        })

        mBinding.editLinkEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Works like the title watcher but leaves a pending load alone; a 501-character
                // link shows the hint and keeps the action disabled.
                val linkStr = s.toString()

                if (linkStr.length > MAX_LINK_LENGTH) {
                    val msg = WResourcesUtil.getString(R.string.book_mark_link_over_limit_hint)
                    val errorText = String.format(msg, MAX_LINK_LENGTH)
                    showLinkErrorHint(errorText)
                } else {
                    showLinkErrorHint(null)
                }
                setEditLinkHintTv(linkStr.length)
                checkRightTextIsEnable()
            }
        })

        // Leaving the link field is the main trigger. An invalid link shows the format hint, and a
        // valid one loads only while the title is blank, so a title already entered is kept.
        mBinding.editLinkEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkRightTextIsEnable()
                val linkStr = getEditLinkStr()
                if (!KUrlUtil.isUrl(linkStr)) {
                    showLinkErrorHint(WResourcesUtil.getString(R.string.book_mark_input_right_link))
                } else if (isNeedAutoGetTitle()) {
                    loadUrlForTitle(linkStr)
                }
            } else {
                // Returning to the link field abandons the pending title wait, since the link may
                // be about to change.
                if (mIsLoadTitleCounting) {
                    cancelTitleLoading()
                }
            }
        }

        mBinding.editTitleEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) { // 触发加载的条件
                // When focus moves from the title to the link field, nothing is done here; the
                // link's own focus listener handles the link when it loses focus.
                if (mBinding.editLinkEt.isFocused) return@OnFocusChangeListener
                checkRightTextIsEnable()
                val linkStr = getEditLinkStr()
                // Unlike the link listener, this shows no format hint for an invalid link; it only
                // loads when the link is valid and the title blank.
                if (KUrlUtil.isUrl(linkStr) && isNeedAutoGetTitle()) {
                    loadUrlForTitle(linkStr)
                }
            }
        }
    }

    private fun getEditLinkStr(): String {
        return mBinding.editLinkEt.text.toString().trim()
    }

    private fun getEditTitleStr(): String {
        return mBinding.editTitleEt.text.toString().trim()
    }

    /**
     * Each load gets a fresh window. Cancelling the old timer first stops an earlier onFinish from
     * closing the new wait, and the hint stays cleared while the loading label shows.
     */
    private fun loadUrlForTitle(linkStr: String) {
        mLoadTitleTimer.cancel()
        showLoading(true)
        mBinding.editTitleEt.setHint("")
        mWebView.loadUrl(linkStr)
        mLoadTitleTimer.start()
    }

    /**
     * True when the trimmed link is non-empty and the trimmed title is blank, e.g. a link with a
     * title of only spaces.
     */
    private fun isNeedAutoGetTitle(): Boolean {
        val linkStr = getEditLinkStr()
        val titleStr = getEditTitleStr()
        return linkStr.isNotBlank() && titleStr.isBlank()
    }

    /**
     * The right action is enabled at full opacity only when the trimmed link passes
     * KUrlUtil.isUrl, both fields are non-blank and both are within their limits. Otherwise it is
     * dimmed to 0.3 and disabled.
     */
    private fun checkRightTextIsEnable() {
        val linkStr = getEditLinkStr()
        val titleStr = getEditTitleStr()

        val isLegalUrl =
            KUrlUtil.isUrl(linkStr) && linkStr.isNotBlank() && titleStr.isNotBlank()
        val isLegalContent =
            titleStr.length <= MAX_TITLE_LENGTH && linkStr.length <= MAX_LINK_LENGTH

        if (isLegalUrl && isLegalContent) {
            mBinding.appbar.setActionRightTextAlpha(1f)
            mBinding.appbar.setActionRightTextEnabled(true)
        } else {
            mBinding.appbar.setActionRightTextAlpha(0.3f)
            mBinding.appbar.setActionRightTextEnabled(false)
        }
    }

    /**
     * A null or blank text hides the hint, which is how callers clear it.
     */
    private fun showLinkErrorHint(text: String?) {
        if (text.isNullOrBlank()) {
            mBinding.editLinkErrorHintTv.visibility = View.GONE
        } else {
            mBinding.editLinkErrorHintTv.visibility = View.VISIBLE
            mBinding.editLinkErrorHintTv.text = text
        }
    }

    private fun showTitleErrorHint(text: String?) {
        if (text.isNullOrBlank()) {
            mBinding.editTitleErrorHintTv.visibility = View.GONE
        } else {
            mBinding.editTitleErrorHintTv.visibility = View.VISIBLE
            mBinding.editTitleErrorHintTv.text = text
        }
    }

    private fun initAppBar() {
        checkRightTextIsEnable()

        // The mark ID from the arguments alone picks the edit title, even if the fetch later
        // fails.
        val isEdited = mMarkID != DISABLE_MARK_ID

        mBinding.appbar.setTitleText(
            if (isEdited) R.string.book_mark_edit_custom_page else R.string.book_mark_add_custom_page
        )

        // Index 0 closes the page and index 3 submits; other indexes are ignored.
        mBinding.appbar.setClickListener { index, _ ->
            when (index) {
                0 -> {
                    finishFragment()
                }

                3 -> {
                    val linkStr = getEditLinkStr()
                    val titleStr = getEditTitleStr()

                    if (titleStr.isBlank() || linkStr.isBlank()) {
                        // 内容为空时不提交
                        return@setClickListener
                    }

                    // A cached bookmark means one was loaded for editing and is updated in place.
                    // Otherwise, in add mode only, a new bookmark is added.
                    val markBox = mCacheBean
                    if (markBox != null) {
                        updateBookMarks(markBox, titleStr, linkStr)
                    } else if (mMarkID == DISABLE_MARK_ID) {
                        // Copied to a local so the null check still holds in the contains test
                        // below.
                        val currFixUrl = mCurrFixUrl
                        var usedLink = linkStr

                        // 页面重定向后的地址包含输入的链接时，使用重定向后的地址
                        if (KUrlUtil.isUrl(linkStr) && currFixUrl != null &&
                            currFixUrl.contains(linkStr)
                        ) {
                            // For example, if the typed link is L and the last reported URL is a
                            // scheme followed by L and a slash, the reported URL is sent, because
                            // it contains L; a reported URL not containing L is ignored.
                            usedLink = currFixUrl
                        }
                        addBookMarks(titleStr, usedLink)
                    }
                }
            }
        }
    }

    /**
     * Changes the cached bean in place before sending it, so after a failure the cache already
     * holds the new values and a retry sends them again.
     */
    private fun updateBookMarks(bookMark: BookmarksResp.Data, title: String, url: String) {
        // Returns silently while a request is in flight; both callbacks clear the flag, so a
        // failure allows another try.
        if (mIsSubmittingData) return
        mIsSubmittingData = true
        val (markType, icon) = getTypeAndIcon(url)

        bookMark.markType = markType
        bookMark.icon = icon
        bookMark.title = title
        bookMark.data = url

        // A missing id is sent as 0.
        KBookMarkService.INSTANCE.updateBookMark(mChatID, bookMark.id ?: 0L, bookMark).subscribe(
            object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    mIsSubmittingData = false
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.network_error)
                    } else {
                        WToastUtil.show(R.string.chatroom_setting_fail)
                    }
                }

                override fun onSuccess(result: AbsResponse) {
                    mIsSubmittingData = false
                    WToastUtil.show(R.string.chatroom_setting_success)
                    finishFragment()
                }
            }
        )
    }

    /**
     * Document and note URLs get type and icon 4 and anything else gets 0; both submit paths use
     * this.
     */
    private fun getTypeAndIcon(url: String): Pair<Int, Int> {
        return if (DocUrlUtil.isYunUrl(url) ||
            DocUrlUtil.isNoteUrl(url)
        ) {
            Pair(4, 4)
        } else {
            Pair(0, 0)
        }
    }

    private fun addBookMarks(title: String, url: String) {
        if (mIsSubmittingData) return
        mIsSubmittingData = true
        val (markType, icon) = getTypeAndIcon(url)

        val bookMark = BookmarksResp.Data().apply {
            this.chatID = mChatID
            this.markType = markType
            this.icon = icon
            this.title = title
            this.data = url
        }

        KBookMarkService.INSTANCE.addBookMarks(mChatID, bookMark).subscribe(
            object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    mIsSubmittingData = false
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.network_error)
                    } else if (error.isError("ErrBookmarkOutOffLen")) {
                        val tips =
                            WResourcesUtil.getString(R.string.book_mark_max_add_hint)
                        val string =
                            String.format(
                                tips,
                                20
                            )
                        WToastUtil.show(string)
                    } else if (error.isError("PermissionDenied")) {
                        WToastUtil.show(R.string.you_do_not_have_this_permission)
                    } else {
                        WToastUtil.show(R.string.book_mark_add_fail)
                    }
                }

                override fun onSuccess(result: AbsResponse) {
                    mIsSubmittingData = false
                    WToastUtil.show(R.string.book_mark_add_success)
                    // Only success closes the page; failures keep the input for another try.
                    finishFragment()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The off-screen web view is destroyed together with the view.
        mWebView.destroy()
    }
}
