/*
 * Share channel entry; data class equality covers fileId, groupId and the mutable url.
 */
package com.velberia.kim.sdk.docs.model

data class DocNativeShareChannelItemBean(val fileId: Long,
                                         val groupId: Long,
                                         var url: String)
