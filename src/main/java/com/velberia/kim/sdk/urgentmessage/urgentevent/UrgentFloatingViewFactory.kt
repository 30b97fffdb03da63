/*
 * Builds and manages a floating, draggable card that pages through urgent-message items, for a
 * top-view manager that calls onCreateView first, then onAddIntoContainerView and
 * onRemoveFromContainerView as the card moves between windows, and onDestroyView at the end. The
 * card sits in a drag-aware root that snaps it to the top or bottom edge. A global-layout listener
 * fits the card width to the window. A ViewPager2 shows the items through a diffing adapter that
 * refreshData and refreshDataKeepSelectFirst feed. Each data change or page change updates the
 * counter, the arrow buttons, the icon and the page height. A shared binding field links all of
 * these steps and is cleared in onDestroyView. If the root is detached while the app is in the
 * background, the factory asks the manager to remove it.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout

import androidx.core.view.get
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgLayoutPopNewBinding
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentStat
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.TaskBean
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentDataFlag
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentEvent
import com.velberia.kim.sdk.urgentmessage.urgentevent.widget.DirectChildDragableLayout.ChildAutoAdsorptionGravityListener
import com.velberia.kim.sdk.urgentmessage.urgentevent.widget.DirectChildDragableLayout.DirectChildDragConfig
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.IViewFactory
import com.norvavio.koa.WatermarkPageRecorder
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * 置顶浮标UI
 */
class UrgentFloatingViewFactory : IViewFactory {
    /**
     * TAG labels every log line from this class, and the type key below identifies this factory to
     * the top-view manager.
     */
    companion object {
        const val TAG = "UrgentFloatingViewFactory"
        /**
         * The value returned by type, which the detach handler also passes to unapplyViewFactory
         * so the manager removes this same factory.
         */
        const val TOPVIEW_TYPE_URGENT_FLOAT: String = "topview_type_urgent_float"
    }

    /**
     * Holds the view tree from onCreateView until onDestroyView sets it back to null; most methods
     * reach it through safe calls, so calls made after destruction leave the views alone.
     */
    private var binding: UrgentMsgLayoutPopNewBinding? = null
    /**
     * Stored so the same listener instance can be removed and added again when the card moves
     * between containers, and removed on destroy.
     */
    private var mOnLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Stored so onDestroyView can unregister the exact instance that was added to the root.
     */
    private var mChildAutoAdsorptionGravityListener: ChildAutoAdsorptionGravityListener? = null
    /**
     * Stored so onDestroyView can unregister the exact instance that was added to the root.
     */
    private var mAttachStateChangeListener: OnAttachStateChangeListener? = null
    /**
     * Created in initViewPager; its item count drives visibility, the counter text and the arrow
     * limits.
     */
    private var myAdapter: BaseViewBindingRecyclerAdapter? = null
    /**
     * The item on the selected page, taken in onPageSelected and cleared in onDestroyView.
     */
    private var mCurrentItemData: UrgentDataFlag? = null
    /**
     * Root width that the last card sizing used; zero means not sized yet and forces the next
     * layout pass to compute the width again.
     */
    private var mRootWidth = 0
    /**
     * Animation flag used by both arrow buttons; nothing in this class changes it from true.
     */
    private var mViewPager2SmoothScroll = true

    /**
     * Inflates the card without attaching it, because the manager adds the returned root to its
     * own container. Then it wires sizing, snapping stats, paging, the watermark and detach
     * handling. The root starts hidden and appears only once the adapter holds items.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(parent: ViewGroup, inflater: LayoutInflater): View {
        WLog.log(TAG, "onCreateView")
        // The root layout gets a drag rule for the card_container child: dragging is allowed only
        // when UrgentConfig.canDrag() is true, and a released card snaps to a vertical edge but
        // never to a horizontal one.
        binding = UrgentMsgLayoutPopNewBinding.inflate(inflater, parent, false).apply {
            root?.addDirectChildDragConfig(
                DirectChildDragConfig(
                    R.id.card_container,
                    UrgentConfig.canDrag(),
                    isAutoAdsorptionToHorizontalEdge = false,
                    isAutoAdsorptionToVerticalEdge = true
                )
            )
        }
        // Runs on every layout pass of the card's view tree, so the guards below make it rewrite
        // the layout params only when the root width really changes.
        mOnLayoutListener = OnGlobalLayoutListener {
            val rootWidth: Int = binding?.root?.width ?: 0
            // A zero width means the root has not been measured yet; returning lets a later pass
            // retry once a real width exists.
            if (rootWidth == 0) {
                return@OnGlobalLayoutListener
            }
            val layoutParams = binding?.cardContainer?.layoutParams ?: return@OnGlobalLayoutListener
            // Without this early return, the requestLayout at the end would start another layout
            // pass that re-enters this listener each time.
            if (mRootWidth == rootWidth) {
                return@OnGlobalLayoutListener
            }
            mRootWidth = rootWidth
            // Caps the card width so it leaves the 32 units from standFontDpSize as horizontal
            // margin. For example, if that call returns 96 on a 1080 px root, maxWidth is 984: a
            // configured width of 1200 becomes 984, and a width of 900 stays 900.
            val maxWidth = rootWidth - KIMSdkDisplayUtils.standFontDpSize(32)
            val expectWidth = UrgentConfig.cardWidth()
            val targetWidth: Int = if (expectWidth > maxWidth) { //横向强制间距16dp
                maxWidth
            } else {
                expectWidth
            }
            (layoutParams as FrameLayout.LayoutParams).apply {
                width = targetWidth
                // 是否支持平板设备
                val activity = ActivityWindowTopViewManager.getCurrentActivity()
                // 大屏模式
                val isLargeScreen = activity != null && !WMultiScreenUtil.isSmallSize(activity)
                // The card is pinned to the end edge only when tablet support is enabled and the
                // activity is not small-sized; in every other case it is centered horizontally.
                gravity = if (UrgentConfig.enableSupportTablet() && isLargeScreen) {
                    Gravity.END
                } else {
                    Gravity.CENTER_HORIZONTAL
                }
            }
            // Applies the new width and gravity, which were written straight into the existing
            // params object.
            binding?.cardContainer?.requestLayout()
        }

        // Registered on the card container's tree observer; onAddIntoContainerView and
        // onRemoveFromContainerView re-register and remove it on this same observer.
        binding?.cardContainer?.viewTreeObserver?.addOnGlobalLayoutListener(mOnLayoutListener)

        // Reports which vertical edge the card snapped to; any gravity other than TOP or BOTTOM is
        // logged but not recorded.
        mChildAutoAdsorptionGravityListener = ChildAutoAdsorptionGravityListener { child, gravity ->
            WLog.log(TAG, "onGravity:gravity=$gravity")
            when (gravity) {
                Gravity.TOP -> UrgentStat.statFloatingDirection("top")
                Gravity.BOTTOM -> UrgentStat.statFloatingDirection("bottom")
            }
        }
        // The non-null assertion holds because the field was assigned on the line above.
        binding?.root?.addChildAutoAdsorptionGravityListener(mChildAutoAdsorptionGravityListener!!)

        // Animates size changes inside the card container, such as a new page height; if the
        // layout has no LayoutTransition, this does nothing.
        binding?.cardContainer?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        // This must run after binding is assigned, because initViewPager attaches the adapter and
        // listeners through binding.
        initViewPager()
        // The card stays hidden until updateFloatingVisible finds at least one item.
        binding?.root?.visibility = View.GONE

        // 水印配置
        if (isShowWatermark()) {
            showWatermark()
        } else {
            hideWatermark()
        }

        // On detach, it waits 2000 ms and then checks again. The factory is removed only if the
        // root is still detached and the app is in the background, so a quick reattach or a return
        // to the foreground keeps it.
        mAttachStateChangeListener = object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                WLog.debugLog(TAG, "onViewAttachedToWindow ${v?.context}")
            }

            override fun onViewDetachedFromWindow(v: View?) {
                WLog.debugLog(TAG, "onViewDetachedFromWindow ${v?.context}")
                // The delayed check runs only if the detach callback passes a non-null view.
                v?.postDelayed({
                    val isAttached = v.isAttachedToWindow
                    val isInForeground = ActivityWindowTopViewManager.isAppInForeground()
                    if (!isAttached && !isInForeground) {
                        WLog.log(TAG, "onViewDetachedFromWindow call unapplyViewFactory")
                        ActivityWindowTopViewManager.unapplyViewFactory(this@UrgentFloatingViewFactory.type)
                    }
                }, 2000)
            }
        }

        // The assertion holds because binding was set at the start of this method and nothing in
        // between clears it.
        binding!!.root.addOnAttachStateChangeListener(mAttachStateChangeListener)

        // Returned unattached; the manager is responsible for adding it to a parent.
        return binding!!.root
    }

    /**
     * The listeners are removed while binding is still set, because each removal reaches the views
     * through binding. Only afterwards are the binding and the adapter dropped. mRootWidth goes
     * back to 0 so a new view is sized from scratch.
     */
    override fun onDestroyView() {
        WLog.log(TAG, "onDestroyView")
        mChildAutoAdsorptionGravityListener?.apply {
            binding?.root?.removeChildAutoAdsorptionGravityListener(this)
            mChildAutoAdsorptionGravityListener = null
        }
        mOnLayoutListener?.apply {
            binding?.cardContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            mOnLayoutListener = null
        }
        mAttachStateChangeListener?.apply {
            binding?.root?.removeOnAttachStateChangeListener(this)
            mAttachStateChangeListener = null
        }
        mCurrentItemData = null
        binding = null
        myAdapter = null
        mRootWidth = 0
    }

    /**
     * Fixed key that the manager uses to identify this factory.
     */
    override val type: String get() {
        return TOPVIEW_TYPE_URGENT_FLOAT
    }

    /**
     * Called when the root is placed in a container. Removing the listener before adding it again
     * keeps a single registration. Resetting mRootWidth to 0 makes the next layout pass apply the
     * width and gravity even if the new width equals the old one, and notifyDataSetChanged rebinds
     * every page for the new host.
     */
    override fun onAddIntoContainerView(parent: ViewGroup, child: View) {
        WLog.log(TAG, "onAddIntoContainerView")
        mOnLayoutListener?.apply {
            binding?.cardContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            binding?.cardContainer?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
        mRootWidth = 0
        myAdapter?.notifyDataSetChanged()
        binding?.cardContainer?.requestLayout()
    }

    /**
     * Stops width updates while the card is out of a container; onAddIntoContainerView registers
     * the listener again.
     */
    override fun onRemoveFromContainerView(parent: ViewGroup, child: View) {
        WLog.log(TAG, "onRemoveFromContainerView")
        mOnLayoutListener?.apply {
            binding?.cardContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Copies the list so later changes to the caller's list cannot reach the adapter. Once the new
     * list is committed, the pager jumps to the first page and visibility is updated. The current
     * page is read before submitting and passed to setDefaultPosition. The lock is on this
     * instance and is shared with refreshData.
     */
    @Synchronized
    fun refreshDataKeepSelectFirst(datas: List<UrgentDataFlag>) {
        val currentItem = binding?.pageUrgent?.currentItem ?: -1
        myAdapter?.submitList(ArrayList(datas)) {
            setDefaultPosition(currentItem)
            updateFloatingVisible()
        }
    }

    /**
     * Unlike refreshDataKeepSelectFirst, this does not move the pager, so the selected page stays
     * wherever the adapter diff leaves it. Only visibility is updated after the commit.
     */
    @Synchronized
    fun refreshData(datas: List<UrgentDataFlag>) {
        myAdapter?.submitList(ArrayList(datas)) {
            updateFloatingVisible()
        }
    }

    /**
     * Posted to the root, so the check runs later on the UI thread against the item count at that
     * moment. The card is visible exactly when the adapter exists and has at least one item. If
     * binding is null when this is called, nothing is posted.
     */
    private fun updateFloatingVisible() {
        binding?.root?.post {
            if (myAdapter != null && myAdapter!!.itemCount > 0) {
                binding?.root?.visibility = View.VISIBLE
                // Re-lays out the card once it is visible, so the width and page-height logic can
                // apply to it.
                binding?.cardContainer?.requestLayout()
            } else {
                binding?.root?.visibility = View.GONE
            }

        }
    }

    /**
     * Any exception from ViewPager2.setCurrentItem is logged and swallowed, so the arrow handlers
     * and the commit callbacks that call this keep running.
     */
    private fun setPagerCurrentItem(position: Int, smoothScroll: Boolean) {
        try {
            binding?.pageUrgent?.setCurrentItem(position, smoothScroll)
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.logError(TAG, "setPagerCurrentItem exception=${e.message}")
        }
    }

    /**
     * Runs on the main thread through ThreadManager. It jumps to page 0 without animation and,
     * only when the app is in the background, forces a full rebind. It then schedules the delayed
     * height measurement, and any exception along the way is logged.
     */
    private fun setDefaultPosition(oldPosition: Int) {
        ThreadManager.getInstance().mainThread().execute {
            try {
                setPagerCurrentItem(0, false)
                if (!ActivityWindowTopViewManager.isAppInForeground()) {
                    myAdapter?.notifyDataSetChanged()
                }
                delayMeasureCurrentPageHeight()
            } catch (e: Exception) {
                e.printStackTrace()
                WLog.logError(TAG, "setDefaultPosition exception=${e.message}")
            }
        }
    }

    /**
     * Chooses the icon source from the key. A null or empty key shows the built-in urgent
     * drawable. An http URL is loaded after its placeholders are replaced. Any other value is
     * treated as a store key scoped to the logged-in user id. Loading needs a current activity;
     * without one, the icon is left as it was.
     */
    private fun refreshUrgentIcon(storeKey: String?) {
        binding ?: return
        WLog.log(TAG, "storeKey =$storeKey")
        if (storeKey.isNullOrEmpty()) {
            binding?.ivUrgentIcon?.setImageResource(R.drawable.urgent_msg_ic_urgent_message_pop)
            return
        }
        ActivityWindowTopViewManager.getCurrentActivity()?.apply {
            if (WUrlUtil.isHttpUrl(storeKey)) {
                WImageLoader.loadImage(
                    this,
                    WpsUrlUtil.replacePlaceholder(storeKey),
                    R.drawable.urgent_msg_ic_urgent_message_pop,
                    binding!!.ivUrgentIcon
                )
            } else {
                WImageLoader.loadImage(
                    this,
                    StoreKeyModel(LoginDataProvider.getUserId(), storeKey),
                    R.drawable.urgent_msg_ic_urgent_message_pop,
                    binding!!.ivUrgentIcon
                )
            }
        }
    }

    /**
     * Builds the adapter with its diff rules, item binder and data observer, then attaches it to
     * the pager along with the page callback and arrow buttons. Because it reads binding, it must
     * run after inflation.
     */
    private fun initViewPager() {
        myAdapter = BaseViewBindingRecyclerAdapter(object : DiffUtil.ItemCallback<UrgentDataFlag>() {
            // Two items count as the same only when both are UrgentEvent with equal id and equal
            // receiver bizUid. Any other pairing is never the same item, so the diff treats it as
            // a removal plus an insertion.
            override fun areItemsTheSame(oldItem: UrgentDataFlag, newItem: UrgentDataFlag): Boolean {
                return if (oldItem is UrgentEvent && newItem is UrgentEvent) {
                    oldItem.id == newItem.id && oldItem.receiver?.bizUid == newItem.receiver?.bizUid
                } else {
                    false
                }
            }

            // Uses the items' equals, so whether a same item counts as changed depends on how
            // UrgentDataFlag implementations define equality.
            override fun areContentsTheSame(oldItem: UrgentDataFlag, newItem: UrgentDataFlag): Boolean {
                return oldItem == newItem
            }
        }).apply {
            // UrgentBindView is the binder that turns each item into a page.
            register(UrgentBindView())
            // Every kind of data change is sent to onChanged, which refreshes the indicator for
            // the current page, so the counter and arrow states follow inserts, removals and
            // moves.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    onChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onChanged() {
                    binding?.apply {
                        updateIndicator(pageUrgent.currentItem)
                    }
                }
            })
        }
        binding?.apply {
            pageUrgent.adapter = myAdapter
            // When scrolling settles, the current page height is measured. A newly selected page
            // records its item, schedules a delayed measurement and updates the indicator.
            pageUrgent.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        measureCurrentPageHeight()
                    }
                }

                override fun onPageSelected(position: Int) {
                    WLog.log(TAG, "onPageSelected position=$position")
                    mCurrentItemData = myAdapter?.getItem(position) as? UrgentDataFlag
                    delayMeasureCurrentPageHeight()
                    updateIndicator(position)
                }
            })
            // Moves back one page only when the pager is not already on the first page.
            ivPrevious.setOnClickListener {
                val curr = pageUrgent.currentItem
                if (curr >= 1) {
                    setPagerCurrentItem(curr - 1, mViewPager2SmoothScroll)
                }
            }
            ivNext.setOnClickListener {
                val curr = pageUrgent.currentItem
                // An empty or missing adapter gives lastPage -1, so the button does nothing. For
                // example, with 3 items on page 2, lastPage is 2 and the pager stays put.
                val lastPage = (pageUrgent.adapter?.itemCount ?: 0) - 1
                if (curr < lastPage) {
                    setPagerCurrentItem(curr + 1, mViewPager2SmoothScroll)
                }
            }
            // Only in debuggable builds, tapping the counter or the icon replaces the list with
            // built-in sample events made from the JSON methods below.
            if (WAppRuntime.isDebugable()) {
                tvCount.setOnClickListener {
                    val data = ArrayList<UrgentDataFlag>()
                        .plus(
                            UrgentEvent(
                                1, task = TaskBean(
                                    body = getBodyJsonMiddle(), footer = getFooterJsonShort()
                                )
                            )
                        ).plus(
                            UrgentEvent(
                                2,
                                "DD1AFB29YmV0YS8wZTYwMzNhYzQyN2JhOWE5YzY5Y2Y1NTZjZTM1OTkwMjprczM6d29hLXN0YXRpYw==",
                                task = TaskBean(
                                    body = testJson(), footer = getFooterJsonLong()
                                )
                            )
                        ).plus(
                            UrgentEvent(
                                3, task = TaskBean(
                                    body = getBodyJsonLong(), footer = getFooterJsonMiddle()
                                )
                            )
                        )
                    // Goes through refreshData, so the pager position is left to the diff.
                    refreshData(data)
                }
                ivUrgentIcon.setOnClickListener {
                    val data = ArrayList<UrgentDataFlag>()
                        .plus(
                            UrgentEvent(
                                1, task = TaskBean(
                                    body = getBodyJsonI18n(), footer = getFooterJsonDouble()
                                )
                            )
                        ).plus(
                            UrgentEvent(
                                2,
                                "DD1AFB29YmV0YS9lYTliMjE4ZTNmNmM4MzJmZDlkNWNiNjc1MjliYzk0MTprczM6d29hLXN0YXRpYw==",
                                task = TaskBean(
                                    body = getBodyJsonShort(), footer = getFooterJsonLong()
                                )
                            )
                        )
                    // Goes through refreshData, so the pager position is left to the diff.
                    refreshData(data)
                }
            }
        }
    }

    /**
     * total is -1 when there is no adapter. The position-0 branch is checked first. For example,
     * position 0 of 3 shows 1/3 with previous off and next on; position 2 of 3 has previous on and
     * next off; a single item hides the indicator and turns both arrows off. Finally, the icon
     * follows the remindIcon of the item on this page.
     */
    private fun updateIndicator(position: Int) {
        val total = myAdapter?.itemCount ?: -1
        binding?.apply {
            tvCount.text = WResourcesUtil.getString(R.string.urgent_msg_message_urgent_x_messages, total.toString())
            tvCurrent.text = "${position + 1}/$total"

            if (total > 1) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.GONE
            }

            if (position == 0) {
                ivPrevious.isEnabled = false
                ivNext.isEnabled = total > 1
            } else if (position == total - 1) {
                ivPrevious.isEnabled = total > 1
                ivNext.isEnabled = false
            } else {
                ivPrevious.isEnabled = true
                ivNext.isEnabled = true
            }
        }
        // An item that is not an UrgentEvent, or has no remindIcon, gives an empty key, so
        // refreshUrgentIcon shows the default drawable.
        val remindIcon = (myAdapter?.getItem(position) as? UrgentEvent)?.remindIcon ?: ""
        refreshUrgentIcon(remindIcon)
    }

    /**
     * The 100 ms delay lets the pager lay out the selected page first, so findViewByPosition in
     * the measurement can locate it.
     */
    private fun delayMeasureCurrentPageHeight() {
        binding?.root?.postDelayed({ measureCurrentPageHeight() }, 100)
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, its first child. The view for the
     * current position is fetched from it and re-laid out, so its height can follow its content.
     * The item animator is cleared each time so change animations do not run during that relayout.
     * Layout is requested only while the pager is idle; a missing page view is logged and skipped.
     */
    private fun measureCurrentPageHeight() {
        binding?.apply {
            if (pageUrgent.childCount > 0) {
                val index = pageUrgent.currentItem
                val recyclerView = pageUrgent[0] as? RecyclerView
                recyclerView?.let {
                    it.itemAnimator = null
                    val v = it.layoutManager?.findViewByPosition(index)
                    if (v == null) {
                        WLog.logError(TAG, "findViewByPosition($index) is null")
                        return@measureCurrentPageHeight
                    }
                    if (pageUrgent.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                        v.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Sample body with only a title and subtitle header, used by the debug icon tap; trimIndent
     * strips the shared leading indent of the raw string.
     */
    private fun getBodyJsonShort(): String {
        return """
{
    "header": {
        "title": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "标题"
            }
        },
        "subtitle": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "副标题"
            }
        }
    }
}
            """.trimIndent()
    }

    /**
     * Sample body with a header, a markdown text element and a picture-with-text element. Inside
     * the raw string, the expression ${"$"} produces a literal dollar sign, so the link text reads
     * $url_val and points at the href entry of that name.
     */
    private fun getBodyJsonMiddle(): String {
        return """
{
    "header": {
        "title": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "标题"
            }
        },
        "subtitle": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "副标题"
            }
        }
    },
    "elements": [
        {
            "tag": "text",
            "content": {
                "type": "markdown",
                "text": "普通文本  \n**粗体**  \n*斜体*  \n~~删除线~~  \n<font color='red'>字体颜色</font>  \n<at email=\"name@mail.example\">姓名</at>  \n<at user_id=\"111\">姓名</at>  \n[超链接](https://docs.example/)  \n[差异化链接](${"$"}url_val)  \n<tag color=\"#0a6cff\" background-color=\"#b2d1ff\">标签</tag>"
            },
            "href": {
                "url_val": {
                    "url": "https://docs.example/",
                    "android_url": "https://docs.example/",
                    "ios_url": "https://docs.example/",
                    "pc_url": "https://docs.example/"
                }
            }
        },
        {
            "tag": "picText",
            "text": {
                "type": "plainText",
                "text": "欢迎使用示例应用，一站式企业沟通协作平台，让协作更高效"
            },
            "img": {
                "store_key": "DD1AFB29YmV0YS8wZTYwMzNhYzQyN2JhOWE5YzY5Y2Y1NTZjZTM1OTkwMjprczM6d29hLXN0YXRpYw=="
            }
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample body with a single markdown heading that holds a colored tag, paired with the long
     * footer in the debug counter tap.
     */
    private fun testJson(): String {
        return """
   {
    "elements": [
        {
            "tag": "text",
            "content": {
                "type": "markdown",
                "text": "#### <tag color='#ffffff' background-color='#D9001B'>加急</tag>哦哦哦"
            },
            "href": {
                "url_val": {
                    "url": "https://docs.example/",
                    "android_url": "https://docs.example/",
                    "ios_url": "https://docs.example/",
                    "pc_url": "https://docs.example/"
                }
            }
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample body that covers many element tags: text, a two-field div, img, carousel, video,
     * picText, note, and solid and dashed hr.
     */
    fun getBodyJsonLong(): String {
        return """
{
    "header": {
        "title": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "标题"
            }
        },
        "subtitle": {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "副标题"
            }
        }
    },
    "elements": [
        {
            "tag": "text",
            "content": {
                "type": "markdown",
                "text": "普通文本  \n**粗体**  \n*斜体*  \n~~删除线~~  \n<font color='red'>字体颜色</font>  \n<at email=\"name@mail.example\">姓名</at>  \n<at user_id=\"111\">姓名</at>  \n[超链接](https://docs.example/)  \n[差异化链接](${"$"}url_val)  \n<tag color=\"#0a6cff\" background-color=\"#b2d1ff\">标签</tag>"
            },
            "href": {
                "url_val": {
                    "url": "https://docs.example/",
                    "android_url": "https://docs.example/",
                    "ios_url": "https://docs.example/",
                    "pc_url": "https://docs.example/"
                }
            }
        },
        {
            "tag": "div",
            "fields": [
                {
                    "tag": "text",
                    "content": {
                        "type": "markdown",
                        "text": "**活动时间：**  \n12月12日15:00"
                    }
                },
                {
                    "tag": "text",
                    "content": {
                        "type": "markdown",
                        "text": "**活动地点：**  \n五楼报告厅"
                    }
                }
            ],
            "division": "middle"
        },
        {
            "tag": "img",
            "content": {
                "store_key": "DD1AFB29YmV0YS9lYTliMjE4ZTNmNmM4MzJmZDlkNWNiNjc1MjliYzk0MTprczM6d29hLXN0YXRpYw=="
            }
        },
        {
            "tag": "carousel",
            "elements": [
                {
                    "tag": "img",
                    "content": {
                        "store_key": "DD1AFB29YmV0YS9jNWU5NTgyMDllNDE2ODQyMzRkYTU5MGEwODJjNDUzMjprczM6d29hLXN0YXRpYw=="
                    }
                },
                {
                    "tag": "img",
                    "content": {
                        "store_key": "DD1AFB29YmV0YS9jNWU5NTgyMDllNDE2ODQyMzRkYTU5MGEwODJjNDUzMjprczM6d29hLXN0YXRpYw=="
                    }
                },
                {
                    "tag": "img",
                    "content": {
                        "store_key": "DD1AFB29YmV0YS9jNWU5NTgyMDllNDE2ODQyMzRkYTU5MGEwODJjNDUzMjprczM6d29hLXN0YXRpYw=="
                    }
                }
            ]
        },
        {
            "tag": "video",
            "content": {
                "video_store_key": "DD1AFB29YmV0YS81YzM5MzI5ZWNhNzJmYmU4YzM3YjI0NDQ2ODg4NmI1ODprczM6d29hLXN0YXRpYw==",
                "cover_store_key": "DD1AFB29YmV0YS9kZDJlZTBmZTFjZjFjNjViNTM0N2I0NDg2NjVhMzUzMjprczM6d29hLXN0YXRpYw=="
            }
        },
        {
            "tag": "picText",
            "text": {
                "type": "plainText",
                "text": "欢迎使用示例应用，一站式企业沟通协作平台，让协作更高效"
            },
            "img": {
                "store_key": "DD1AFB29YmV0YS8wZTYwMzNhYzQyN2JhOWE5YzY5Y2Y1NTZjZTM1OTkwMjprczM6d29hLXN0YXRpYw=="
            }
        },
        {
            "tag": "note",
            "elements": [
                {
                    "tag": "img",
                    "content": {
                        "store_key": "DD1AFB29YmV0YS8xMDI5MmIwODI1YmIxNzljMGUxODY5MDQ3ZGU4ZTE2MDprczM6d29hLXN0YXRpYw=="
                    }
                },
                {
                    "tag": "text",
                    "content": {
                        "type": "plainText",
                        "text": "备注信息"
                    }
                }
            ]
        },
        {
            "tag": "hr",
            "style": "solid"
        },
        {
            "tag": "hr",
            "style": "dashed"
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample footer with one action row of two buttons, one in secondary style and one in normal
     * style.
     */
    fun getFooterJsonShort(): String {
        return """
{
    "elements": [
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "辅助按钮"
                    },
                    "style": "secondary",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                },
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample footer with three action rows: two buttons, one button, and a four-option selection.
     */
    fun getFooterJsonMiddle(): String {
        return """
{
    "elements": [
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "辅助按钮"
                    },
                    "style": "secondary",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                },
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "selection",
                    "content": {
                        "placeholder": "请选择"
                    },
                    "key": "key1",
                    "options": [
                        {
                            "content": "选项1",
                            "value": "option1"
                        },
                        {
                            "content": "选项2",
                            "value": "option2"
                        },
                        {
                            "content": "选项3",
                            "value": "option3"
                        },
                        {
                            "content": "选项4",
                            "value": "option4"
                        }
                    ]
                }
            ]
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample footer with one action row that holds both a selection and a normal button.
     */
    fun getFooterJsonDouble(): String {
        return """
{
    "elements": [
        {
            "tag": "action",
            "actions": [
               {
                "tag": "selection",
                "content": {
                    "placeholder": "请选择"
                },
                "key": "key1",
                "options": [
                    {
                        "content": "选项1",
                        "value": "option1"
                    },
                    {
                        "content": "选项2",
                        "value": "option2"
                    },
                    {
                        "content": "选项3",
                        "value": "option3"
                    },
                    {
                        "content": "选项4",
                        "value": "option4"
                    }
                ]
            },
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample footer with rows for each button style (normal, secondary, warn, disable), a
     * two-button row, a selection, a datePicker, an input with size 50, and a row that mixes a
     * selection with a button.
     */
    fun getFooterJsonLong(): String {
        return """
{
    "elements": [
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "辅助按钮"
                    },
                    "style": "secondary",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "警示按钮"
                    },
                    "style": "warn",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "禁用按钮"
                    },
                    "style": "disable",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "辅助按钮"
                    },
                    "style": "secondary",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                },
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "selection",
                    "content": {
                        "placeholder": "请选择"
                    },
                    "key": "key1",
                    "options": [
                        {
                            "content": "选项1",
                            "value": "option1"
                        },
                        {
                            "content": "选项2",
                            "value": "option2"
                        },
                        {
                            "content": "选项3",
                            "value": "option3"
                        },
                        {
                            "content": "选项4",
                            "value": "option4"
                        }
                    ]
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "datePicker",
                    "content": {
                        "placeholder": "请选择"
                    },
                    "key": "key2"
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "input",
                    "content": {
                        "placeholder": "请输入内容"
                    },
                    "key": "key3",
                    "size": 50
                }
            ]
        },
        {
            "tag": "action",
            "actions": [
                {
                    "tag": "selection",
                    "content": {
                        "placeholder": "请选择"
                    },
                    "key": "key1",
                    "options": [
                        {
                            "content": "选项1",
                            "value": "option1"
                        },
                        {
                            "content": "选项2",
                            "value": "option2"
                        },
                        {
                            "content": "选项3",
                            "value": "option3"
                        },
                        {
                            "content": "选项4",
                            "value": "option4"
                        }
                    ]
                },
                {
                    "tag": "button",
                    "content": {
                        "type": "plainText",
                        "text": "主要按钮"
                    },
                    "style": "normal",
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        }
    ]
}
            """.trimIndent()
    }

    /**
     * Sample body whose top-level elements sit next to an i18n map with a zh-CN entry, so each set
     * of elements can be displayed separately.
     */
    fun getBodyJsonI18n(): String {
        return """
{
    "elements": [
        {
            "tag": "text",
            "content": {
                "type": "plainText",
                "text": "普通文本  \n**粗体**  \n*斜体*  \n~~删除线~~  \n<font color='red'>字体颜色</font>  \n<at email=\"name@mail.example\">姓名</at>  \n<at user_id=\"111\">姓名</at>  \n[超链接](https://docs.example/)  \n[差异化链接](${"$"}url_val)  \n<tag color=\"#0a6cff\" background-color=\"#b2d1ff\">标签</tag>"
            },
            "href": {
                "url_val": {
                    "url": "https://docs.example/",
                    "android_url": "https://docs.example/",
                    "ios_url": "https://docs.example/",
                    "pc_url": "https://docs.example/"
                }
            }
        }
    ],
    "i18n":{
        "zh-CN":{
            "elements": [
                {
                    "tag": "text",
                    "content": {
                        "type": "plainText",
                        "text": "多语言english  \n**粗体**  \n*斜体*  \n~~删除线~~  \n<font color='red'>字体颜色</font>  \n<at email=\"name@mail.example\">姓名</at>  \n<at user_id=\"111\">姓名</at>  \n[超链接](https://docs.example/)  \n[差异化链接](${"$"}url_val)  \n<tag color=\"#0a6cff\" background-color=\"#b2d1ff\">标签</tag>"
                    },
                    "href": {
                        "url_val": {
                            "url": "https://docs.example/",
                            "android_url": "https://docs.example/",
                            "ios_url": "https://docs.example/",
                            "pc_url": "https://docs.example/"
                        }
                    }
                }
            ]
        }
        
    }
}
            """.trimIndent()
    }

    /**
     * Group key looked up in the watermark config to decide whether the card shows a watermark.
     */
    private fun watermarkGroup(): String {
        return "group_chat"
    }

    /**
     * True only when the recorder's group config contains the key from watermarkGroup().
     */
    private fun isShowWatermark(): Boolean {
        val stateGroup = watermarkGroup()
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(stateGroup)
    }

    /**
     * Places the cover watermark on the card container; does nothing if binding is null.
     */
    private fun showWatermark() {
        binding?.cardContainer?.let {
            WatermarkHelper.getInstance().showCoverWatermark(it as View, null, 0)
        }
    }

    /**
     * Removes the cover watermark from the card container; does nothing if binding is null.
     */
    private fun hideWatermark() {
        binding?.cardContainer?.let {
            WatermarkHelper.getInstance().hideCoverWatermark(it as View, null, 0)
        }
    }

}
