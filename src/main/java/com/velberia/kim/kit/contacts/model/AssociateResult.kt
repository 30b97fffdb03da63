package com.velberia.kim.kit.contacts.model

/**
 * 企业构图列表
 */
 data class AssociateResult (
    //下一页偏移量
    var offset:Int,
    //是否有下一页
    var hasNext:Boolean,
    //下一页类型
    var  nextType:Int,
    //成员列表
    var datas:List<DataItem>
)
