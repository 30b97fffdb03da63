/*
 * Holds the avatar settings screen state that its views share, so it survives configuration
 * changes.
 */
package com.velberia.kim.kit.group.avatar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * @desc 群头像设置页面 ViewModel
 *
 */
internal class AvatarShareViewModel : ViewModel() {
    var chatId: Long? = null
    var chatType: Int? = null
    /**
     * Both mode flags start as false, so neither the album mode nor the text mode is active until
     * something sets it.
     */
    var modifyWithAlbum = MutableLiveData(false)  //使用相册中的图片修改
    var modifyWithText = MutableLiveData(false)
    var chatName: String? = null
    var avatarUrl: String? = null
    var avatarType: String? = null

    /**
     * Defaults to an empty string rather than null.
     */
    var assumerId :String = ""
}
