package com.velberia.kim.kit.userinfo.ui.userdetail.bindview

/**
 * 资料卡自定义字段的列表项：按 id 比较是否同一项，editable 决定是否可编辑
 */
interface ICustomField : java.io.Serializable {
    var id: Long
    var editable: Boolean
}
