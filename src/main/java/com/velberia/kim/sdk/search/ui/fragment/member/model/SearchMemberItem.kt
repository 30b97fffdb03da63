/*
 * Copies every field of a MemberItem into a search result that also carries a highlighted name for
 * display.
 */
package com.velberia.kim.sdk.search.ui.fragment.member.model

class SearchMemberItem(item: MemberItem) : MemberItem() {
    init {
        userId = item.userId
        onlineStatus = item.onlineStatus
        role = item.role
        realName = item.realName
        remarkName = item.remarkName
        nickName = item.nickName
        avatar = item.avatar
        workStatus = item.workStatus
        isExternal = item.isExternal
    }

    var highLightName: String? = null

    /**
     * Copies the fields through the constructor, then sets highLightName, which the constructor
     * leaves null; the workStatus object is shared by reference.
     */
    fun deepClone(): SearchMemberItem {
        val clone = SearchMemberItem(this)
        clone.highLightName = highLightName
        return clone
    }
}
