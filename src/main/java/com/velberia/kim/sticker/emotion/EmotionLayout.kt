/*
 * Hosts an emoji and sticker panel: a ViewPager of emotion pages whose TabLayout tabs get custom
 * icon views, plus a centred progress bar that can be toggled. Selection, long-click and delete
 * events go from the EmotionViewPagerAdapter through proxy objects to whatever listeners are set
 * at that moment. Slide events come from page scrolls and from finger lifts seen while
 * intercepting touches. Callers push tab data with setEmotionPanelData, which rebuilds the tab
 * icons. Each time the view becomes visible, the registered panel factories are refreshed in
 * order.
 */
package com.velberia.kim.sticker.emotion

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.velberia.kim.kit.KIM
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.R as KIMStickerR
import com.velberia.kim.sticker.databinding.KimUiEmotionLayoutBinding
import com.velberia.kim.sticker.databinding.KimUiItemChatExpressionTabBinding
import com.velberia.kim.sticker.emotion.style.KEmotionPanelStyle
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * Inflation happens during construction through the init block, so every setter on this class runs
 * after the adapter already exists.
 */
class EmotionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mSlideListener: OnSlideEventListener? = null
    private var mEmotionSelectedListener: IEmotionSelectedListener? = null

    private var mEmotionViewPagerAdapter: EmotionViewPagerAdapter? = null

    private var mProgressExpression: ProgressBar? = null

    /**
     * Inflates with attachToParent true, so the layout's root becomes this view's child on first
     * access, which happens in initViewPager.
     */
    private val mEmotionLayoutBinding: KimUiEmotionLayoutBinding by lazy {
        KimUiEmotionLayoutBinding.inflate(LayoutInflater.from(context),this, true)
    }

    /**
     * The adapter keeps this fixed proxy, so setEmotionSelectedListener can swap the real listener
     * later without touching the adapter.
     */
    private val emotionSelectedListenerProxy = object : IEmotionSelectedListener {
        override fun onEmotionSelected(emotion: Emotion) {
            mEmotionSelectedListener?.onEmotionSelected(emotion)
        }

        override fun onEmotionLongClick(v: View, position: Int, emotion: Emotion) {
            mEmotionSelectedListener?.onEmotionLongClick(v, position, emotion)
        }
    }

    /**
     * Forwards to the current mEditMessageDeleteListener. When none is set, the delete event is
     * dropped.
     */
    private val editMessageDeleteListenerProxy = object : OnEditMessageDeleteListener{
        override fun onDelete() {
            mEditMessageDeleteListener?.onDelete()
        }

    }

    // 是否显示贴纸
    private var stickerVisible = true

    /**
     * Must stay declared above the init block, because Kotlin runs initializers in order and
     * initViewPager reads emojiRowCount from this.
     */
    private var mKEmotionPanelStyle = KEmotionPanelStyle(context, attrs)

    private var mEditMessageDeleteListener: OnEditMessageDeleteListener? = null
    private var mMeasuredWidth = 0
    private var mMeasuredHeight = 0

    /**
     * Latest text from onTextChanged. It is null during construction, so the adapter starts with
     * deleting disabled.
     */
    private var editText:String? = null

    /**
     * Runs after the property initializers above it, which is what makes the binding and panel
     * style available here.
     */
    init {
        init()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure still measures the children. The two lines below then replace only this
        // view's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mMeasuredWidth = measureWidth(widthMeasureSpec)
        mMeasuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight)
    }

    /**
     * EXACTLY takes the given size. Otherwise the width is 200dp, capped by the given size under
     * AT_MOST. For example, at 3x density with AT_MOST 450px, min(600, 450) gives 450. With
     * UNSPECIFIED the result stays 600.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        var width = 200
        var size = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            width = size
        } else {
            width = WDisplayUtil.dip2px(200f)
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(width, size)
            }
        }
        return width
    }

    /**
     * Same rule as measureWidth, applied to the height spec.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        var height = 200
        var size = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            height = size
        } else {
            height = WDisplayUtil.dip2px(200f)
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size)
            }
        }
        return height
    }

    private fun init() {
        initDatas()
    }

    private fun initDatas() {
        initViewPager()
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // Order matters here: the adapter is set before setupWithViewPager so tabs come from it,
        // and initTab runs last so those tabs already exist.
        mEmotionLayoutBinding.apply {
            val emotionViewPagerAdapter = EmotionViewPagerAdapter(context,
                emotionSelectedListenerProxy, mKEmotionPanelStyle.emojiRowCount)
            val processBar = createProcessBar(context)
            mProgressExpression = processBar
            // Adds the bar to the inflated root with ConstraintLayout params, so that root has to
            // be a ConstraintLayout for the constraints to apply.
            root.addView(processBar)
            vpEmotioin.adapter = emotionViewPagerAdapter
            mEmotionViewPagerAdapter = emotionViewPagerAdapter
            emotionTabLayout.setupWithViewPager(vpEmotioin)
            vpEmotioin.setCurrentItem(0, false)
            vpEmotioin.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Fires on every scroll callback, so a single swipe can call onSlide many
                    // times.
                    if (mSlideListener != null) {
                        mSlideListener!!.onSlide()
                    }
                }

                override fun onPageSelected(position: Int) {
                    emotionViewPagerAdapter.handleExpressionTabTracking(position)
                }
            })

            // mSlideListener is still null during construction, so this starts out null.
            // setSlideListener pushes the real value to the adapter later.
            emotionViewPagerAdapter.slideListener = mSlideListener
            emotionViewPagerAdapter.setEditMessageDeleteListener(editMessageDeleteListenerProxy)
            emotionViewPagerAdapter.setDeleteAble(!editText.isNullOrEmpty())
            //初始化tab
            initTab()

        }


    }

    private fun createProcessBar(context: Context): ProgressBar {
        val progressBar = ProgressBar(context).apply {
            visibility = View.GONE
            // All four edges are constrained to the ViewPager, which centres the bar over it.
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = R.id.vpEmotioin
                endToEnd = R.id.vpEmotioin
                startToStart = R.id.vpEmotioin
                topToTop = R.id.vpEmotioin
            }
        }
        return progressBar
    }


    /**
     * Does nothing to the adapter until initViewPager has created it. Tab icons are rebuilt every
     * time this is called.
     */
    fun setEmotionPanelData(emotionPanelTabDataList: List<EmotionPanelTabData>) {
        mEmotionViewPagerAdapter?.setPanelList(emotionPanelTabDataList)
        initTab()
    }

    fun displayProgress(show: Boolean) {
        mProgressExpression?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns false, so touches are never taken from children. This only observes ACTION_UP and
     * reports it as a slide.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 手指抬起时通知滑动监听
        if (mSlideListener != null) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> mSlideListener!!.onSlide()
            }
        }
        return false
    }

    /**
     * A null argument is ignored and only logged, so the previous listener stays active. There is
     * no way to clear it through this method.
     */
    fun setEmotionSelectedListener(emotionSelectedListener: IEmotionSelectedListener?) {
        if (emotionSelectedListener != null) {
            mEmotionSelectedListener = emotionSelectedListener
        } else {
            WLog.debugLog("SAMPLE_DEV", "IEmotionSelectedListener is null")
        }
    }

    /**
     * Deleting is enabled only while the text is non-null and non-empty.
     */
    fun onTextChanged(text: String?) {
        editText = text
        mEmotionViewPagerAdapter?.run {
            setDeleteAble(!text.isNullOrEmpty())
        }
    }

    /**
     * Builds a fresh custom view for each tab. A tab is skipped when either the tab or the
     * adapter's data for that index is missing.
     */
    private fun initTab() {
        mEmotionLayoutBinding.apply {
            val tabs = emotionTabLayout.tabCount
            emotionTabLayout.setTabGravity(TabLayout.GRAVITY_START)
            for (i in 0 until tabs) {
                val tab = emotionTabLayout.getTabAt(i) ?: continue
                val emojiData = mEmotionViewPagerAdapter?.getTabEmotion(i) ?: continue
                KimUiItemChatExpressionTabBinding.inflate(LayoutInflater.from(context)).run {
                    // When data has both a drawable and an image key, both loads target the same
                    // ImageView.
                    emojiData.drawableRes?.let {
                        WImageLoader.loadImage(context, it, addExpressionBtn)
                    }
                    val img = emojiData.imageKey
                    if (!img.isNullOrEmpty()) {
                        // The logged-in user's id is passed as the mid part of the store key.
                        val userId = LoginDataProvider.getUserId()
                        showStillImage(
                            context,
                            userId,
                            img,
                            addExpressionBtn,
                            KIMStickerR.drawable.kim_ui_bg_expression_loading
                        )
                    }
                    // Only these two types get a fixed primary-colour tint that keeps alpha in
                    // dark mode. Every other type has its tint cleared and dark-mode alpha change
                    // enabled.
                    if (emojiData.type == 1004
                        || emojiData.type == 100) {
                        UiModeHelper.setImageTint(
                            addExpressionBtn ,KIMStickerR.color.kd_color_icon_primary
                        )

                        UiModeHelper.setImageAlphaChangeOnDarkMode(
                            addExpressionBtn, false
                        )
                    } else {
                        UiModeHelper.setImageTint(addExpressionBtn, null)
                        UiModeHelper.setImageAlphaChangeOnDarkMode(
                            addExpressionBtn, true
                        )
                    }
                    // 设置默认的 padding、background
                    tab.view.background = null
                    // Replaces the default tab background and padding with a 12dp start padding
                    // and no minimum width, so tabs fit their icons.
                    tab.view.setPadding(WDisplayUtil.dip2px(12f), 0, 0, 0)
                    tab.view.minimumWidth = 0
                    tab.customView = root
                }

            }
        }
    }

    /**
     * 加载图片 加载失败后显示占位图
     *
     * @param context          上下文Context
     * @param mid              图片 mid
     * @param key              图片 key
     * @param imageView        ImageView
     * @param placeholderResId 对应资源文件中的占位图Id
     */
    fun showStillImage(
        context: Context, mid: Long, key: String?, imageView: ImageView?, placeholderResId: Int
    ) {
        // Loads as a bitmap through a custom target wrapping the view, keyed by mid and key, with
        // placeholderResId as the placeholder.
        WImageLoader.loadImage(
            context, StoreKeyModel(mid, key), placeholderResId,
            WCustomTarget(imageView).asBitmap()
        )
    }

    /**
     * Also fires when an ancestor's visibility changes. Only a change to VISIBLE triggers the
     * refresh.
     */
    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        if (visibility == View.VISIBLE) {
            // Factories are refreshed in ascending order(). For example, factories with orders 2
            // and 1 refresh as 1, then 2.
            val sortedBy = KIM.getService()
                .getMeatsOnBone(KIMExpEmojiPanelFactory::class.java)
                .sortedBy {
                    it.order()
                }
            for (factory in sortedBy) {
                factory.refresh()
            }
        }
    }


    /**
     * Takes effect right away, because the adapter calls it through
     * editMessageDeleteListenerProxy.
     */
    fun setEditMessageDeleteListener(mEditMessageDeleteListener: OnEditMessageDeleteListener?) {
        this.mEditMessageDeleteListener = mEditMessageDeleteListener
    }

    /**
     * Updates both the touch and scroll callbacks here and the adapter's copy, keeping the two in
     * step.
     */
    fun setSlideListener(onSlideEventListener: OnSlideEventListener?) {
        mSlideListener = onSlideEventListener
        mEmotionViewPagerAdapter?.slideListener = onSlideEventListener
    }

    fun setStickerVisible(stickerVisible: Boolean) {
        this.stickerVisible = stickerVisible
    }

    interface OnSlideEventListener {
        fun onSlide()
    }

    interface OnEditMessageDeleteListener {
        fun onDelete()
    }

    companion object {
        const val TAG = "EmotionLayout"
    }
}
