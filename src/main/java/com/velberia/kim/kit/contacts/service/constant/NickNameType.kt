/*
 * Integer codes for nickname kinds; source retention discards the annotation after compilation.
 */
package com.velberia.kim.kit.contacts.service.constant

@Retention(AnnotationRetention.SOURCE)
annotation class NickNameType {

    companion object{
        // 备注
        const val REMARK_TYPE = 1

        // 企业内昵称
        const val CROP_NICK_NAME = 3

        // 群聊昵称
        const val GROUP_NICK_NAME = 2
    }
}
