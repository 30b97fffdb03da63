/*
 * Holds optional layout ids and a retry-button view id for the search page's empty, loading, error
 * and no-keyword states, each null unless set. It can be built empty and then filled through its
 * mutable properties, or built through a secondary constructor. The four-argument constructor
 * passes null for emptyInputLayoutRes to the five-argument one. The five-argument constructor
 * calls the no-argument primary constructor and then assigns every field.
 */
package com.velberia.kim.api.search.ex

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * 负责搜索页各种子视图的配置
 * @param emptyLayoutRes 空态对应页面的资源文件id
 * @param loadingLayoutRes loading对应页面的资源文件id
 * @param errorLayoutRes error对应页面的资源文件id
 * @param errorRetryId error页面中的重试按钮的资源文件id
 * @param emptyInputLayoutRes 未输入搜索关键字时的空态对应页面的资源文件id
 */
class KIMSearchPageConfig() {
    @LayoutRes
    var emptyLayoutRes: Int? = null

    @LayoutRes
    var loadingLayoutRes: Int? = null

    @LayoutRes
    var errorLayoutRes: Int? = null

    @IdRes
    var errorRetryId: Int? = null

    // 此空态与emptyLayoutRes的区别在于，未输入搜索词的情况下，展示emptyInputLayoutRes，在输入搜索词后，展示emptyLayoutRes对应的空态
    @LayoutRes
    var emptyInputLayoutRes: Int? = null

    constructor(
        @LayoutRes
        emptyLayoutRes: Int? = null,
        @LayoutRes
        loadingLayoutRes: Int? = null,
        @LayoutRes
        errorLayoutRes: Int? = null,
        @IdRes
        errorRetryId: Int? = null,
        @LayoutRes
        emptyInputLayoutRes: Int? = null
    ) : this() {
        // These assignments run after the primary constructor has set every property to null, so
        // the passed values replace those nulls.
        this.emptyLayoutRes = emptyLayoutRes
        this.loadingLayoutRes = loadingLayoutRes
        this.errorLayoutRes = errorLayoutRes
        this.errorRetryId = errorRetryId
        this.emptyInputLayoutRes = emptyInputLayoutRes
    }

    constructor(
        @LayoutRes
        emptyLayoutRes: Int? = null,
        @LayoutRes
        loadingLayoutRes: Int? = null,
        @LayoutRes
        errorLayoutRes: Int? = null,
        @IdRes
        errorRetryId: Int? = null
    ) : this(emptyLayoutRes, loadingLayoutRes, errorLayoutRes, errorRetryId, null)
}
