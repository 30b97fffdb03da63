/*
 * Holds the three nullable parts of an AI search response (box, p2p and chatrobot), each read by
 * Gson from its own JSON key.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai.model

import com.google.gson.annotations.SerializedName

data class AISearchRsp(

    @SerializedName("box")
    val boxRsp: AISearchDataBoxRsp?,

    @SerializedName("p2p")
    val p2PRsp: AISearchDataP2PRsp?,

    @SerializedName("chatrobot")
    val chatRobotRsp: AISearchDataChatRobotRsp?,
)
