/*
 * Merges two optional page configs field by field into a new one, taking each value from the
 * receiver and falling back to other.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMSearchPageConfig

fun KIMSearchPageConfig?.combine(other: KIMSearchPageConfig?) : KIMSearchPageConfig {

    val emptyLayoutRes = this?.emptyLayoutRes ?: other?.emptyLayoutRes
    val loadingLayoutRes = this?.loadingLayoutRes ?: other?.loadingLayoutRes
    val errorLayoutRes = this?.errorLayoutRes ?: other?.errorLayoutRes
    // The retry id follows whichever config supplied errorLayoutRes. Example: receiver has no
    // error layout but id 5, and other has a layout with id 7; the result gets other's layout and
    // 7.
    val errorRetryId = when {
        this?.errorLayoutRes != null -> { this.errorRetryId }
        other?.errorLayoutRes != null -> { other.errorRetryId }
        else -> null
    }
    val emptyInputLayoutRes = this?.emptyInputLayoutRes ?: other?.emptyInputLayoutRes

    return KIMSearchPageConfig(
        emptyLayoutRes = emptyLayoutRes,
        loadingLayoutRes = loadingLayoutRes,
        errorLayoutRes = errorLayoutRes,
        errorRetryId = errorRetryId,
        emptyInputLayoutRes = emptyInputLayoutRes
    )
}
