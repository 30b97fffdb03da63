/*
 * Maps the single server result for exceeding the favorite count limit to its string resource;
 * every other result string maps to null.
 */
package com.velberia.kim.sdk.collect.api.error

import android.util.ArrayMap
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.sdk.net.WErrorMapper

class KFavoriteErrorMapper : WErrorMapper {
    override fun map(s: String): Int? {
        return errorMap[s]
    }

    private val errorMap = ArrayMap<String, Int>().apply {
        put(COUNT_LIMIT_ERROR, R.string.stick_count_limit_error)
    }

    companion object {
        // 数量限制的错误
        private const val COUNT_LIMIT_ERROR = "favoriteExceedLimit"
    }

}
