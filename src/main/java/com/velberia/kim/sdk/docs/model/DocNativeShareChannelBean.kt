/*
 * Wraps the share channels as one DiffUtilItem; contents match only when the other item is this
 * type and its list equals this one element by element.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem
import java.io.Serializable

data class DocNativeShareChannelBean(
    /*多少个渠道*/
    val channelDataList: List<DocNativeShareChannelItemBean>
) : DiffUtilItem, Serializable {
    override fun areContentsTheSame(other: Any): Boolean {
        return other is DocNativeShareChannelBean && other.channelDataList == channelDataList
    }

}
