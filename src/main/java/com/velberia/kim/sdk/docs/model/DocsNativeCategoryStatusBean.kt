/*
 * Wraps one status code as a DiffUtilItem, so a list diff can compare status rows with other rows
 * by that code.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryStatusBean(
    @DocsNativeCategoryStatusType
    var statusType: Int,
) : DiffUtilItem {

    /**
     * IntDef lets lint flag statusType values other than these four constants; since the field is
     * var, the code can still change after construction.
     */
    @IntDef(
        DocsNativeCategoryStatusType.NATIVE_CATEGORY_ERROR,
        DocsNativeCategoryStatusType.NATIVE_CATEGORY_LOADING,
        DocsNativeCategoryStatusType.NATIVE_CATEGORY_DATA_COMPLETE,
        DocsNativeCategoryStatusType.NATIVE_CATEGORY_DATA_EMPTY
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryStatusType {
        companion object {
            const val NATIVE_CATEGORY_ERROR = 1    //请求出错
            const val NATIVE_CATEGORY_LOADING = 2     //loading
            const val NATIVE_CATEGORY_DATA_COMPLETE = 3  //数据加载完毕
            const val NATIVE_CATEGORY_DATA_EMPTY = 4    //数据加载完毕,且数据为空
        }
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Items that are not this bean never match; two beans match when their codes are equal,
        // e.g. 2 and 2.
        return other is DocsNativeCategoryStatusBean && other.statusType == this.statusType
    }

    override fun areContentsTheSame(other: Any): Boolean {
        // This is not a data class, so == compares references: a separate bean with the same code
        // reports changed contents.
        return this == other
    }

    override fun getChangePayload(newItem: Any?): Any? {
        return super.getChangePayload(newItem)
    }
}
