package com.velberia.kim.sdk.docs.model

//标签星库支持实体类。
class DocsNativeLabelFileItemStarOperateBean(val itemPosition:Int,
                                             val fileId:Long,
                                             val groupId:Long,
                                             val starMap:Map<String,String>)
