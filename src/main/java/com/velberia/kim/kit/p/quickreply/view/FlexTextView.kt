/*
 * Shows quick-reply items as a flexbox row of TextViews and keeps each group member's name current
 * through LiveData. setItems, addItems and clearItems change only the item list;
 * notifyDataSetChanged rebuilds the children from it, reusing existing TextViews by position. Each
 * child carries its ItemData as its tag, which click handling and observer lookups read back.
 * Clicks reach onClick and then the item listener, and long clicks go to the quick-reply
 * long-click listener.
 */
package com.velberia.kim.kit.p.quickreply.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayout
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.p.quickreply.QuickReplyConfig
import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * 定制化的flexBox流式布局
 */
class FlexTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var lifecycleOwner: LifecycleOwner
    private val mItems = mutableListOf<ItemData>()
    private var mItemClickListener: OnItemClickListener? = null
    private lateinit var mChildLayoutParams: ViewGroup.LayoutParams
    private var mTextAppearanceResId: Int = R.style.KimUi_QuickReplyDarkText

    private var mQuickReplyOnLongClickListener: OnLongClickListener? = null

    /**
     * Keyed by (chatId, userId), this holds the LiveData and observer registered for that member,
     * so a later bind can remove the earlier observer first.
     */
    private val mMemberObservers =
        mutableMapOf<Pair<String, String>, Pair<LiveData<KIMGroupMember>, Observer<KIMGroupMember>>>()

    /**
     * The 7dp gap is converted to pixels and used as the extra line spacing, with a multiplier of
     * 1.0.
     */
    private val lineSpaceAdd = WDisplayUtil.dip2px(7F) * 1f

    init {
        init(context)
        // These three children are reused by updateChildView for the first three items, so new
        // TextViews are created only from the fourth item on.
        for (i in 0 until 3){
            addView(TextView(context))
        }

    }

    private fun init(context: Context) {
        setDividerDrawable(context.getDrawable(R.drawable.kim_ui_quick_reply_shape_space_emoji))
        mChildLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun notifyDataSetChanged() {
        updateChildView()
    }

    /**
     * Only the list changes here; the screen updates at the next notifyDataSetChanged.
     */
    fun setItems(items: MutableList<ItemData>) {
        clearItems()
        mItems.addAll(items)
    }

    fun addItems(items: MutableList<ItemData>) {
        mItems.addAll(items)
    }

    fun clearItems() {
        mItems.clear()
    }

    private fun updateChildView() {
        // The children are captured before removeAllViews so they can be reused by index. For
        // example, with 3 old children and 5 items, items 0 to 2 reuse old views and items 3 and 4
        // get new ones. Old views beyond the item count are dropped, and an empty list leaves no
        // children.
        val childViews: List<View> = children.toList()
        removeAllViews()
        mItems.forEachIndexed { index, item ->
            // Reuse an existing TextView child where possible
            val childView = childViews.getOrNull(index) as? TextView ?: TextView(context)
            // Every child shares the same WRAP_CONTENT layout params object.
            addView(childView, mChildLayoutParams)
            configTextView(childView, item)
        }
    }

    private fun configTextView(view: TextView, itemData: ItemData) {

        view.setLineSpacing(lineSpaceAdd,1.0F)
        // Clicks are routed to this view's onClick through WClickDebounceUtil.
        WClickDebounceUtil.debounce(view, this)
        // Returns true whether or not a listener is set.
        view.setOnLongClickListener {
            if (mQuickReplyOnLongClickListener != null) {
                mQuickReplyOnLongClickListener!!.onLongClick(it)
            }
            return@setOnLongClickListener true
        }
        // onClick and findTextView read the item back from this tag.
        view.tag = itemData

        // The "more" entry shows its stored text and registers no observer.
        if(itemData.userId == QuickReplyView.USER_MORE_ID){
            view.text = itemData.userDisplayName
        }else{
            val groupMember = KIMGroupMemberManager.getInstance()
                .getGroupMember(itemData.chatId, itemData.userId)
            // The observer looks the view up by chatId and userId instead of capturing this one. A
            // reused TextView may by then show another item, and a missing match means the item is
            // gone, so the update is skipped. lifecycleOwner must be set before any item other
            // than the "more" entry is shown.
            // One observer per member: the one from an earlier bind is replaced, so they do not
            // pile up, and one dropped when the owner was destroyed is registered again.
            val key = itemData.chatId to itemData.userId
            mMemberObservers.remove(key)?.let { (liveData, observer) -> liveData.removeObserver(observer) }
            val observer = Observer<KIMGroupMember> { member ->
                val realInstance = findTextView(itemData.chatId, itemData.userId) ?: return@Observer
                setMemberName(realInstance, realInstance.tag as ItemData, member.displayName())
            }
            mMemberObservers[key] = groupMember to observer
            groupMember.observe(lifecycleOwner, observer)
        }
        // Uses the last value from setChildTextAppearance, so a new style shows only after the
        // next rebuild.
        TextViewCompat.setTextAppearance(view, mTextAppearanceResId)
    }

    /**
     * Keeps the separator. When the stored display name contains SPLIT, the member's name is
     * followed by SPLIT; otherwise the name is shown alone.
     */
    private fun setMemberName(view: TextView, itemData: ItemData, name: CharSequence?) {
        if (itemData.userDisplayName.contains(QuickReplyConfig.SPLIT)) {
            view.text = "${name}${QuickReplyConfig.SPLIT}"
        } else {
            view.text = name
        }
    }

    /**
     * Scans the children in order and returns the first one whose tagged item matches both ids, or
     * null if none does.
     */
    private fun findTextView(chatId: String, userId: String): TextView? {
        children.forEach {
            val itemData = it.tag as ItemData
            if (itemData.chatId == chatId && itemData.userId == userId) {
                return it as? TextView
            }
        }
        return null
    }

    /**
     * Clicks are ignored when no listener is set or the tag is not an ItemData.
     */
    override fun onClick(v: View) {
        val itemClickListener = mItemClickListener
        val itemData = v.tag
        if (itemClickListener != null && itemData is ItemData) {
            itemClickListener.onItemClick(v, itemData)
        }
    }

    data class ItemData(
        var chatId: String,
        var userId: String,
        var userDisplayName: String,
        var replyId: Long,
        var extraData: Any? = null
    )

    fun setChildTextAppearance(resId: Int) {
        mTextAppearanceResId = resId
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    /**
     * Must be called before notifyDataSetChanged shows any member item, or reading the lateinit
     * field throws.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * 长按快速回复
     */
    fun setOnQuickReplyLongClickListener(longClickListener: OnLongClickListener?){
        mQuickReplyOnLongClickListener = longClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, item: ItemData)
    }
}
