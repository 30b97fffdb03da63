/*
 * Runs a caller's block over a list, either whole or in pieces from KCollectUtil.split with
 * MAX_CAPABILITY, and skips null or empty input. executeBranchWithResult also joins each piece's
 * results in piece order.
 */
package com.velberia.kim.kit.db

import com.velberia.kim.kit.utils.KCollectUtil

object KDaoUtil {

    /**
     * Lists under 900 elements reach the block in one call, while exactly 900 is already split.
     */
    private const val MAX_CAPABILITY = 900


    @JvmStatic
    fun <T> executeBranch(list: List<T>?, block: (List<T>) -> Unit) {
        list ?: return
        if (list.isEmpty()) return
        if (list.size < MAX_CAPABILITY) {
            block.invoke(list)
        } else {
            getLimitList(list).forEach {
                // Empty pieces are skipped, so the block never gets an empty list.
                if (it.isNotEmpty()) {
                    block.invoke(it)
                }
            }
        }
    }

    @JvmStatic
    fun <T, E> executeBranchWithResult(list: List<T>?, block: (List<T>) -> List<E>?): List<E> {
        list ?: return emptyList()
        if (list.isEmpty()) return emptyList()
        if (list.size < MAX_CAPABILITY) {
            // A null result becomes an empty list, so callers never receive null.
            return block.invoke(list) ?: emptyList()
        } else {
            val resultList = arrayListOf<E>()
            getLimitList(list).forEach {
                if (it.isNotEmpty()) {
                    // A null or empty result from a piece adds nothing.
                    block.invoke(it)?.let { result ->
                        if (result.isNotEmpty())
                            resultList.addAll(result)
                    }
                }
            }
            return resultList
        }
    }

    /**
     * 拆分数组变成limit 900的小数组
     * @param target List<T> 待分割的list
     * @return List<List<T>>
     */
    private fun <T> getLimitList(target: List<T>): List<List<T>> {
        if (target.isEmpty()) return emptyList()
        return KCollectUtil.split(MAX_CAPABILITY, target)
    }


}
