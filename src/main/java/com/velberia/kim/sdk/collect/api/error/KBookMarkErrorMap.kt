/*
 * Translates server result strings into string resource ids through a lookup table built lazily on
 * first use. map returns null for any result not listed, so callers must supply their own fallback
 * message. Two different results, fileNotExists and placardNotExist, share the same deleted-notice
 * message.
 */
package com.velberia.kim.sdk.collect.api.error

import android.util.ArrayMap
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.sdk.net.WErrorMapper

class KBookMarkErrorMap : WErrorMapper {

    override fun map(result: String): Int? {
        return errorMap[result]
    }

    private val errorMap by lazy {
        ArrayMap<String, Int>().apply {
            put(ERROR_RESULT_ClientVersionLow, R.string.client_version_low)
            put(ERROR_RESULT_fileNotExists, R.string.chatroom_notice_deleted)
            put(ERROR_RESULT_placardNotExist, R.string.chatroom_notice_deleted)
            // 没有此权限
            put(ERROR_RESULT_PermissionDenied, R.string.you_do_not_have_this_permission)
        }
    }

    companion object {
        // 客户端版本过低的错误
        private const val ERROR_RESULT_ClientVersionLow = "ClientVersionLow"
        private const val ERROR_RESULT_fileNotExists = "fileNotExists"
        private const val ERROR_RESULT_placardNotExist = "placardNotExist"
        /**
         * Left public, unlike the other keys, so it can be referenced outside this class.
         */
        const val ERROR_RESULT_PermissionDenied = "PermissionDenied"
    }

}
