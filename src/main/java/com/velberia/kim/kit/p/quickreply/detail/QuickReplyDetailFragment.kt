/*
 * Shows who reacted to a message with each quick-reply emoji: a horizontal emoji strip on top and
 * a paged list of users for the selected emoji below. The companion's show() packs the emoji items
 * and message identifiers into a ParamData parcel, and onCreate unpacks it into fields and seeds a
 * per-emoji cache. updateUI works from that cache, showing cached users or falling back to
 * loadFirst, and scrolling to the list bottom calls loadNext for further pages. Both loaders post
 * their results to the main thread, drop results for an emoji that is no longer selected, and
 * drive the loading, error and list views through applyUIState.
 */
package com.velberia.kim.kit.p.quickreply.detail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment.UIState.Companion.USERS_ERROR
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment.UIState.Companion.USERS_LOADING_FIRST
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment.UIState.Companion.USERS_LOADING_NEXT
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment.UIState.Companion.USERS_NORMAL
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiQuickReplyFragmentDetailBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper

/**
 * [QuickReplyDetailFragment] 表情快答的详情界面
 *
 */
class QuickReplyDetailFragment : BaseFragment() {

    /**
     * Marks the Int values accepted for mCurrentUIState and applyUIState's parameter.
     */
    @IntDef(USERS_LOADING_FIRST, USERS_ERROR, USERS_NORMAL, USERS_LOADING_NEXT)
    annotation class UIState {
        companion object {
            const val USERS_LOADING_FIRST = 1
            const val USERS_ERROR = 2
            const val USERS_NORMAL = 3
            const val USERS_LOADING_NEXT = 4
        }
    }

    companion object {
        /**
         * javaClass is evaluated inside the companion object here, so the tag is the companion's
         * class name, not the fragment's.
         */
        val TAG: String = javaClass.name

        const val PARAM_DATA = "param_data"

        /**
         * 显示详情弹框
         * @param fragment startFragment 的fragment
         */
        fun show(
            fragment: Fragment,
            data: List<KIMCoreMessageQuickReply.Item>,
            defaultSelectedEmojiId: Long,
            chatId: String,
            msgId: String,
            assumerId: String,
            container: Int
        ) {
            // The ParamData parcel travels under PARAM_DATA and is read back in onCreate; the two
            // flags are passed to the container that runs the fragment.
            val args = Bundle().also {
                it.putParcelable(
                    PARAM_DATA,
                    ParamData(data, defaultSelectedEmojiId, chatId, msgId, assumerId)
                )
                it.putBoolean("animation", true)
                it.putBoolean("hide_last", false)
            }
            // Only a BaseFragment can start another fragment in the container; any other caller
            // just gets an error log and nothing is shown.
            if (fragment is BaseFragment) {
                fragment.startFragment(
                    QuickReplyDetailFragment::class.java, LaunchMode.NEW, args
                )
            } else {
                WLog.logError(TAG, "QuickReplyDetailFragment show err , startFragment isn't BaseFragment")
            }
        }

        /**
         * Number of users requested per page; debuggable builds use a smaller page so paging is
         * reached sooner.
         */
        val PAGE_SIZE = if (WAppRuntime.isDebugable()) 8 else 20
        /**
         * Value of CacheData.nextId and of a missing nextPageId meaning there are no further pages
         * for that emoji.
         */
        const val NO_MORE = -1L

    }

    /**
     * 用于传递参数列表
     * @param datas 所有快答表情的列表
     * @param defaultSelectedEmojiId 默认选择的表情
     * @param msgId 当前操作的消息id
     * @param chatId 当前操作的消息chatId
     */
    data class ParamData(
        var datas: List<KIMCoreMessageQuickReply.Item>,
        var defaultSelectedEmojiId: Long,
        var chatId: String,
        var msgId: String,
        var assumerId: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the list size first, then each item as a Serializable, then the id and three
         * strings; createFromParcel reads the same fields in the same order, so the two must
         * change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(datas.size)
            for (i in datas) {
                dest.writeSerializable(i)
            }
            dest.writeLong(defaultSelectedEmojiId)
            dest.writeString(chatId)
            dest.writeString(msgId)
            dest.writeString(assumerId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParamData> {
                override fun createFromParcel(parcel: Parcel): ParamData {
                    // The size written first tells the loop how many serialized items follow, so
                    // an empty list writes 0 and reads back as an empty list.
                    val size = parcel.readInt()
                    val datas = mutableListOf<KIMCoreMessageQuickReply.Item>()
                    for (i in 0 until(size)) {
                        val item = parcel.readSerializable() as KIMCoreMessageQuickReply.Item
                        datas.add(item)
                    }
                    val defaultSelectedEmojiId = parcel.readLong()
                    // The three strings were written from non-null properties, so the non-null
                    // assertions hold for parcels produced by writeToParcel.
                    val chatId = parcel.readString()!!
                    val msgId = parcel.readString()!!
                    val assumerId = parcel.readString()!!
                    return ParamData(datas, defaultSelectedEmojiId, chatId, msgId, assumerId)
                }

                override fun newArray(size: Int): Array<ParamData?> {
                    return arrayOfNulls(size)

                }

            }

        }
    }

    private lateinit var mBinding: KimUiQuickReplyFragmentDetailBinding
    /**
     * Created in initEmojiRecyclerView; stays null until the view exists, which is why updateUI
     * and the loaders bail out or no-op while it is null.
     */
    private var mDetailEmojiAdapter: DetailEmojiAdapter? = null
    private var mDetailUserAdapter: DetailUserAdapter? = null
    /**
     * Emoji the user asked for; updateUI resolves it against mReplyDatas, and the emoji click
     * handler replaces it.
     */
    private var mDefaultSelectedEmojiId = -1L

    /**
     * 当前消息所属的会话chatId
     */
    private var mChatId = ""

    /**
     * Passed through unchanged to every quick-reply page request.
     */
    private var mAssumerId = ""

    /**
     * 当前操作的消息id
     */
    private var mMsgId = ""
    /**
     * Copy of the emoji items from the arguments, in display order; an empty list leaves the strip
     * cleared and nothing selected.
     */
    private val mReplyDatas = ArrayList<KIMCoreMessageQuickReply.Item>()

    /**
     * Starts as USERS_NORMAL; the slide-to-bottom listener only asks for the next page in this
     * state, so a page request already in flight blocks another.
     */
    @UIState
    private var mCurrentUIState = USERS_NORMAL

    // 每个表情对应的已加载用户分页缓存，key 为表情 replyId
    private val mCacheEmojiPageDataMap = mutableMapOf<Long, CacheData>()

    /**
     * Runs before onViewCreated, so mChatId is already set when initUserRecyclerView builds
     * DetailUserAdapter and the cache is seeded before updateUI reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val args = requireArguments().getParcelable<ParamData>(PARAM_DATA)!!
            setDatas(args.datas, args.defaultSelectedEmojiId, args.chatId, args.msgId, args.assumerId)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = KimUiQuickReplyFragmentDetailBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmojiRecyclerView()
        initUserRecyclerView()
        mBinding.background.setOnClickListener {
            finishFragment()
        }
        mBinding.errorViewRetry.setOnClickListener {
            loadFirst()
        }
        // Sets the layout guideline's position as a fraction of its parent.
        mBinding.chatGuideline.setGuidelinePercent(0.39999998f)
        // Initial render; the adapters exist only after the two init calls above, so this has to
        // come after them.
        updateUI()
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    /**
     * Also resets every emoji's cache entry to the users carried in the items, discarding pages
     * loaded earlier.
     */
    fun setDatas(datas: List<KIMCoreMessageQuickReply.Item>, defaultSelectedEmojiId: Long, chatId: String, msgId: String, assumerId: String) {
        mReplyDatas.clear()
        mReplyDatas.addAll(datas)
        mDefaultSelectedEmojiId = defaultSelectedEmojiId
        mChatId = chatId
        mMsgId = msgId
        mAssumerId = assumerId
        updateEmojiUserCache(datas)
    }

    /**
     * Falls back to the first emoji when the requested id is missing, and to -1 when there are
     * none; for example, items with ids 5 and 9 and a request for 7 select 5. Has no effect before
     * the emoji adapter exists.
     */
    fun setSelectedEmojiId(selectedEmojiId: Long) {
        mReplyDatas.find {
            it.replyId == selectedEmojiId
        }?.let {
            mDetailEmojiAdapter?.selectedEmojiId = selectedEmojiId
        } ?: run {
            if (mReplyDatas.isNotEmpty()) {
                mDetailEmojiAdapter?.selectedEmojiId = mReplyDatas[0].replyId
            } else {
                mDetailEmojiAdapter?.selectedEmojiId = -1L
            }
        }
    }

    /**
     * 更新Ui，从缓存中获取数据
     */
    fun updateUI() {
        // Leaves mDefaultSelectedEmojiId unchanged even when the adapter falls back to another
        // emoji.
        setSelectedEmojiId(mDefaultSelectedEmojiId)
        val emojiAdapter = mDetailEmojiAdapter ?: return
        if (emojiAdapter.selectedEmojiId == -1L) {
            emojiAdapter.submitList(null)
        } else {
            emojiAdapter.submitList(mReplyDatas)
            smoothScrollToSelectedEmoji(emojiAdapter.selectedEmojiId)
            // Cached users are shown directly without a request; an entry with no users, or no
            // entry at all, triggers loadFirst, which shows the loading view.
            mCacheEmojiPageDataMap[emojiAdapter.selectedEmojiId]?.also {
                if (it.datas.isNotEmpty()) {
                    applyUIState(USERS_NORMAL)
                    mDetailUserAdapter?.submitList(it.datas)
                    restoreUserPosition(it.position)
                } else {
                    loadFirst()
                }
            } ?: kotlin.run {
                loadFirst()
            }
        }
    }

    /**
     * Called before mDefaultSelectedEmojiId changes, so it stores the first fully visible row for
     * the emoji being left. That may be -1 when no row is fully visible, and restoreUserPosition
     * ignores negative positions.
     */
    private fun recordCurrentFirstPosition() {
        try {
            val curManager = mBinding.userRecyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = curManager.findFirstCompletelyVisibleItemPosition()
            mCacheEmojiPageDataMap[mDefaultSelectedEmojiId]?.also {
                it.position = firstVisibleItemPosition
            }
            WLog.debugLog("123456", "firstVisibleItemPosition=${firstVisibleItemPosition}")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The scroll is delayed by 100 ms so it runs after the list submitted just before has had a
     * chance to lay out.
     */
    private fun restoreUserPosition(position: Int) {
        mBinding.userRecyclerView.postDelayed({
            try {
                val curManager = mBinding.userRecyclerView.layoutManager as LinearLayoutManager
                if (position >= 0) {
                    curManager.scrollToPositionWithOffset(position, 0)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * Each entry starts with the users carried in the item and nextId 0L; loadNext treats 0L as
     * another page being available and sends it as the page id.
     */
    private fun updateEmojiUserCache(datas: List<KIMCoreMessageQuickReply.Item>) {
        datas.forEach { item ->
            val data = CacheData(item.replyId, item.users.toList(), 0L)
            mCacheEmojiPageDataMap[item.replyId] = data
        }
    }

    /**
     * Delayed by 100 ms so the emoji list submitted in updateUI is searched and scrolled after it
     * is applied; an id not in the current list leaves the strip where it is.
     */
    private fun smoothScrollToSelectedEmoji(selectedEmojiId: Long) {
        mBinding.emojiRecyclerView.postDelayed({
            val position = mDetailEmojiAdapter?.currentList?.indexOfFirst {
                it.replyId == selectedEmojiId
            } ?: -1
            if (position != -1) {
                mBinding.emojiRecyclerView.smoothScrollToPosition(position)
            }
        }, 100)
    }

    /**
     * Requests the first page (page id 0L) for the selected emoji; with no adapter or no selection
     * (-1) nothing happens.
     */
    private fun loadFirst() {
        val emojiId = mDetailEmojiAdapter?.selectedEmojiId ?: return
        if (emojiId == -1L) {
            return
        }
        applyUIState(USERS_LOADING_FIRST)
        KIMCoreMsgGetDelegate.getMessageQuickReplies(
            mAssumerId, mChatId, mMsgId, KIMCoreQuickReplyRequest.PageBody(emojiId, 0L, PAGE_SIZE, false),
            object : IResultCallback<KIMCoreQuickReplyRequest.PageResult> {

                override fun onSuccess(result: KIMCoreQuickReplyRequest.PageResult?) {
                    mBinding.root.post {
                        // A reply for an emoji the user has since switched away from is dropped,
                        // so it cannot overwrite the list now showing.
                        if (emojiId != mDetailEmojiAdapter?.selectedEmojiId) return@post
                        applyUIState(USERS_NORMAL)
                        // A null result or missing nextPageId ends paging for this emoji.
                        val nextPageId = result?.nextPageId ?: NO_MORE
                        result?.replyInfo?.also { replyItem ->
                            val data = CacheData(replyItem.replyId, replyItem.users, nextPageId)
                            mCacheEmojiPageDataMap[replyItem.replyId] = data
                            mDetailUserAdapter?.submitList(data.datas)
                        }
                    }
                }

                // Unlike onSuccess, this does not compare the emoji against the current selection;
                // the error view offers a retry via loadFirst.
                override fun onError(errorCode: ErrorCode) {
                    mBinding.root.post {
                        applyUIState(USERS_ERROR)
                        WLog.log("[QuickReply], load first failed:$errorCode")
                    }
                }
            }
        )
    }

    /**
     * Fetches the page after the cached one for the selected emoji and appends it. If the cache
     * says there are no more pages, the list returns to USERS_NORMAL without a request.
     */
    private fun loadNext() {
        val emojiId = mDetailEmojiAdapter?.selectedEmojiId ?: return
        if (emojiId == -1L) {
            return
        }
        applyUIState(USERS_LOADING_NEXT)
        // The state was set to USERS_LOADING_NEXT above, before this lookup; without a cache entry
        // the method returns with that state still set.
        val data = mCacheEmojiPageDataMap[emojiId] ?: return
        if (data.nextId == NO_MORE) {
            applyUIState(USERS_NORMAL)
            showDebugToast("没有更多了")
            return
        }
        KIMCoreMsgGetDelegate.getMessageQuickReplies(
            mAssumerId, mChatId, mMsgId, KIMCoreQuickReplyRequest.PageBody(emojiId, data.nextId, PAGE_SIZE, false),
            object : IResultCallback<KIMCoreQuickReplyRequest.PageResult> {
                override fun onSuccess(result: KIMCoreQuickReplyRequest.PageResult?) {
                    mBinding.root.post {
                        if (emojiId != mDetailEmojiAdapter?.selectedEmojiId) return@post
                        applyUIState(USERS_NORMAL)
                        val nextPageId = result?.nextPageId ?: NO_MORE
                        result?.replyInfo?.also { replyItem ->
                            mCacheEmojiPageDataMap[replyItem.replyId]?.also {
                                it.apply {
                                    this.nextId = nextPageId
                                    // Appends the new users and keeps the first occurrence of each
                                    // userId, so a repeat across pages is not shown twice; for
                                    // example, cached [a, b] plus page [b, c] gives [a, b, c].
                                    this.datas = (this.datas + (replyItem.users ?: ArrayList())).distinctBy {
                                        it.userId
                                    }.toMutableList()
                                }
                                mCacheEmojiPageDataMap[replyItem.replyId] = it
                                mDetailUserAdapter?.submitList(it.datas)
                            }
                        }

                    }
                }

                // Any failure, including one while paging, switches the whole user list to the
                // error view.
                override fun onError(errorCode: ErrorCode) {
                    mBinding.root.post {
                        applyUIState(USERS_ERROR)
                        WLog.log("[QuickReply], load first failed:$errorCode")
                    }
                }
            }
        )
    }

    /**
     * Sets which of the loading view, error view and user list is visible; USERS_LOADING_NEXT
     * looks the same as USERS_NORMAL and differs only in blocking further loadNext calls.
     */
    private fun applyUIState(@UIState uiState: Int) {
        mCurrentUIState = uiState
        when (mCurrentUIState) {
            USERS_LOADING_FIRST -> {
                mBinding.loading.visibility = View.VISIBLE
                mBinding.errorView.visibility = View.GONE
                mBinding.userRecyclerView.visibility = View.GONE
            }

            USERS_ERROR -> {
                mBinding.loading.visibility = View.GONE
                mBinding.errorView.visibility = View.VISIBLE
                mBinding.userRecyclerView.visibility = View.GONE
            }

            USERS_NORMAL -> {
                mBinding.loading.visibility = View.GONE
                mBinding.errorView.visibility = View.GONE
                mBinding.userRecyclerView.visibility = View.VISIBLE
            }
            USERS_LOADING_NEXT -> {
                mBinding.loading.visibility = View.GONE
                mBinding.errorView.visibility = View.GONE
                mBinding.userRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Horizontal emoji strip with a drawable as the divider between items; nested scrolling is
     * turned off for it.
     */
    private fun initEmojiRecyclerView() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.emojiRecyclerView.layoutManager = manager
        mDetailEmojiAdapter = DetailEmojiAdapter()
        mBinding.emojiRecyclerView.adapter = mDetailEmojiAdapter
        val divider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        divider.setDrawable(resources.getDrawable(R.drawable.kim_ui_quick_reply_shape_detail_emoji_space))
        mBinding.emojiRecyclerView.addItemDecoration(divider)
        mBinding.emojiRecyclerView.isNestedScrollingEnabled = false
        mDetailEmojiAdapter?.setOnItemClickLitener { view, position, item ->
            item ?: return@setOnItemClickLitener
            // Tapping the already selected emoji does nothing, so the user list is not reset.
            if (mDefaultSelectedEmojiId == item.replyId) {
                return@setOnItemClickLitener
            }
            recordCurrentFirstPosition()
            mDefaultSelectedEmojiId = item.replyId
            // Redraws every emoji cell, then updateUI moves the adapter's selection and shows that
            // emoji's cached or freshly loaded users.
            mDetailEmojiAdapter?.notifyDataSetChanged()
            updateUI()
        }
    }

    private fun initUserRecyclerView() {
        // Without the item animator, list changes from paging show no item animations.
        mBinding.userRecyclerView.itemAnimator = null
        val manager = LinearLayoutManager(context)
        mBinding.userRecyclerView.layoutManager = manager
        mDetailUserAdapter = DetailUserAdapter(mChatId)
        mBinding.userRecyclerView.adapter = mDetailUserAdapter
        RecyclerSlideHelper(mBinding.userRecyclerView).addOnSlideListener(object : RecyclerSlideHelper.SimpleOnSlideListener() {
            override fun onSlideBottom(recyclerView: RecyclerView) {
                showDebugToast("滑动到底部")
                WLog.debugLog(TAG, "滑动到底部")
                // Only loads when idle; in any other state, including loading, error and an
                // in-flight next page, reaching the bottom is ignored.
                if (USERS_NORMAL == mCurrentUIState) {
                    loadNext()
                }
            }
        })
        // userId and mChatId are converted with toLong, so a non-numeric value throws here;
        // nothing opens if the activity is gone or the service lookup returns null.
        mDetailUserAdapter?.setOnItemClickLitener { view, position, item ->
            activity?.also {
                KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)?.apply {
                    openUserDetailPage(
                        it, item.userId.toLong(),
                        mChatId.toLong(), 0
                    )
                }
            }
        }
    }

    /**
     * Fades the whole view in while sliding the content up from 60% of the screen height to its
     * place; with no activity, or one that is finishing, the content starts in place.
     */
    override fun startAnimateOpen() {
        val translationY = if (activity == null || requireActivity().isFinishing) {
            0f
        } else {
            WDisplayUtil.getScreenHeight().toFloat().times(1.0f)
        }
        mBinding.root.alpha = 0f
        mBinding.root.animate()
            .alpha(1f)
            .start()

        mBinding.contentContainer.translationY = translationY.times(0.6f)
        mBinding.contentContainer.animate()
            .translationY(0f)
            .start()

    }

    /**
     * Fades the view out and slides the content down by its own height.
     */
    override fun startAnimateClose() {
        mBinding.root.animate()
            .alpha(0f)
            .start()

        mBinding.contentContainer.translationY = 0f
        mBinding.contentContainer.animate()
            .translationY(mBinding.contentContainer.height.toFloat())
            .start()
    }

    /**
     * Cached paging state for one emoji: the users loaded so far, the page id to request next (or
     * NO_MORE), and the user-list row to scroll back to when the emoji is reselected.
     */
    data class CacheData(var emojiId: Long, var datas: List<KIMCoreMessageQuickReply.User>, var nextId: Long, var position: Int = 0)
}
