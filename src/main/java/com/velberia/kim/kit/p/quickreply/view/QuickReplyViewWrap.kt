/*
 * Wraps a QuickReplyView with an expand/shrink control and decides which emoji reply items it
 * shows. bindData stores a copy of the items and the assumer, chat and message ids. notifyUpdate
 * then cuts the list to QuickReplyConfig.EMOJI_MAX_SHOW_COUNT or keeps it whole, sets the
 * control's icon and visibility, and passes the result and the lifecycle owner to the inner view.
 * Expand and shrink clicks, from the inner view or the control, flip one shared flag and
 * re-render. Other item clicks are only forwarded to the outer listener.
 */
package com.velberia.kim.kit.p.quickreply.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.p.quickreply.QuickReplyConfig
import com.velberia.kim.kit.ui.message.quickreply.KQuickReplyRenderer
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil

/**
 * 表情快捷回复 wrap
 */
class QuickReplyViewWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, KQuickReplyRenderer {

    /**
     * 是否以悬浮模式展示（展示展开/收起按钮）
     */
    private var MODE_FLOATING = false
    private lateinit var mQuickReplyView: QuickReplyView
    private lateinit var mStretchRootView: View
    private lateinit var mStretchIconView: ImageView
    /**
     * setLifecycleOwner must run before the first notifyUpdate. notifyUpdate reads this property,
     * and an unset lateinit property throws.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private var mItemClickListener: OnQuickReplyItemClickListener? = null
    /**
     * This list is the wrap's own copy of the bound items, so later changes to the caller's list
     * are not seen here.
     */
    private val mSourceDatas = mutableListOf<KIMCoreMessageQuickReply.Item>()
    /**
     * These ids stay empty strings until bindData runs. notifyUpdate and onClick pass them along
     * as they stand.
     */
    private var mAssumerId: String = ""
    private var mMsgId: String = ""
    private var mChatId: String = ""

    /**
     * 是否展示超过过的表情，
     *true 扩展，false 收缩
     */
    private var mShowExpandedWhenOverLimitMaxCount = true

    /**
     * The merge layout is inflated with attach set to true, so it becomes this RelativeLayout's
     * children and the findViewById lookups below resolve against them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.kim_ui_quick_reply_merge_root, this, true)
        mQuickReplyView = findViewById(R.id.quick_reply_body)
        mStretchRootView = findViewById(R.id.quick_reply_stretch)
        mStretchIconView = findViewById(R.id.quick_reply_stretch_icon)

        WClickDebounceUtil.debounce(mStretchRootView)

        // Expand and shrink are forwarded first, while the flag still has its old value. Then the
        // flag flips and the list is rebuilt. The other three callbacks are only forwarded, and
        // nothing is sent if no outer listener is set.
        mQuickReplyView.setOnQuickReplyItemClickListener(object : OnQuickReplyItemClickListener {
            override fun onShrinkClick(view: View, chatId: String, msgId: String) {
                mItemClickListener?.onShrinkClick(view, chatId, msgId)
                mShowExpandedWhenOverLimitMaxCount = !mShowExpandedWhenOverLimitMaxCount
                notifyUpdate()
            }

            override fun onExpandClick(view: View, chatId: String, msgId: String) {
                mItemClickListener?.onExpandClick(view, chatId, msgId)
                mShowExpandedWhenOverLimitMaxCount = !mShowExpandedWhenOverLimitMaxCount
                notifyUpdate()
            }

            override fun onEmojiClick(chatId: String, messageId: String, replyData: KIMCoreMessageQuickReply.Item) {
                mItemClickListener?.onEmojiClick(chatId, messageId, replyData)
            }

            override fun onUserNameClick(userId: String) {
                mItemClickListener?.onUserNameClick(userId)
            }

            override fun onMoreClick(
                chatId: String,
                messageId: String,
                replyId: Long,
                replyData: MutableList<KIMCoreMessageQuickReply.Item>
            ) {
                mItemClickListener?.onMoreClick(chatId, messageId, replyId, replyData)
            }
        })
    }

    /**
     * This method only stores data. Nothing is redrawn until notifyUpdate is called.
     */
    override fun bindData(
        data: List<KIMCoreMessageQuickReply.Item>,
        assumerId: String,
        chatId: String,
        msgId: String
    ) {
        mSourceDatas.clear()
        mSourceDatas.addAll(data)
        this.mAssumerId = assumerId
        this.mChatId = chatId
        this.mMsgId = msgId
    }

    override fun setOnQuickReplyLongClickListener(listener: OnLongClickListener?) {
        mQuickReplyView.setOnQuickReplyLongClickListener(listener)
    }

    /**
     * Only a size strictly above the limit cuts the list. With limit L, L+3 items and the flag
     * true, take keeps the first L. With exactly L items, the last branch shows all L and hides
     * the control.
     */
    override fun notifyUpdate() {
        var realData: List<KIMCoreMessageQuickReply.Item>
       if (mSourceDatas.size > QuickReplyConfig.EMOJI_MAX_SHOW_COUNT) {
            // In floating mode the control is shown and its icon mirrors the flag: the expand icon
            // with the cut list, the shrink icon with the full list.
            if (MODE_FLOATING) {
                mStretchRootView.visibility = View.VISIBLE
                if (mShowExpandedWhenOverLimitMaxCount) {
                    /**
                     * mShowExpandedWhenOverLimitMaxCount = true，
                     * 此时展示展开按钮，表情数据超过 [QuickReplyConfig.EMOJI_MAX_SHOW_COUNT]，使用 take 函数
                     */
                    mStretchIconView.setImageResource(R.drawable.kim_ui_ic_quick_reply_click_expand)
                    realData = mSourceDatas.take(QuickReplyConfig.EMOJI_MAX_SHOW_COUNT)
                } else {
                    mStretchIconView.setImageResource(R.drawable.kim_ui_ic_quick_reply_click_shrink)
                    realData = mSourceDatas
                }
            } else {
                // Outside floating mode the control stays hidden, but the flag still chooses
                // between the cut list and the full list.
                mStretchRootView.visibility = View.GONE
                realData = if (mShowExpandedWhenOverLimitMaxCount) {
                  //非悬浮模式下，为true时，取前 EMOJI_MAX_SHOW_COUNT 个展示
                    mSourceDatas.take(QuickReplyConfig.EMOJI_MAX_SHOW_COUNT)
                } else {
                    mSourceDatas
                }
            }
        } else {
            /**
             * 表情数据未超过 [QuickReplyConfig.EMOJI_MAX_SHOW_COUNT]
             */
            mStretchRootView.visibility = View.GONE
            realData = mSourceDatas
        }
        // take builds a new list, while the other branches pass mSourceDatas itself.
        mQuickReplyView.bindDataAndUpdateUI(realData, mAssumerId, mChatId, mMsgId,lifecycleOwner)
    }

    /**
     * Each theme restyles the inner view, tints the control icon and swaps its background, and
     * leaves the data untouched.
     */
    override fun applyDark() {
        mQuickReplyView.applyDark()
        mStretchIconView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.kim_ui_white_alpha_60p))
        mStretchRootView.setBackgroundResource(R.drawable.kim_ui_quick_reply_shape_bg_send)
    }

    override fun applyLight() {
        mQuickReplyView.applyLight()
        mStretchIconView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.kim_ui_fill7))
        mStretchRootView.setBackgroundResource(R.drawable.kim_ui_quick_reply_shape_bg_receive)
    }

    /**
     * Only the control's id reacts. A true flag means the list is cut, so the click is reported as
     * expand before the flag flips and the list is rebuilt.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.quick_reply_stretch) {
            if (mShowExpandedWhenOverLimitMaxCount) {
                mItemClickListener?.onExpandClick(v, mChatId, mMsgId)
            } else {
                mItemClickListener?.onShrinkClick(v, mChatId, mMsgId)
            }
            mShowExpandedWhenOverLimitMaxCount = !mShowExpandedWhenOverLimitMaxCount
            notifyUpdate()
        }
    }

    fun getQuickReplyView(): QuickReplyView {
        return mQuickReplyView
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun setOnQuickReplyItemClickListener(itemClickListener: OnQuickReplyItemClickListener?) {
        this.mItemClickListener = itemClickListener
    }

    /**
     * This sets the state without redrawing, so notifyUpdate must be called afterwards for the
     * change to show.
     */
    override fun setShowExpandedWhenOverLimitMaxCount(showExpanded: Boolean) {
        this.mShowExpandedWhenOverLimitMaxCount = showExpanded
    }
}
