/*
 * Abstract base for document list items whose fields Gson fills from JSON keys; it implements no
 * DiffUtilItem member itself.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

open abstract class BaseDocsNativeItem : DiffUtilItem{

    /*文档id*/
    @SerializedName("groupId")
    var groupId: Long = 0L
    /*是否显示所有按钮*/
    @SerializedName("more_visible")
    var needMoreVisible: Boolean = false
    /*新建文档的地址*/
    @SerializedName("create_url")
    var createUrl: String = ""
    /*文档后缀名*/
    @SerializedName("doc_type")
    var fileExt: String = ""
    /*文档名*/
    @SerializedName("desc")
    var itemName: String = ""

    /**
     * Like groupId, this key is camelCase while the others are snake_case, so each name must match
     * the payload exactly.
     */
    @SerializedName("driveId")
    var driveId :String = ""
}
