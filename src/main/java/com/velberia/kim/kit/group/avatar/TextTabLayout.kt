/*
 * Builds a horizontal row of equal-width text tabs, one per string, and keeps it in step with a
 * ViewPager2. init stores the pager, registers a page-change callback and rebuilds the tab views
 * from the given names, and each tab carries its index as its tag. A click moves the pager and
 * restyles the tabs. A page change from swiping restyles them through the same
 * updateTabViewSelectStatus, which compares each view's tag with the selected index.
 */
package com.velberia.kim.kit.group.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WDisplayUtil

class TextTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until init is called; before that, onTabClick only restyles the tabs.
     */
    private var mViewpager: ViewPager2? = null
    private var mTabDatas = mutableListOf<String>()
    /**
     * Holds the tab views in the same order as mTabDatas; updateTabViewSelectStatus walks this
     * list, not the layout's children.
     */
    private var mTabViews = mutableListOf<View>()

    init {
        orientation = HORIZONTAL
    }

    /**
     * Must run before any tab exists; the names are copied into mTabDatas, so later changes to
     * datas are not seen.
     */
    fun init(viewpager: ViewPager2, datas: List<String>) {
        mViewpager = viewpager
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabViewSelectStatus(position)
            }
        })
        mTabDatas.clear()
        mTabDatas.addAll(datas)
        initTabViews()
    }

    /**
     * 初始化 TabViews
     */
    private fun initTabViews() {
        removeAllViews()
        mTabDatas.indices.forEach {
            val tabView = createTabView(it)
            mTabViews.add(tabView)
            addView(tabView)
        }
    }

    private fun createTabView(position: Int): TextView {
        val tabView = TextView(context)
        // Width MATCH_PARENT with weight 1 gives every tab an equal share, so three tabs in a
        // 300px row get 100px each.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f
        )
        tabView.layoutParams = layoutParams
        val paddingVertical = WDisplayUtil.dip2px(6f)
        val paddingHorizontal = WDisplayUtil.dip2px(2f)
        TextViewCompat.setTextAppearance(tabView, R.style.TextAppearance_MUI_Body2)
        tabView.gravity = Gravity.CENTER
        tabView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        tabView.setTextColor(
            resources.getColor(
                R.color.kd_color_text_primary
            )
        )
        tabView.text = getTabName(position)
        // This Int tag is what updateTabViewSelectStatus compares with the selected position.
        tabView.tag = position
        tabView.setOnClickListener {
            onTabClick(position)
        }
        return tabView
    }

    private fun createTabView2(position: Int): CardView {
        val tabContainerView = CardView(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f
        )
        tabContainerView.layoutParams = layoutParams

        val tabView = TextView(context)
        tabView.layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        val paddingVertical = WDisplayUtil.dip2px(6f)
        val paddingHorizontal = WDisplayUtil.dip2px(2f)
        tabView.textSize = 14f
        tabView.gravity = Gravity.CENTER
        tabView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        tabView.setTextColor(
            resources.getColor(
                R.color.kd_color_text_primary
            )
        )
        tabView.text = getTabName(position)
        tabView.tag = position

        tabView.setOnClickListener {
            onTabClick(position)
        }
        tabContainerView.addView(tabView)
        tabContainerView.tag = position
        return tabContainerView
    }

    private fun onTabClick(index: Int) {
        // The direct restyle below still marks the tab when mViewpager is null.
        mViewpager?.setCurrentItem(index, true)
        updateTabViewSelectStatus(index)
    }

    internal fun updateTabViewSelectStatus(position: Int) {
        mTabViews.forEach { tabView ->
            if (tabView is CardView) {
                if (tabView.tag == position) {
                    tabView.setCardBackgroundColor(-1)
                    tabView.useCompatPadding = true
                    tabView.radius = WDisplayUtil.dip2px(4f).toFloat()
                    tabView.cardElevation = 10f
                } else {
                    tabView.setCardBackgroundColor(0)
                    tabView.cardElevation = 0f
                }
            }

            if (tabView is TextView) {
                if (tabView.tag == position) {
                    // Only the selected TextView gets the rounded background, and clearing the
                    // others removes the mark from the previously selected tab.
                    tabView.setBackgroundResource(R.drawable.bg_white_radius_4)
                } else {
                    tabView.background = null
                }
            }
        }
    }

    private fun getTabName(index: Int): String {
        // The index comes from mTabDatas.indices, so it is in range.
        return mTabDatas[index]
    }
}
