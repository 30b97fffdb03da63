package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener

/**
 * The chats inside one box (subscriptions 1, assistants 2, robots 4), paged by the in-box loader of that box.
 * robotDisabled fires when the robot box is switched off while its chats are shown.
 */
class KChatListInBoxViewModel(val boxType: Int, assumerId: String) :
    KBaseChatListViewModel(assumerId, listOf(chatListTypeOfBox(boxType))) {

    private val robotDisabledEvents = MutableLiveData<Boolean>()
    val robotDisabled: LiveData<Boolean> = robotDisabledEvents

    private val cropSettingListener = object : KIMOnCropSettingChangedListener {
        override fun onCropSettingChanged(key: String) {
            if (key == "kim_robot_box_enable" && boxType == 4
                && !KIM.control.getCacheCropSetting("kim_robot_box_enable", false)
            ) {
                robotDisabledEvents.postValue(true)
            }
        }
    }

    init {
        KIM.control.addOnCropSettingChangedListener(null, cropSettingListener)
    }

    override fun onCleared() {
        super.onCleared()
        KIM.control.removeOnCropSettingChangedListener(cropSettingListener)
    }

    companion object {
        /**
         * The list code the paging helpers use for a box; a box without one keeps its own type.
         */
        fun chatListTypeOfBox(boxType: Int): Int = when (boxType) {
            1 -> 2147483641
            2 -> 2147483645
            4 -> 2147483642
            else -> boxType
        }
    }
}
