/*
 * Reports a search outcome: either a result on success, or a code with an optional message on
 * failure.
 */
package com.velberia.kim.api.search.ex

/**
 * 结果回调, 详情参考 [KIMSearchResult]
 */
interface KIMSearchCallback<T : KIMBaseSearchResultItem> {

    fun onSuccess(result: KIMSearchResult<T>)
    fun onFailed(code: String, msg: String? = null)
}
