/*
 * Shows search filter groups as a horizontal row of text chips, one per group, each labelled with
 * its selected item. Callers set the two listeners, then push groups through submitItems, and
 * empty input hides the view. Tapping a chip passes its group and a callback to
 * onFilterGroupClickedListener. When the callback delivers an item, the group's selection and
 * label change and onFilterChangedListener gets all selected items, read from the adapter's
 * current list.
 */
package com.velberia.kim.sdk.search.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.api.search.ex.KIMSearchFilterGroup
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.extensions.internal.getDrawableCompat
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.getSearchModule
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.decoration.SpaceItemDecoration

class KIMSearchFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The view never picks an item itself: the receiver decides and reports the choice through
     * callback, which may be invoked later.
     */
    interface OnFilterGroupClickedListener {
        fun onFilterGroupClicked(
            group: KIMSearchFilterGroup,
            callback: (KIMSearchFilterItem) -> Unit
        )
    }

    interface OnFilterChangedListener {
        /**
         * items holds one selected item per shown group, or null when nothing is shown.
         */
        fun onFilterChanged(items: List<KIMSearchFilterItem>?)
    }

    var onFilterGroupClickedListener: OnFilterGroupClickedListener? = null
    var onFilterChangedListener: OnFilterChangedListener? = null

    private val recyclerView = RecyclerView(context)
    private val adapter = FilterAdapter()

    init {
        // Side padding with clipToPadding off lets chips scroll through the 16dp margins instead
        // of being clipped at them.
        val paddingHorizontal = WDisplayUtil.dip2px(16f)
        recyclerView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        recyclerView.clipToPadding = false
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(SpaceItemDecoration(WDisplayUtil.dip2px(10f)))
        recyclerView.adapter = adapter
        addView(
            recyclerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Groups whose items are null or empty are dropped, and if none remain the view hides and
     * reports null. Example: [A with two items, B with none] shows only A, and once the diff is
     * applied the listener gets [A.selected].
     */
    fun submitItems(items: List<KIMSearchFilterGroup>?) {
        if (items.isNullOrEmpty()) {
            this.gone()
            onFilterChangedListener?.onFilterChanged(null)
            return
        }
        val newList = items.filter { !it.items.isNullOrEmpty() }
        if (newList.isEmpty()) {
            this.gone()
            onFilterChangedListener?.onFilterChanged(null)
            return
        }
        this.visible()
        adapter.submitList(newList) {
            onFilterChangedListener?.onFilterChanged(getSelectedFilters())
        }
    }

    /**
     * Maps each displayed group, in list order, to its selected item, so it reflects choices made
     * through the click callback, which writes item.selected.
     */
    fun getSelectedFilters(): List<KIMSearchFilterItem>? {
        return adapter.currentList?.map { it.selected }
    }

    inner class FilterViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

        fun update(item: KIMSearchFilterGroup) {
            // The tag records which filter this view shows, so the click callback can tell whether
            // the holder still shows the same selection.
            textView.tag = item.selected
            textView.text = item.selected.displayText
            textView.debounceClickListener {
                val originalFilter = item.selected
                onFilterGroupClickedListener?.onFilterGroupClicked(item) {
                    // If the holder was rebound while the choice was pending, the tag no longer
                    // matches and the view is left alone, but the group's selection and the
                    // listener are still updated.
                    if (textView.tag == originalFilter) {
                        textView.tag = it
                        textView.text = it.displayText
                    }
                    item.selected = it
                    onFilterChangedListener?.onFilterChanged(getSelectedFilters())
                }
            }
        }
    }

    private inner class FilterAdapter :
        ListAdapter<KIMSearchFilterGroup, FilterViewHolder>(FilterDiffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val textView = TextView(parent.context)
            textView.gravity = Gravity.CENTER_VERTICAL

            // 确保获取系统默认倍数的drawable
            KIMSdkDisplayUtils.configureDensityDpi(parent.context)
            // Tinted with SRC_IN so the arrow takes the secondary icon colour; if the drawable is
            // missing, the chip shows text only, with no drawable padding.
            val drawable = parent.context.getDrawableCompat(R.drawable.search_ic_filter_arrow)
            if (null != drawable) {
                val color = parent.context.getColorCompat(R.color.kd_color_icon_secondary)
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                textView.compoundDrawablePadding = WDisplayUtil.dip2px(3f)
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            // Restores the density changed above, so only the arrow lookup uses the adjusted
            // setting.
            KIMSdkDisplayUtils.restoreDensityDpi(parent.context)
            val searchConfig = KIM.getSearchModule().searchConfig
            // 应用文字和颜色配置
            textView.applyStyle(searchConfig.filterTextFont, searchConfig.filterTextColor)
            // 应用item背景
            textView.setBackgroundResource(searchConfig.filterItemBackground)

            return FilterViewHolder(textView)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val item = getItem(position)
            holder.update(item)
        }
    }

    private object FilterDiffCallback : DiffUtil.ItemCallback<KIMSearchFilterGroup>() {
        override fun areContentsTheSame(
            oldItem: KIMSearchFilterGroup,
            newItem: KIMSearchFilterGroup
        ): Boolean {
            // Rows count as unchanged when the selected items' display texts match, so a new
            // selection with the same text is not rebound.
            return oldItem.selected.displayText == newItem.selected.displayText
        }

        override fun areItemsTheSame(
            oldItem: KIMSearchFilterGroup,
            newItem: KIMSearchFilterGroup
        ): Boolean {
            return false
        }
    }
}
