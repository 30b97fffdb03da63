/*
 * Base class for one tab of the revised search page, typed by its result item. A tab names itself,
 * searches through search with a callback, and sets how it appears in the merged page with
 * showInMerge, orderInMerge and maxCountForMerge. The optional hooks return null or do nothing
 * unless overridden. retryCallback is assigned from outside and fired by onRetry.
 */
package com.velberia.kim.api.search.ex

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.uistatus.UiStatus

/**
 * 改版搜索页，tab处理
 */
abstract class KIMExpSearchTab<T : KIMBaseSearchResultItem> : Meat {

    var retryCallback: (() -> Unit)? = null

    /**
     * Does nothing while retryCallback is null.
     */
    protected fun onRetry() {
        retryCallback?.invoke()
    }

    open fun attributedHint(): String? = null

    abstract fun type(): String

    abstract fun titleRes(): Int

    open fun enable(): Boolean = true

    open fun pageConfig(): KIMSearchPageConfig? = null

    var assumerId: String = ""

    /**
     * Deprecated in favour of search. Returns null unless overridden.
     */
    @Deprecated("", ReplaceWith("search(keyword, params, callback)"))
    open fun newSearcher(): KIMSearcher<T>? {
        return null
    }

    open fun onSearchKeyChange(key: String?) {}

    abstract fun search(keyword: String, params: KIMSearchParams?, callback: KIMSearchCallback<T>)

    //综合搜索相关配置

    /**
     * 判定子结果是否出现在mergeTab界面
     */
    open fun showInMerge(): Boolean = true

    /**
     * 综合搜索时该模块展示优先级
     */
    abstract fun order(): Int

    /**
     * 综合页中的排序, 默认为order结果
     */
    open fun orderInMerge(): Int = order()

    open fun moreTextInMerge(): String? {
        return null
    }

    /**
     * 在综合页面展示该模块时，最多展示的Item数量
     */
    open fun maxCountForMerge(): Int = 3

    open fun contentView(context: Context): KIMSearchContentView? = null

    open fun onPageConfigViewInflated(@UiStatus status: Int, view: View) {}

    /**
     * 用以配置顶部栏后的吸顶视图
     */
    open fun configureHeaderView(context: Context): View? = null

    /**
     * Null unless overridden, so by default the tab exposes no filter groups.
     */
    open val filterData: LiveData<List<KIMSearchFilterGroup>>?
        get() = null

    open fun onFilterGroupClicked(hostFragment: Fragment, group: KIMSearchFilterGroup, callback: KIMFilterItemSelectedCallback): Boolean {
        return false
    }
}
