/*
 * Maps the response to creating a document: its name, file id, link URL and sid, each null when
 * its key is absent.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

class CreateDocResp {

    /**
     * 文档名称
     */
    @SerializedName("name")
    val name: String? = null

    @SerializedName("file_id")
    val fileId: Long? = null
    @SerializedName("link_url")
    val linkUrl: String? = null

    @SerializedName("sid") val sid: String? = null
}
