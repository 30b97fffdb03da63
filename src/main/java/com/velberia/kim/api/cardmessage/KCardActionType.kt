/*
 * Lists the six string values a card action type may take. The StringDef annotation lets lint
 * check parameters marked with it, such as actionType in onActionClick, against exactly these
 * constants.
 */
package com.velberia.kim.api.cardmessage

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(KCardActionType.BUTTON, KCardActionType.SELECTION, KCardActionType.INPUT, KCardActionType.DATE_PICKER, KCardActionType.DROP_DOWN, KCardActionType.LINK)
annotation class KCardActionType {
    companion object {
        const val BUTTON = "button" //按钮交互
        const val SELECTION = "selection" //选择功能
        const val INPUT = "input" //输入交互
        const val DATE_PICKER = "datePicker" //日期选择器
        const val DROP_DOWN = "dropdown" //下拉列表
        const val LINK = "link" //链接
    }
}
