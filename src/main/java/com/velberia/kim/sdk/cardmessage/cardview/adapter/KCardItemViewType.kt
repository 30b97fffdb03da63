/*
 * Holds the integer view-type codes that KCardViewHolderFactory returns from getItemViewType and
 * switches on in createViewHolder. The codes run from 1001 to 1011, and UN_SUPPORT is the
 * fallback.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter

object KCardItemViewType {

    const val OFFSET = 1000

    const val TEXT = 1001
    const val IMAGE = 1002
    const val ACTIONS = 1003
    const val COLUMN_TEXT = 1004
    const val PIC_TEXT = 1005
    const val NOTE = 1006
    const val VIDEO = 1007
    const val CAROUSEL = 1008
    const val HR = 1009 // HR分割控件
    const val HEADER = 1010

    const val UN_SUPPORT = 1011 // 不支持原生组件类型

}
