package com.velberia.kim.sdk.docs.model.request

/**
 *最近的文档修改名称
 */

data class DocsNativeRecentRenameReq(val fname:String,val drive_id:String)
