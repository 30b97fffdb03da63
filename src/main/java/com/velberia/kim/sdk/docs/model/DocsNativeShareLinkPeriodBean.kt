/*
 * Models one selectable validity period on the share-link settings page, with Gson field names
 * fixed by the annotations, and lets a diffing list match rows and compare their contents.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 分享设置页: 分享链接 有效期
 */
data class DocsNativeShareLinkPeriodBean(
    @SerializedName("periodTips") val periodTips: String? = "",
    @SerializedName("period") var period: Long,
    @SerializedName("select") var select: Boolean = false,
    // 是否展示更多按钮 true-展示 false-不展示
    @SerializedName("hasShowMoreIcon") var hasShowMoreIcon: Boolean? = null,
) : DiffUtilItem {
    /**
     * Identity uses only period and periodTips, so toggling select or hasShowMoreIcon keeps the
     * same row while areContentsTheSame reports changed content.
     */
    override fun areItemsTheSame(other: Any): Boolean = (other is DocsNativeShareLinkPeriodBean)
            && (other.period == period) && (other.periodTips == periodTips)

    override fun areContentsTheSame(other: Any): Boolean = this == other
}
