/*
 * Search hit models that pair a matched group member with the parts of the user name that matched,
 * for highlighting; every field is nullable.
 */
package com.velberia.kim.kit.group.api.response

import com.velberia.kim.kit.group.member.model.GroupPickMember

class SearchResult {
    data class Member(
            var member: GroupPickMember? = null,
            var highlight: HighlightBean? = null
    )

    data class HighlightBean(
            var userName: List<String>? = null
    )
}
