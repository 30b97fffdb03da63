/*
 * Extension helpers on SearchMessage that parse its ext JSON into KIMMsgExtData and follow
 * helpdesk down to the assigned custom service and its name.
 */
package com.velberia.kim.sdk.search.ex

import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.api.KIMMsgExtCustomService
import com.velberia.kim.kit.api.KIMMsgExtData
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 搜索消息自带ext字段，尝试解析为KIM定义的ext
 */
fun SearchMessage.msgExtData(): KIMMsgExtData? {
    return WJsonUtil.fromJson(this.ext, KIMMsgExtData::class.java)
}

/**
 * 获取服务号的分配的客服信息
 */
fun SearchMessage.customService(): KIMMsgExtCustomService? {
    // Returns null when parsing yields null or when helpdesk or customService is missing.
    return this.msgExtData()?.helpdesk?.customService
}


/**
 * 获取服务号的分配的客服名称
 */
fun SearchMessage.customServiceNameOrNull(): String? {
    return this.customService()?.name ?: null
}
