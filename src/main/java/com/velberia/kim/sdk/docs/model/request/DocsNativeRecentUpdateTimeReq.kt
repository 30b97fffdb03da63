package com.velberia.kim.sdk.docs.model.request

/**
 *最近的文档更新时间
 */

data class DocsNativeRecentUpdateTimeReq(
    val fileid:Long,
    val name:String?,
    val app_type:String?,
    val operation:String,
    val current_device_id:String,
    val current_device_type:String?,
    val current_device_name:String?,
    val size:Long,
    val status:String)
