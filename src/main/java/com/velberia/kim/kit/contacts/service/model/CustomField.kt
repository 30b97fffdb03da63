package com.velberia.kim.kit.contacts.service.model

/**
 * 用户资料的自定义字段；type 为 "text" 时展示 value，为 "url" 时展示 url
 */
class CustomField {
    var id: Long = 0L
    var type: String? = null
    var name: String? = null
    var value: String? = null
    var editable: Int = 0
    var url: UrlModel? = null
}
