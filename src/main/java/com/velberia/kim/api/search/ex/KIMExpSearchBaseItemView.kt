/*
 * Base holder for one search result row. bindData records the item before it calls the subclass's
 * onBind, so data can be read there and in the later click hooks. Reading data before the first
 * bind throws. infoProvider and listeners are set from outside and may be null. applyConfigStyle
 * reads the search config through infoProvider and uses it to style the title, the summaries, the
 * icon and the background.
 */
package com.velberia.kim.api.search.ex

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.api.search.config.applyStyle
import com.velberia.kim.api.search.ex.base.KIMExpItemView
import com.velberia.kim.api.search.ex.base.KSearchListInfoProvider
import com.velberia.kim.api.search.ex.base.KSearchListListenerGroup
import com.norvavio.woa.lib.wui.widget.RoundedImageView
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView

/**
 * 改版搜索单条item展示 view
 */
abstract class KIMExpSearchBaseItemView<D : KIMBaseSearchResultItem>(itemView: View) : KIMExpItemView<D>(itemView) {

    /**
     * Null until the first bindData call. It backs both data and isDataInitialized.
     */
    private var boundData: D? = null

    var assumerId: String = ""

    /**
     * Throws rather than returning null. Check isDataInitialized first if binding may not have
     * happened yet.
     */
    val data: D
        get() = boundData ?: throw UninitializedPropertyAccessException("data")

    val isDataInitialized get() = boundData != null

    protected val context get() = itemView.context

    var infoProvider: KSearchListInfoProvider? = null

    /**
     * 事件回调
     */
    var listeners: KSearchListListenerGroup? = null

    /**
     * The item is stored before onBind runs, so onBind and the click handlers see the current
     * item.
     */
    override fun bindData(data: D, payloads: MutableList<Any>) {
        boundData = data
        onBind(data, payloads)
    }

    abstract fun onBind(data: D, payloads: List<Any>)

    open fun onCreated() {}

    open fun disallowInterceptItemClick(itemView: View, item: D): Boolean = false

    open fun onItemClicked(itemView: View, item: D) {}

    /**
     * Null whenever no infoProvider is set.
     */
    protected val scene get() = infoProvider?.getScene()

    /**
     * 按搜索配置设置搜索结果的样式
     */
    protected fun applyConfigStyle(
        root: View,
        titleView: TextView,
        iconView: RoundedImageView,
        vararg summaryViews: TextView
    ) {
        // With no provider or no config, every view keeps its current style.
        val searchConfig = infoProvider?.getSearchConfig() ?: return
        titleView.applyStyle(
            searchConfig.resultTitleTextFont,
            searchConfig.resultTitleTextColor
        )
        // Only a SearchHighlightTextView takes a highlight colour. resultHighlightColor is
        // resolved as a colour resource id.
        if (titleView is SearchHighlightTextView) {
            titleView.keywordHighlightColor = ContextCompat.getColor(titleView.context, searchConfig.resultHighlightColor)
        }
        // Every summary view gets the same font, colour and highlight colour. If none are passed,
        // only the title, the icon and the root are styled.
        summaryViews.forEach {
            it.applyStyle(
                searchConfig.resultSummaryTextFont,
                searchConfig.resultSummaryTextColor
            )
            if (it is SearchHighlightTextView) {
                it.keywordHighlightColor = ContextCompat.getColor(it.context, searchConfig.resultHighlightColor)
            }
        }
        iconView.applyStyle(
            searchConfig.resultIconSize,
            searchConfig.resultIconRadius
        )
        root.setBackgroundResource(searchConfig.resultItemBackground)
    }
}
