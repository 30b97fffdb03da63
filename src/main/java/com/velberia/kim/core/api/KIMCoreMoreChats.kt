package com.velberia.kim.core.api

import java.io.Serializable

//分页会话列表
class KIMCoreMoreChats : Serializable {
    //返回的页面list
    var chatList: List<KIMCoreChat> = emptyList()
    //返回下一页参数
    var nextPageParam: KIMCoreChatPageParam = KIMCoreChatPageParam()
}
