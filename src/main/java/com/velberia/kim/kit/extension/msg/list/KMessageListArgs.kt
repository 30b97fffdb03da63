/*
 * Argument key constants for the message list, holding the app card data key.
 */
package com.velberia.kim.kit.extension.msg.list

object KMessageListArgs {

    // 应用卡片数据的参数key
    const val ARG_APP_CARD_DATA = "app_card_data"


}
