/*
 * Shows a paged list of the messages in one chat that match a keyword. onCreateView builds the
 * title bar, state views and RecyclerView, reads the chat id, keyword, assumer id, chat name and
 * favorites flag from the Bundle made by defaultArguments, then starts the first search.
 * performSearch asks SearchDataHelper for a LiveData page starting at mOffset, appends what
 * arrives to the adapter's rows and advances mOffset, and the scroll listener calls it again once
 * the last row is shown. The RecyclerView's tag holds the active request, so clearAndSetNewRequest
 * can drop the observers of the one before.
 */
package com.velberia.kim.sdk.search.ui.fragment.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchDetailAdapter
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.ChatMsgDetailItemViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.transfer.HighlightSearchChatMessage
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.multitype.Items

/**
 * The ISelection and IArgumentProvider answers are fixed (no user selected, any user changeable,
 * single mode, right container, first tab), except fromFavorite, which returns the argument flag.
 */
class KIMSearchMsgHistoryFragment : BaseFragment(), ISelection, IArgumentProvider {

    lateinit var mSearchResult: RecyclerView

    /**
     * Only ever set to null here, and showLoadingView returns early while it is null.
     */
    private var mLayerProgress: View? = null

    private lateinit var mErrorRetryView: View

    private lateinit var mErrorView: View

    private lateinit var mEmptyView: View

    private lateinit var mContentLayer: View

    lateinit var mSearchListAdapter: SearchDetailAdapter

    /**
     * Stays 0 when the arguments lack KEY_SEARCH_CHAT_ID; sent to the search and, as a string, to
     * the chat page.
     */
    private var mChatId = 0L

    /**
     * 搜索消息列表搜索偏移量，判断是否触发下次搜索
     */
    var mOffset: Int = 0

    /**
     * 搜索的关键字
     */
    private var mKeyword: String = ""

    /**
     * Read under the literal key "assumerId" rather than a named constant, so defaultArguments and
     * onCreateView must keep that spelling in step.
     */
    private var mAssumerId: String = ""

    /**
     * May be null from the arguments; a successful result fills it from its first chat only while
     * it is still empty, and onChatClicked passes it on.
     */
    var mChatName: String? = null

    /**
     * Overwritten from the first chat of every successful page.
     */
    var mChatType: Int = 0

    /**
     * Passed to getMsgListDetail on every page and reported through fromFavorite.
     */
    private var mFromFavorites = false

    companion object {

        const val KEY_SEARCH_CHAT_ID = "search_chat_id"
        const val KEY_SEARCH_KEYWORD = "search_keyword"
        const val KEY_SEARCH_CHAT_NAME = "search_chat_name"
        const val KEY_SEARCH_FROM_FAVORITES = "search_from_favorites"

        /**
         * Produces exactly the keys onCreateView reads back, so a caller should build this
         * fragment's arguments through here.
         */
        fun defaultArguments(
            assumerId: String,
            chatId: Long,
            chatName: String?,
            keyword: String,
            fromFavorites: Boolean
        ): Bundle {
            return Bundle().apply {
                this.putString("assumerId", assumerId)
                this.putLong(KEY_SEARCH_CHAT_ID, chatId)
                this.putString(KEY_SEARCH_KEYWORD, keyword)
                this.putString(KEY_SEARCH_CHAT_NAME, chatName)
                this.putBoolean(KEY_SEARCH_FROM_FAVORITES, fromFavorites)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View =
            inflater.inflate(R.layout.search_fragment_search_detail, container, false)
        // The views are set up before the arguments are read and the search starts, because
        // performSearch touches mContentLayer, mSearchResult and the adapter at once.
        initSearchInput(root)
        initSearchView(root)
        initSearchResultView(root)
        // Without arguments the keyword stays empty, so the following performSearch only hides the
        // content and clears any request.
        arguments?.run {
            mChatId = this.getLong(KEY_SEARCH_CHAT_ID)
            mKeyword = this.getString(KEY_SEARCH_KEYWORD).orEmpty()
            mAssumerId = this.getString("assumerId").orEmpty()
            mChatName = this.getString(KEY_SEARCH_CHAT_NAME)
            mFromFavorites = this.getBoolean(KEY_SEARCH_FROM_FAVORITES, false)
        }
        performSearch(mKeyword)
        return root
    }

    /**
     * Sends a HighlightSearchChatMessage with -1 values to the top fragment, if there is one, and
     * returns true so the back press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        getTopFragment()?.let {
            sendMessage(it, HighlightSearchChatMessage(-1L, -1))
        }

        return true
    }


    private fun initSearchInput(root: View) {

        val title: CommonTitleBar = root.findViewById(R.id.appbar)
        PageGlobalUtil.configTitlebar(this, title)
        title.setTitleText(R.string.search_chat_msg_record)
        // Only action 0 closes the fragment; every other action is ignored.
        title.setClickListener { action, _ ->
            when (action) {
                0 -> finishFragment()
                else -> {
                }
            }
        }
    }

    private fun initSearchView(root: View) {
        mEmptyView = root.findViewById(R.id.empty_view)
        mErrorView = root.findViewById(R.id.error_view)
        mErrorRetryView = root.findViewById(R.id.error_view_retry)
        mContentLayer = root.findViewById(R.id.content_view)
    }

    private fun initSearchResultView(root: View) {
        mLayerProgress = null
        mSearchResult = root.findViewById(R.id.search_result)
        mSearchResult.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mSearchListAdapter = SearchDetailAdapter()
        mSearchListAdapter.register(SearchTitleViewBinder.Obj::class.java, SearchTitleViewBinder())
        mSearchListAdapter.register(SearchDivViewBinder.Obj::class.java, SearchDivViewBinder())
        // Message rows open the chat through the row view's tag, and only when that tag is a
        // SearchMessage.
        mSearchListAdapter.register(
            SearchMessage::class.java,
            ChatMsgDetailItemViewBinder(
                this, {
                    if (it.tag is SearchMessage) {
                        onChatClicked(it.tag as SearchMessage)
                    }
                }, this
            )
        )
        mSearchResult.adapter = mSearchListAdapter
        // Runs after each notifyDataSetChanged: it resets the empty image and text, then shows the
        // empty view for zero rows, or hides both the empty and error views once any row exists.
        mSearchListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val count = mSearchListAdapter.itemCount

                mEmptyView.findViewById<TextView>(R.id.empty_view_text).apply {
                    mEmptyView.findViewById<View>(R.id.empty_view_image)
                        .setBackgroundResource(R.drawable.search_pic_search_msg_result)
                    setText(R.string.search_msg_empty_result)
                }

                if (count == 0) {
                    mEmptyView.visibility = View.VISIBLE
                } else {
                    mEmptyView.visibility = View.GONE
                    hideErrorView()
                }
            }
        })
        mSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads the next page when scrolling stops on the last row and at least one
                // message is already loaded; e.g. a title plus 20 messages gives itemCount 21,
                // last position 20 and mOffset 20, so the next request starts at 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager? ?: return
                    val position = layoutManager.findLastVisibleItemPosition()
                    if (position == mSearchListAdapter.itemCount - 1 && mOffset > 0) {
                        performSearch(mKeyword)
                    }
                }
            }
        })
    }

    /**
     * A blank key hides the content layer and drops the pending request without searching; mOffset
     * is not reset, so each call continues from the rows already loaded.
     */
    fun performSearch(key: String) {
        if (!TextUtils.isEmpty(key)) {

            mContentLayer.visibility = View.VISIBLE
            hideErrorView()
            showLoadingView(true)

            val msgListDetail = SearchDataHelper.getInstance().searchMessageData
                .getMsgListDetail(mAssumerId, mChatId, mOffset, key, 0, 0, 0, mFromFavorites)
            // Bound to the view lifecycle, so no callback reaches views after the view is
            // destroyed.
            msgListDetail.observe(
                viewLifecycleOwner
            ) { content ->
                showLoadingView(false)
                content.handle(object : LiveDataResult.ResultHandler<SearchMsgResult> {
                    override fun onSuccess(data: SearchMsgResult?) {

                        // A null page adds no rows; passing the same LiveData removes its
                        // observers while keeping it as the active tag, so this request delivers
                        // nothing more.
                        if (data == null) {
                            clearAndSetNewRequest(mSearchResult, msgListDetail)
                            return
                        }

                        // The new list copies the rows already shown and then appends this page,
                        // so pages pile up in order.
                        val newItems = Items()


                        val oldItems = mSearchListAdapter.items
                        if (oldItems.isNotEmpty()) {
                            newItems.addAll(mSearchListAdapter.items)
                        }

                        // Only the first chat of the result is used; any others are ignored.
                        data.chats?.takeIf { it.isNotEmpty() }?.firstOrNull()?.run {

                            mChatType = chatType
                            if (TextUtils.isEmpty(mChatName)) {
                                mChatName = name
                            }
                            msgList?.let {

                                // The offset grows by the count of messages received, so a page
                                // with no messages leaves it unchanged and, at zero, stops scroll
                                // paging.
                                mOffset += it.size
                                // The title row appears once, ahead of the first page, with the
                                // chat's total formatted in; e.g. a total of 57 puts "57" into the
                                // format string.
                                if (mSearchListAdapter.itemCount == 0) {
                                    var title: String =
                                        WResourcesUtil.getString(R.string.search_in_chat_msg_record_title_with_regex)
                                    title = String.format(title, total.toString())
                                    newItems.add(
                                        SearchTitleViewBinder.Obj(
                                            title
                                        )
                                    )
                                }
                                newItems.addAll(it)
                            }
                        }

                        // Setting the items and then calling notifyDataSetChanged fires the data
                        // observer above, which toggles the empty and error views.
                        mSearchListAdapter.setItems(newItems)
                        mSearchListAdapter.notifyDataSetChanged()
                        mSearchListAdapter.asyncGetUpdateSummary()
                    }

                    // The retry repeats the same key from the current mOffset, so earlier pages
                    // are kept.
                    override fun onError(error: Throwable?) {

                        showErrorView {
                            performSearch(key)
                        }
                    }
                })
            }

            // Registers this request only after it is observed; a newer call replaces it and
            // removes its observers, so only the latest request can update the list.
            clearAndSetNewRequest(mSearchResult, msgListDetail)
        } else {
            mContentLayer.visibility = View.GONE
            clearAndSetNewRequest(mSearchResult, null)
        }
    }

    /**
     * The view's tag holds the active request; the cast assumes only this method ever sets that
     * tag. Passing null simply clears it.
     */
    fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>?) {

        val lastRequest = view.tag
        if (lastRequest != null) {

            (lastRequest as LiveData<*>).removeObservers(viewLifecycleOwner)
        }

        view.tag = newRequest
    }

    private fun onChatClicked(msg: SearchMessage) {

        // When offline, a toast is shown and no navigation happens.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.search_network_fail)
            return
        }

        // Opens the chat at the tapped message's seq, using the chat id as a string.
        PageRouterUtil.gotoChatMsg(
            requireActivity(),
            mAssumerId,
            mChatId.toString(),
            mChatName,
            msg.seq
        )
    }

    override fun getCurrentFragment(): Fragment {
        return this
    }

    override fun isSelected(userId: Long): Boolean {
        return false
    }

    override fun changeable(userId: Long): Boolean {
        return true
    }

    override fun changeToSmallSize(smallSize: Boolean) {
    }

    override fun singleMode(): Boolean {
        return true
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun fromFavorite(): Boolean {
        return mFromFavorites
    }

    /**
     * Each call replaces the retry listener; taps are ignored on a fast double click or when
     * offline, and the view stays up until the next search or a non-empty list hides it.
     */
    fun showErrorView(retryClickListener: View.OnClickListener?) {
        mErrorView.visibility = View.VISIBLE
        mErrorRetryView.setOnClickListener { view: View ->
            if (XClickUtil.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@setOnClickListener
            }
            retryClickListener?.onClick(view)
        }
    }

    private fun hideErrorView() {
        mErrorView.visibility = View.GONE
    }

    private fun showLoadingView(show: Boolean) {
        if (mLayerProgress == null) {
            return
        }
        mLayerProgress!!.visibility = if (show) View.VISIBLE else View.GONE
    }


}
