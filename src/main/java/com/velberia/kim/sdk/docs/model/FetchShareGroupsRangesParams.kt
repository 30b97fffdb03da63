package com.velberia.kim.sdk.docs.model

/**
 * 群文件添加成员query参数
 */
data class FetchShareGroupsRangesParams(
    val fileId:Long, //文件ID
    val fileName:String, //文件名称
    val groupId:Long, //群ID
    var secure:Boolean? = false, //是否是保密文档等
    val curPermissionKey:String? = ""
)
