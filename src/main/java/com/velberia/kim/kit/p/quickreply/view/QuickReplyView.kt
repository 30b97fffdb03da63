/*
 * Renders a message's quick-reply reactions as a wrapping row of chips, one per reply item that
 * has at least one user. Each chip holds an emoji image and a FlexTextView listing the names of
 * the users who reacted. Callers store data with bindData and then call notifyUpdate, or do both
 * through bindDataAndUpdateUI. notifyUpdate rebuilds the children: it reuses existing chips by
 * position, then tries a cached view from QuickReplyViewCacheManager, and otherwise builds a new
 * chip. Background and text style set by applyDark, applyLight or the setters are only read when a
 * chip is configured, so they show on the next notifyUpdate. Clicks are passed to the
 * OnQuickReplyItemClickListener together with the bound chat and message ids.
 */
package com.velberia.kim.kit.p.quickreply.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.p.quickreply.QuickReplyConfig
import com.velberia.kim.kit.p.quickreply.utils.QuickReplyViewCacheManager
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

/**
 * 表情回复
 */
class QuickReplyView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) ,
    FlexTextView.OnItemClickListener,
    View.OnClickListener {

    /**
     * Sentinel values compared against a user id or reply id; they mark synthetic entries rather
     * than real users or emojis.
     */
    companion object {
        // 查看更多人 id
        var USER_MORE_ID = "id_more"
        // 展开 id
        var EMOJI_REPLY_ID_MORE = -899999998L
        // 折叠
        var EMOJI_REPLY_ID_SHRINK = -899999997L
    }
    // 点击监听
    private var mItemClickListener: OnQuickReplyItemClickListener? = null
    // 长按 监听
    private var mQuickReplyOnLongClickListener: OnLongClickListener? = null

    /**
     * Holds a copy of the last bound list, and onMoreClick receives a filtered copy of it.
     */
    private val mDatas = mutableListOf<KIMCoreMessageQuickReply.Item>()
    /**
     * Id of the user whose name is moved to the front of each name list; an empty value means the
     * current KIMCore user.
     */
    private var mAssumerId: String = ""
    private var mChatId: String = ""
    private var mMsgId: String = ""

    /**
     * The same params are passed to addView for every chip, so each chip wraps its content.
     */
    private var mChildLayoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Read by configChildView for each chip; the defaults equal what applyDark sets.
     */
    private var mChildBackgroundResource: Int = R.drawable.kim_ui_quick_reply_shape_bg_send
    private var mChildTextAppearanceResId: Int = R.style.KimUi_QuickReplyDarkText

    /**
     * Long presses on the container and on each emoji go to the same listener, and both always
     * report the event as consumed.
     */
    init {
        // 防抖处理
        WClickDebounceUtil.debounce(this)

        // 设置长按监听
        setOnLongClickListener {
            mQuickReplyOnLongClickListener?.onLongClick(it)
            true
        }
    }

    /**
     * 绑定数据并且更新UI
     */
    fun bindDataAndUpdateUI(
        data: List<KIMCoreMessageQuickReply.Item>,
        assumerId: String,
        chatId: String,
        msgId: String,
        lifecycleOwner: LifecycleOwner
    ) {
        // bindData only stores state; the children change in notifyUpdate.
        bindData(data, assumerId, chatId, msgId)
        notifyUpdate(lifecycleOwner)
    }

    /**
     * 绑定数据
     */
    fun bindData(
        data: List<KIMCoreMessageQuickReply.Item>,
        assumerId: String,
        chatId: String,
        msgId: String
    ) {
        // Copies the items, so later changes to the caller's list do not alter what is shown until
        // the next bind.
        mDatas.clear()
        mDatas.addAll(data)
        mChatId = chatId
        mMsgId = msgId
        mAssumerId = assumerId
    }

    /**
     * Only stores resources; chips already on screen keep their look until notifyUpdate configures
     * them again.
     */
    fun applyDark() {
        setChildBackground(R.drawable.kim_ui_quick_reply_shape_bg_send)
        setChildTextAppearance(R.style.KimUi_QuickReplyDarkText)
    }

    fun applyLight() {
        setChildBackground(R.drawable.kim_ui_quick_reply_shape_bg_receive)
        setChildTextAppearance(R.style.KimUi_QuickReplyLightText)
    }

    /**
     * 更新数据
     */
    fun notifyUpdate(lifecycleOwner: LifecycleOwner) {
        // The snapshot is taken before removeAllViews so the old chips can be reused by index
        // instead of rebuilt.
        val emojiViews = children.toList()
        removeAllViews()
        mDatas
            .filter {
                !it.users.isNullOrEmpty()
            }
            .forEachIndexed { index, replyData ->
                val childView = (if (index < emojiViews.size) {
                    val childView = emojiViews[index]
                    // A reused chip that lacks the emoji or name view makes configChildView return
                    // false, and that chip is replaced by one from mapToChildView.
                    if (!configChildView(childView, replyData, lifecycleOwner)) {
                        // 不一致 需要重新 map
                        mapToChildView(replyData, lifecycleOwner)
                    } else {
                        childView
                    }
                } else {
                    mapToChildView(replyData, lifecycleOwner)
                }).also {
                    addView(it, mChildLayoutParams)
                }


                // Applied again after the add, because reused and cached chips do not go through
                // the setup in createChildView.
                childView.findViewById<ImageView>(R.id.emoji)?.let {
                    UiModeHelper.setImageAlphaChangeOnDarkMode(it, true)
                }

            }
    }

    /**
     * 映射愿数据到 view
     */
    private fun mapToChildView(
        replyData: KIMCoreMessageQuickReply.Item,
        lifecycleOwner: LifecycleOwner
    ): View {
        // Prefers a cached view and builds a new one only when the cache returns null; the result
        // of configChildView is not checked here.
        val childView = QuickReplyViewCacheManager.take() ?: createChildView()
        configChildView(childView, replyData, lifecycleOwner)
        return childView
    }

    /**
     * 创建 子view
     */
    private fun createChildView(useInflater: Boolean = false): View {
        // The parameter defaults to false, and the call in this class uses the default, so that
        // call gets the programmatic layout below.
        if (useInflater) {
            return LayoutInflater.from(context).inflate(R.layout.kim_ui_quick_reply_item_in_recyclerview, null, false)
        }

        val margin2 = WDisplayUtil.dip2px(4f) // 4

        val height25 = WDisplayUtil.dip2px(1f)
        // configChildView looks up the ids set here; a view without R.id.emoji and
        // R.id.flex_displayname fails that lookup.
        return LinearLayout(context).apply {
            id = R.id.emoji_item_root
            layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The end padding is twice the start padding, 8dp against 4dp.
            setPadding(margin2, 0, margin2 * 2, 0)

            addView(
                ImageView(context).apply {
                    id = R.id.emoji
                    layoutParams = ViewGroup.MarginLayoutParams(
                        WDisplayUtil.dip2px(24f),
                        WDisplayUtil.dip2px(28f),
                    ).apply {
                        marginEnd = WDisplayUtil.dip2px(2f)
                    }
                    setPadding(margin2, margin2, 0, margin2)
                    UiModeHelper.setImageAlphaChangeOnDarkMode(this, true)
                })
            addView(
                FlexTextView(context).apply {
                    id = R.id.flex_displayname
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(margin2, margin2, 0, margin2)
                    }
                    setPadding(0, height25, 0, height25)
                    setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
                    flexWrap = FlexWrap.WRAP
                }
            )
        }
    }

    /**
     * 子view 配置数据
     * 返回 true 则成功 否则失败 即 view中不存在对应 id
     */
    private fun configChildView(
        childView: View,
        replyData: KIMCoreMessageQuickReply.Item,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        // Both views must be found; returning false before the chip is changed lets notifyUpdate
        // fall back to another chip.
        val flexTextView = childView.findViewById<FlexTextView>(R.id.flex_displayname)
        val emojiView = childView.findViewById<ImageView>(R.id.emoji)
        if (emojiView == null || flexTextView == null) {
            return false
        }
        UiModeHelper.setBackgroundResource(childView, mChildBackgroundResource)

        // 设置 emoji
        EmojiManager.getEmojiById(replyData.replyId).let {
            // A localStaticResId of -1 counts as no image, so the emoji is hidden.
            if (it != null && it.let { emoji -> emoji.localStaticResId != -1 }) {
                emojiView.visibility = View.VISIBLE
                emojiView.setImageResource(it.localStaticResId)
            } else {
                emojiView.visibility = View.GONE
            }
        }

        // The synthetic expand and shrink items never show an emoji, even when a matching emoji
        // exists.
        if (replyData.replyId == EMOJI_REPLY_ID_MORE) {
            emojiView.visibility = View.GONE
        } else if (replyData.replyId == EMOJI_REPLY_ID_SHRINK) {
            emojiView.visibility = View.GONE
        }

        // 设置 view 点击行为
        emojiView.tag = replyData
        // The item is stored in the tag beforehand so that onClick and handleEmojiClick can read
        // it back from the clicked view.
        WClickDebounceUtil.debounce(emojiView, this@QuickReplyView)
        emojiView.setOnLongClickListener {
            mQuickReplyOnLongClickListener?.onLongClick(it)
            true
        }

        // 设置 FlexTextView
        flexTextView.setLifecycleOwner(lifecycleOwner)
        flexTextView.tag = replyData
        flexTextView.setChildTextAppearance(mChildTextAppearanceResId)
        flexTextView.setItems(transformUserList(mAssumerId, replyData))
        flexTextView.setItemClickListener(this@QuickReplyView)
        flexTextView.setOnQuickReplyLongClickListener(mQuickReplyOnLongClickListener)
        flexTextView.notifyDataSetChanged()
        return true
    }

    /**
     * 把用户先转换为 itemdata
     */
    private fun transformUserList(
        assumerId: String,
        replyData: KIMCoreMessageQuickReply.Item
    ): MutableList<FlexTextView.ItemData> {
        // ME ？
        @Suppress("NAME_SHADOWING") val assumerId: String = assumerId.takeIf { it.isNotEmpty() } ?: KIMCore.instance().userId

        // 转换
        val users = replyData.users.filterNotNull().map {
            // Each real user becomes an entry whose display name starts as the user id; the chat
            // id and reply id are carried along for click handling.
            FlexTextView.ItemData(
                mChatId,
                it.userId,
                it.userId,
                replyData.replyId
            )
        }.toMutableList()

        // 排序
        users.firstOrNull {
            // Only the first match moves to index 0; if the assumer is not in the list, the order
            // stays as given.
            it.userId == assumerId
        }?.let {
            users.remove(it)
            users.add(0, it)
        }

        // take
        val result = users.take(QuickReplyConfig.USERNAME_MAX_SHOW_COUNT).toMutableList()

        // 添加 more
        val showMoreCount = kotlin.math.max(
            users.size - QuickReplyConfig.USERNAME_MAX_SHOW_COUNT,
            // 取更多者 用于显示
            replyData.total - QuickReplyConfig.USERNAME_MAX_SHOW_COUNT
        )
        // showMoreCount is the larger overflow of the loaded users and the reported total. For
        // example, with a limit of 3, 4 loaded users and a total of 10, it is max(1, 7) = 7, which
        // adds a "+7" entry with USER_MORE_ID and an empty chat id.
        if (showMoreCount > 0) {
            result.add(
                FlexTextView.ItemData(
                    "",
                    USER_MORE_ID,
                    "+$showMoreCount",
                    replyData.replyId
                )
            )
        }

        // split
        val size = result.size
        // QuickReplyConfig.SPLIT is appended to every entry except the last, so it also appears
        // before the "+N" entry.
        for (index in 0 until size) {
            val data = result[index]
            if (index < size - 1) {
                // 不是最后一个
                data.userDisplayName =  data.userDisplayName + QuickReplyConfig.SPLIT
            }
        }

        // Holds at most USERNAME_MAX_SHOW_COUNT users plus at most one "+N" entry.
        return result
    }

    /**
     * 用户点击回调
     */
    override fun onItemClick(view: View, item: FlexTextView.ItemData) {
        // 更多行为
        if (item.replyId == EMOJI_REPLY_ID_MORE) {
            mItemClickListener?.onExpandClick(
                view,
                mChatId,
                mMsgId
            )
            return
        } else if (item.replyId == EMOJI_REPLY_ID_SHRINK) {
            mItemClickListener?.onShrinkClick(view, mChatId, mMsgId)
            return;
        }
        // Synthetic reply ids are checked first, so a "+N" entry under an expand or shrink item
        // reports expand or shrink, not more.
        if (USER_MORE_ID == item.userId) {
            mItemClickListener?.onMoreClick(
                mChatId,
                mMsgId,
                item.replyId,
                mDatas.filter {
                    // The expand and shrink sentinels are removed so that the listener gets only
                    // real reactions.
                    it.replyId != EMOJI_REPLY_ID_MORE && it.replyId != EMOJI_REPLY_ID_SHRINK
                }.toMutableList())
        } else {
            // Any other entry stands for a real user, and its userId is passed on.
            mItemClickListener?.onUserNameClick(item.userId)
        }
    }

    /**
     * Emoji views are recognized by id; other views with an item tag only trigger expand or
     * shrink, and any other item is ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.emoji) {
            handleEmojiClick(v)
        } else if (v.tag is KIMCoreMessageQuickReply.Item) {
            val data = v.tag as KIMCoreMessageQuickReply.Item
            if (data.replyId == EMOJI_REPLY_ID_MORE) {
                mItemClickListener?.onExpandClick(v, mChatId, mMsgId)
            } else if (data.replyId == EMOJI_REPLY_ID_SHRINK) {
                mItemClickListener?.onShrinkClick(v, mChatId, mMsgId)
            }
        }
    }

    private fun handleEmojiClick(v: View) {
        // A click without an item tag is dropped.
        if (v.tag is KIMCoreMessageQuickReply.Item) {
            val quickReplyData = v.tag as KIMCoreMessageQuickReply.Item
            mItemClickListener?.onEmojiClick(mChatId, mMsgId, quickReplyData)
        }
    }

    private fun checkModel(): Boolean {
        return false
    }

    /**
     * 设置 子view 背景 这里并没有兼容 Html 色值的解析 因此需要XML中定义色值set进来
     */
    @SuppressLint("ResourceType")
    fun setChildBackground(@DrawableRes resid: Int) {
        // Only stored; configChildView applies it on the next notifyUpdate.
        mChildBackgroundResource = resid
    }

    /**
     * 配置 TextView 预设样式
     */
    @SuppressLint("ResourceType")
    fun setChildTextAppearance(resid: Int) {
        mChildTextAppearanceResId = resid
    }

    /**
     *  点击事件监听
     */
    fun setOnQuickReplyItemClickListener(itemClickListener: OnQuickReplyItemClickListener?) {
        // Passing null clears the listener; every callback goes through a null-safe call, so
        // clicks then do nothing.
        mItemClickListener = itemClickListener
    }

    /**
     * 设置长按监听
     */
    fun setOnQuickReplyLongClickListener(itemClickListener: OnLongClickListener?) {
        // Also handed to each FlexTextView when its chip is configured, so a new listener reaches
        // existing chips only after notifyUpdate.
        mQuickReplyOnLongClickListener = itemClickListener
    }
}
