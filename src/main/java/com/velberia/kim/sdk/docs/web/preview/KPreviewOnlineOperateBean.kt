/*
 * Holds the id, drawable and name of one preview operation; areContentsTheSame compares only
 * menuId, so changed icons or names still match.
 */
package com.velberia.kim.sdk.docs.web.preview

import androidx.annotation.DrawableRes
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class KPreviewOnlineOperateBean(
    val menuId: String,
    @DrawableRes val drawableResId: Int,
    val name: String
) : DiffUtilItem {

    override fun areContentsTheSame(other: Any): Boolean {
        return if (other is KPreviewOnlineOperateBean) {
            other.menuId == this.menuId
        } else {
            false
        }
    }
}
