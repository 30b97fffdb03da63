/*
 * Request body listing member ids, serialized by Gson under "members".
 */
package com.velberia.kim.kit.group.api.model

import com.google.gson.annotations.SerializedName

class RemoveMemberBody(
    /**
     * Members to remove.
     */
    @SerializedName("members")
    var members: Array<Long>
)
