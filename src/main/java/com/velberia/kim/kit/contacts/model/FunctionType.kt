/*
 * Integer codes one to seven for function entries; the annotation marks Int values, such as
 * FunctionItem.type, that take them.
 */
package com.velberia.kim.kit.contacts.model

@Retention(AnnotationRetention.RUNTIME)
annotation class FunctionType {
    companion object {
        const val NEW_CONTACT = 1//邀请同事
        const val EXTERNAL_CONTACT = 2//外部联系人
        const val ASSOCIATE_GROUP = 3//我的关联群
        const val SYNC_MESSAGE = 4//同步消息
        const val CHAT_GROUP = 5//群组聊天
        const val PERSONAL_CONTACT = 6//添加联系人
        const val SEATS = 7//处理席位
    }
}
