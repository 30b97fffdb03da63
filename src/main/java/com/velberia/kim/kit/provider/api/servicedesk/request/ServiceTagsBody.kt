/*
 * Gson request body that sends a list of tag ids under the key "tag_ids".
 */
package com.velberia.kim.kit.provider.api.servicedesk.request

import com.google.gson.annotations.SerializedName

data class ServiceTagsBody(
    /**
     * 标签
     */
    @SerializedName("tag_ids")
    val tagIds: List<Long>
)
