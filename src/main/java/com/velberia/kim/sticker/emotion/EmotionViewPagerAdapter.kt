/*
 * Supplies the pages of a ViewPager, each showing one emoji or sticker panel as a grid list.
 * setPanelList stores the tabs sorted by order and triggers a rebuild. instantiateItem inflates a
 * page, fills a KEmojiPanelCellListView with that tab's emotions, and routes clicks and long
 * clicks to the IEmotionSelectedListener while reporting tracking ids. Tabs whose tab emotion has
 * type 100 also get a delete button and a list of recent plus default emojis. Drags and touch
 * releases in any list are forwarded to slideListener.
 */
package com.velberia.kim.sticker.emotion

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.emotion.panel.EmojiDefaultPanel
import com.velberia.kim.sticker.emotion.recent.EmotionViewModel
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.service.model.PanelType
import com.velberia.kim.sticker.util.WoaStatStickerUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener

/**
 * 表情页面适配器
 */
class EmotionViewPagerAdapter(private val mContext: Context, private var mIEmotionSelectedListener: IEmotionSelectedListener?, private val rowCount:Int) :
        PagerAdapter() {

    /**
     * Kept in ascending order; its indices are the pager positions used by instantiateItem,
     * getTabEmotion and handleExpressionTabTracking.
     */
    private val mExpressionPanelTabList: MutableList<EmotionPanelTabData> = ArrayList()

    /**
     * 删除按钮view
     */
    private var mDeleteView: ImageView? = null

    /**
     * 编辑消息删除事件监听
     */
    private var mEditMessageDeleteListener: EmotionLayout.OnEditMessageDeleteListener? = null

    /**
     * 正在滑动事件监听
     */
    var slideListener: EmotionLayout.OnSlideEventListener? = null

    fun setEditMessageDeleteListener(mEditMessageDeleteListener: EmotionLayout.OnEditMessageDeleteListener?) {
        this.mEditMessageDeleteListener = mEditMessageDeleteListener
    }

    /**
     * 设置原始数据
     *
     * @param panelTabList 面板数据
     */
    fun setPanelList(panelTabList: List<EmotionPanelTabData>) {
        mExpressionPanelTabList.clear()
        // sortedBy is stable, so tabs with equal order keep their input order; clearing first
        // means a repeated call replaces the tabs rather than appending to them.
        mExpressionPanelTabList.addAll(panelTabList.sortedBy { it.order })
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page.
        notifyDataSetChanged()
    }

    /**
     * 获取面板数量
     *
     * @return 面板数据长度
     */
    override fun getCount(): Int {
        return mExpressionPanelTabList.size
    }

    /**
     * 是否相等
     *
     * @param view   View
     * @param object Object
     * @return 结果
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view === `object`
    }

    /**
     * 创建view,初始化表情容器
     *
     * @param container   ViewGroup
     * @param tabPosition int
     * @return Object
     */
    @SuppressLint("Range")
    override fun instantiateItem(container: ViewGroup, tabPosition: Int): Any {
        WLog.debugLog(TAG, "instantiateItem:tabPosition=$tabPosition")
        val context = container.context
        // Inflated with attachToRoot false; it is attached only at the end through addView, once
        // the page is fully built.
        val pagerView = LayoutInflater.from(context).inflate(R.layout.kim_ui_layout_emotion_view, container, false)
        val emotionContainerLayout: FrameLayout = pagerView.findViewById(R.id.emotion_container)
        emotionContainerLayout.removeAllViews()
        // Throws IndexOutOfBoundsException if the pager asks for a position beyond the current
        // list.
        val panelTabData = mExpressionPanelTabList[tabPosition]
        val emotionList = panelTabData.emotionList
        // The column count comes from the tab data, while the constructor's rowCount is used only
        // for the delete-button decoration below.
        val spanCount = panelTabData.rowCount
        val rv: KEmojiPanelCellListView = createRecyclerViewPanel(spanCount)

        // The tag packs the low 12 bits of the position twice; see getTabValue.
        rv.tag = getTabValue(tabPosition)
        rv.setEmotionItemClickListener(object : EmotionItemClickListener<Emotion> {
            override fun emotionItemClick(item: Emotion) {
                // The selection listener is notified first; the tracking call then reports
                // imageKey, or text when imageKey is null.
                mIEmotionSelectedListener?.onEmotionSelected(item)

                // 上报点击的贴纸id
                WoaStatStickerUtil.trackingStickerId(item.imageKey ?: item.text)
            }

            override fun emotionItemLongClick(v: View, position: Int, item: Emotion) {
                mIEmotionSelectedListener?.onEmotionLongClick(v, position, item)
            }
        })
        // The tab's own list is shown first; for type 100 tabs, refresh below replaces it with
        // recent and default emojis.
        rv.setEmotions(emotionList)
        addView(emotionContainerLayout, rv)

        //如果是默认表情面板，添加删除按钮
        if (panelTabData.tabEmotion.type == 100)
        {
            // The delete button overlays the list inside the same FrameLayout. mDeleteView keeps
            // only the most recently created button, so setDeleteAble acts on that one.
            val deleteLayout = LayoutInflater.from(context).inflate(R.layout.kim_ui_emotion_layout_panel_delete_icon, container, false)
            mDeleteView = deleteLayout.findViewById(R.id.iv_delete_icon)
            mDeleteView?.setOnClickListener { mEditMessageDeleteListener?.onDelete() }
            addView(emotionContainerLayout, deleteLayout)

            refresh(rv)
            // The decoration receives the delete button and the constructor's rowCount, not the
            // tab's.
            rv.addItemDecoration(ExpressionMarginItemDecoration(context, mDeleteView,rowCount))
        }
        // Added to the pager container here; destroyItem removes this same view.
        addView(container, pagerView)
        return pagerView
    }

    @SuppressLint("Range")
    private fun refresh(listView: KEmojiPanelCellListView?) {
        // Example: with two recent emotions, the list becomes the recent title, r1, r2, the
        // all-emojis title, then every default emoji. With null or empty recents, only the default
        // emojis are shown, without titles.
        val list = mutableListOf<Emotion>()
        EmotionViewModel.getInstance().recentEmotions?.let {
            if(it.isNotEmpty())
            {
                val title = Emotion(Emotion.VHType.Title, 0, 101, WAppRuntime.getApplication().resources.getString(R.string.recent_emojis))
                list.add(title)
                list.addAll(it)
                val title2 = Emotion(Emotion.VHType.Title, 0, 101, WAppRuntime.getApplication().resources.getString(R.string.all_emojis))
                list.add(title2)
            }
        }
        list.addAll(EmojiDefaultPanel.getEmojiData().emotionList)
        listView?.setEmotions(list)
    }

    /**
     * Affects only the delete button of the last type 100 page built, and does nothing if none has
     * been built yet. The icon switches between the enabled and disabled drawables to match.
     */
    fun setDeleteAble(enable: Boolean) {
        mDeleteView?.let {
            it.isEnabled = enable
            it.setImageResource(if (enable) R.drawable.kim_ui_ic_delete_edit_msg_enable else R.drawable.kim_ui_ic_delete_edit_msg_disable)
        }
    }

    /**
     * 获取当前tab选中的分类的图标
     *
     * @param position Int
     * @return 图标
     */
    fun getTabEmotion(position: Int): Emotion? {
        // getOrNull makes an out-of-range position return null instead of throwing.
        return mExpressionPanelTabList.getOrNull(position)?.tabEmotion
    }

    private fun createRecyclerViewPanel(spanCount: Int): KEmojiPanelCellListView {
        val rv = KEmojiPanelCellListView(mContext, null, 0, spanCount)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so onSlide fires when the user starts
                // dragging, not when the list flings or settles.
                if (1 == newState) {
                    slideListener?.onSlide()
                }
            }
        })
        rv.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    slideListener?.onSlide()
                }
                // Returning false never intercepts, so items still receive the touch; ACTION_UP
                // only reports the slide.
                return false
            }
        })
        return rv
    }

    /**
     * 销毁的子view
     *
     * @param container   ViewGroup
     * @param position int
     * @param object Object
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the page view returned by instantiateItem.
        container.removeView(`object` as View)
    }

    /**
     * 将子View添加到父容器，必要时先从原父容器移除
     *
     * @param parent 父容器
     * @param child  子view
     */
    private fun addView(parent: ViewGroup, child: View) {
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // the child is detached first.
        val curParent = child.parent
        if (curParent is ViewGroup) {
            curParent.removeView(child)
        }
        parent.addView(child)
    }

    fun handleExpressionTabTracking(position: Int) {
        // Unknown positions report nothing. Ids 1 to 7 and 21 map to fixed tab names. Any other id
        // falls back to the panel type, and panel types other than LOVE and DEFAULT report
        // nothing.
        mExpressionPanelTabList.getOrNull(position)?.let {

            when(it.id){

                4L->{
                    WoaStatStickerUtil.trackingStickerTab("xbiaojie")
                }
                1L->{
                    WoaStatStickerUtil.trackingStickerTab("JXM1")
                }
                2L->{
                    WoaStatStickerUtil.trackingStickerTab("JXM2")
                }
                6L ->{
                    WoaStatStickerUtil.trackingStickerTab("qiuqi")
                }
                3L ->{
                    WoaStatStickerUtil.trackingStickerTab("datou")
                }
                7L ->{
                    WoaStatStickerUtil.trackingStickerTab("JXMnewyear1")
                }
                21L ->{
                    WoaStatStickerUtil.trackingStickerTab("JXMnewyear2")
                }
                5L ->{
                    WoaStatStickerUtil.trackingStickerTab("JXM3")
                }
                else -> {
                    when (it.panelType) {
                        PanelType.LOVE -> {
                            WoaStatStickerUtil.trackingStickerTab("favoritesticker")
                        }
                        PanelType.DEFAULT -> {
                            WoaStatStickerUtil.trackingStickerTab("emoji")
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun getTabValue(tabPosition: Int): Int {
        // Kotlin evaluates these infix calls left to right, giving (position and 0xFFF) or
        // ((position and 0xFFF) shl 12). Example: position 3 gives 3 or 12288 = 12291, and
        // position 4097 masks to 1 and gives 4097.
        return tabPosition and 0xFFF or ((tabPosition and 0xFFF) shl 12)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every page forces the pager to re-create all pages after
        // notifyDataSetChanged, so updated tab data is always shown.
        return POSITION_NONE
    }

    companion object {
        private const val TAG = "EmotionViewPagerAdapter"
    }
}
