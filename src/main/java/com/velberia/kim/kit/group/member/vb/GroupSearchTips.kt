/*
 * A plain item holding a tip text and a flag for whether the spacing view is shown.
 */
package com.velberia.kim.kit.group.member.vb

class GroupSearchTips {
    var tips:String?=null

    var isShowMargin:Boolean = false
}
