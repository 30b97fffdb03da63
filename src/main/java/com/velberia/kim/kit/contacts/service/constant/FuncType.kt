/*
 * Integer codes naming the feature that opened contact selection, held as constants on an
 * annotation; values run from 0 to 7 and are not declared in numeric order.
 */
package com.velberia.kim.kit.contacts.service.constant

/**
 * Runtime retention keeps the annotation readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FuncType {

    companion object {
        /**
         * 无
         */
        const val NONE = 0

        /**
         * Jssdk选择联系人
         */
        const val JSSDK_CHOOSE_CONTACT = 2

        /**
         * 群聊添加成员
         */
        const val GROUP_CHAT_ADD_MEMBER = 3

        /**
         * 创建群聊
         */
        const val CREATE_GROUP_CHAT = 1

        /**
         * Tag批量加人
         */
        const val FUNC_TAG_BATCH_ADD_CHAT = 4

        /**
         * 跨企业选择联系人
         */
        const val FUNC_SELECT_CORP_CONTACT = 5

        /**
         * 待办选择联系人
         */
        const val FUNC_SELECTION_TODO = 6

        /**
         * 好协作发送@消息选择联系人
         */
        const val FUNC_SELECTION_P2P_ATSOMEONE = 7
    }
}
