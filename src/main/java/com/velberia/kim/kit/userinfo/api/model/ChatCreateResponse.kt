/*
 * Extends the common result with the created chat id, which stays 0 when chatid is absent.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.login.internal.model.CommonResult

class ChatCreateResponse: CommonResult() {
    companion object {
        /**
         * Error result value kept as a named constant.
         */
        const val RESULT_ERROR_UserAuthorityFiltered = "UserAuthorityFiltered"
    }
    @SerializedName("chatid")
    var chatid: Long = 0
}
