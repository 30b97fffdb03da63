/*
 * Shows a full-screen overlay with a grid panel of tab bar items, placed relative to an anchor
 * view. The caller adds it to an activity's decor view with attachTo, fills it through setInkList
 * and opens it with show(anchor). Each layout pass reads the anchor's position in the window and
 * places three children: a shade, the panel and a transparent view over the anchor. Item taps,
 * edit taps and delete requests go to the NavigationMoreDelegate, and the add entry opens a dialog
 * fragment. hide() is reached from the shade, the anchor cover, outside touches and item taps; it
 * resets the adapter's edit mode and calls the dismiss listener.
 */
package com.velberia.kim.sdk.webapp.navigation

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel
import com.velberia.kim.sdk.webapp.ui.navigation.add.AddMainTabBarItemDialogFragment
import com.velberia.kim.sdk.webapp.util.MainTabUtil
import com.velberia.kim.sdk.workbench.R
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class MainTabBarMoreMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mShadeView: View
    private lateinit var mAnchorInterceptView: View
    private lateinit var mPanelContainer: ConstraintLayout
    private lateinit var mNavigationMoreRv: RecyclerView
    private lateinit var mMainTabBarMoreAdapter: MainTabBarMoreAdapter
    private lateinit var mAddMoreContainer: ViewGroup
    /**
     * Set by show; while it is null, onLayout returns early and the children keep FrameLayout's
     * default placement.
     */
    private var mAnchor: View? = null

    private var mNavigationMoreDelegate: NavigationMoreDelegate? = null
    private var mStyle = 0
    private var mOnDismissListener: OnDismissListener? = null

    init {
        // Starts hidden; only show makes it visible, and hide relies on GONE to detect that it is
        // already closed.
        visibility = GONE
        initContent()
    }

    private fun initContent() {
        mShadeView = View(context).apply {
            setOnClickListener {
                hide()
            }
        }
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            addView(mShadeView, it)
        }
        // Laid out exactly over the anchor in onLayout, so tapping the anchor again closes the
        // menu instead of reaching the anchor underneath.
        mAnchorInterceptView = View(context).apply {
            setOnClickListener {
                hide()
            }
        }
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            addView(mAnchorInterceptView, it)
        }
        LayoutInflater.from(context).inflate(
            R.layout.kim_ui_layout_main_tab_bar_more_panel,
            this
        )
        mPanelContainer = findViewById(R.id.cl_panel)
        // This empty listener consumes taps on the panel, so they never reach this view's
        // onTouchEvent, which would hide the menu.
        mPanelContainer.setOnClickListener { }

        findViewById<View>(R.id.tv_edit).setOnClickListener {
            StatManager.instance().event("public_click", ArrayMap<String, String>().apply {
                put("navigationbar", "editmore")
            })
            mNavigationMoreDelegate?.onEditClicked()
        }
        mNavigationMoreRv = findViewById(R.id.rv_navigation_more)
        // The grid uses four columns when atLeastGearPosition(4) holds and five otherwise.
        if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            mNavigationMoreRv.layoutManager = GridLayoutManager(context, 4)
        } else {
            mNavigationMoreRv.layoutManager = GridLayoutManager(context, 5)
        }

        mMainTabBarMoreAdapter = MainTabBarMoreAdapter()
        mNavigationMoreRv.isVerticalFadingEdgeEnabled = false
        mNavigationMoreRv.adapter = mMainTabBarMoreAdapter
        mNavigationMoreRv.itemAnimator = null
        mMainTabBarMoreAdapter.setDelegate(object : MainTabBarDelegate {
            override fun onAppClick(model: MainTabBarItemModel) {
                mNavigationMoreDelegate?.onRequestOpenItem(model)
                hide()
            }

            override fun onAddClicked() {
                openAddMore()
            }

            // This only forwards the entity; the grid changes only when setInkList is called
            // again.
            override fun onInkDeleteClick(model: MainTabBarItemModel) {
                mNavigationMoreDelegate?.onRequestRemoveItem(model.item)
            }
        })

        mAddMoreContainer = FrameLayout(context).apply {
            id = generateViewId()
        }
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).also {
            // The container is inset 82dp from the top and fills the rest of the overlay.
            it.topMargin = WDisplayUtil.dip2px(82.0f)
            addView(mAddMoreContainer, it)
        }

        setMoreTitle()
    }

    /**
     * The title is set only when the context is an Activity; a null or empty tab title falls back
     * to the public_more string.
     */
    private fun setMoreTitle() {
        val context = context
        if (context is Activity) {
            findViewById<TextView>(R.id.tv_title)
                .text = MainTabUtil.getMoreTabTitle(context).run {
                    (if (isNullOrEmpty()) WResourcesUtil.getString(R.string.public_more) else this)
                }
        }
    }

    private fun openAddMore() {
        StatManager.instance().event("public_click", ArrayMap<String, String>().apply {
            put("navigationbar", "addmore")
        })

        val dialog = AddMainTabBarItemDialogFragment().apply {
            setAddedList(getAddedAppList())
        }
        // The view's context must be an AppCompatActivity at this point, or the cast throws.
        dialog.show((context as AppCompatActivity).supportFragmentManager, null)
    }

    /**
     * Returns null when the adapter has no data. Otherwise it returns the itemKey of each entry
     * whose type is "app", in adapter order, so the dialog can tell which apps are already added.
     */
    private fun getAddedAppList(): ArrayList<String>? {
        return mMainTabBarMoreAdapter.getData()?.run {
            ArrayList<String>().apply {
                this@run.forEach {
                    if (it.item.type == "app") {
                        add(it.item.itemKey)
                    }
                }
            }
        }
    }

    /**
     * The panel gets an exact width, either the fixed pad width or this view's full width, and an
     * unspecified height, so its measuredHeight is its natural content height for onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isPad()) {
            mPanelContainer.measure(
                MeasureSpec.makeMeasureSpec(PAD_PANEL_WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED
            )
        } else {
            mPanelContainer.measure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.UNSPECIFIED
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val selfWidth = measuredWidth
        val selfHeight = measuredHeight
        val anchor = mAnchor ?: return
        val intArray = IntArray(2)
        anchor.getLocationInWindow(intArray)
        // This first shade layout is replaced in both branches below.
        mShadeView.layout(0, 0, selfWidth, intArray[1])
        if (isPad()) {
            mShadeView.background = null
            mPanelContainer.translationZ = PAD_PANEL_SHADOW.toFloat()

            // The shade covers everything to the right of the anchor's width, and the panel sits
            // beside it. This assumes the anchor starts at the window's left edge.
            mShadeView.layout(anchor.measuredWidth, 0, selfWidth, selfHeight)
            UiModeHelper.setBackgroundResource(mPanelContainer, R.drawable.kim_ui_bg_inkmenu_pad)

            val panelLeft = anchor.measuredWidth
            var panelBottom = intArray[1] + mPanelContainer.measuredHeight
            val panelTop: Int
            // Shift the panel up when it would run past the bottom edge
            if (panelBottom > selfHeight) {
                panelBottom = selfHeight - BOTTOM_MARGIN
                panelTop = panelBottom - mPanelContainer.measuredHeight
            } else {
                panelTop = intArray[1]
            }
            mPanelContainer.layout(panelLeft, panelTop, panelLeft + PAD_PANEL_WIDTH, panelBottom)
        } else {
            UiModeHelper.setBackgroundResource(mShadeView, R.color.kd_color_mask_regular)
            mPanelContainer.translationZ = 0.0f
            UiModeHelper.setBackgroundResource(mPanelContainer, R.drawable.kim_ui_bg_inkmenu_phone)
            // Phone case: the panel spans the full width and ends PHONE_PANEL_MARGIN pixels above
            // the anchor's top. With an anchor top of 1800 and a panel height of 600, the panel
            // fills 1199 to 1799 and the shade fills 0 to 1799; the panel was added later, so it
            // draws over the shade.
            mShadeView.layout(0, 0, selfWidth, intArray[1] - PHONE_PANEL_MARGIN)
            mPanelContainer.layout(
                0,
                intArray[1] - mPanelContainer.measuredHeight - PHONE_PANEL_MARGIN,
                selfWidth,
                intArray[1] - PHONE_PANEL_MARGIN
            )
        }

        mAnchorInterceptView.layout(
            intArray[0],
            intArray[1],
            intArray[0] + anchor.measuredWidth,
            intArray[1] + anchor.measuredHeight
        )
    }

    /**
     * Any ACTION_DOWN that reaches the overlay itself closes it. Children with click listeners
     * consume their own touches first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_DOWN == event.action) {
            hide()
        }

        return super.onTouchEvent(event)
    }

    /**
     * Anything that WMultiScreenUtil does not report as small size gets the side-panel layout.
     */
    private fun isPad(): Boolean {
        return !WMultiScreenUtil.isSmallSize(findActivity())
    }

    fun setInkList(inkList: List<MainTabBarItemModel>?) {
        // A null list becomes an empty one. Either way the adapter gets a new mutable list, not
        // the caller's instance.
        val list = if (inkList == null) {
            mutableListOf()
        } else {
            inkList.toMutableList()
        }
        mMainTabBarMoreAdapter.setData(list)
    }

    /**
     * Calling this again while already attached does nothing, so the overlay is never added to the
     * decor view twice.
     */
    fun attachTo(activity: Activity) {
        if (!isAttachedToWindow) {
            (activity.window.decorView as FrameLayout).addView(
                this,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * The anchor is stored at once for the next layout pass, but visibility changes only in a
     * posted runnable that runs after the current message.
     */
    fun show(anchor: View?) {
        mAnchor = anchor
        post {
            visibility = VISIBLE
        }
    }

    /**
     * The early return ensures the dismiss listener fires once per visible period, even though
     * several touch paths call hide.
     */
    fun hide() {
        if (visibility == GONE) {
            return
        }
        visibility = GONE
        mMainTabBarMoreAdapter.closeEditMode()
        mOnDismissListener?.onDismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UiModeHelper.detach(this)
    }

    fun setDelegate(delegate: NavigationMoreDelegate?) {
        mNavigationMoreDelegate = delegate
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        mOnDismissListener = listener
    }

    interface NavigationMoreDelegate {
        fun onEditClicked()
        fun onRequestOpenItem(model: MainTabBarItemModel)
        fun onRequestRemoveItem(model: MainTabBarEntity)
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * This is a raw pixel count, unlike the other constants, which are converted from dp.
         */
        private const val PHONE_PANEL_MARGIN = 1
        private val PAD_PANEL_SHADOW = WDisplayUtil.dip2px(6.0f)
        private val PAD_PANEL_MARGIN = WDisplayUtil.dip2px(-1.0f * 5)
        private val PAD_ITEM_SIZE = WDisplayUtil.dip2px(90.0f)
        private val PAD_PANEL_WIDTH = WDisplayUtil.dip2px(375.0f)
        /**
         * Used only when a pad panel would run past the bottom edge; it then keeps the panel this
         * far above the bottom.
         */
        private val BOTTOM_MARGIN = WDisplayUtil.dip2px(10.0f)
    }
}
